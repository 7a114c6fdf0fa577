/*
 * Shows a paged, pull-to-refresh list of order records fetched from order.php with act
 * saleman_list and type 1, 20 per page. onCreateView inflates the root once and calls initView,
 * which wires pull-down (page 1) and pull-up (next page) and starts the first load.
 * getDaiFuKuanData sends the request with this fragment as callback; onSuccess passes the body to
 * processData, which replaces or appends rows, then stops the refresh indicator. onResume reloads
 * page 1 when either of two application-wide flags is set.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailed1Adaper;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed1DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiShenHeFragment extends BaseFragment
        implements OkhttpBack {

    /**
     * 1-based page; pull-up raises it first, and an empty or failed later page lowers it back.
     */
    private int page = 1;
    private PullToRefreshListView lv_trade_details;
    private List<OrderDetailed1DTO.DataBean> orderDataList = new ArrayList<>();
    private OrderDetailed1Adaper orderDetailed1Adaper;
    private LinearLayout ll_no_order;
    private String userid;
    private String certificate;
    /**
     * Mode of the latest request, read by onSuccess and onError once the reply arrives.
     */
    private boolean isRefresh = true;
    /**
     * Root kept so repeated onCreateView calls reuse it instead of inflating again.
     */
    private View view;
    private String usertype;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
        // Runs every onCreateView, so each call also sends a page-1 request.
        initView();
        return view;
    }

    private void initView() {
        ll_no_order = view.findViewById(R.id.ll_no_order);
        lv_trade_details = view.findViewById(R.id.lv_trade_details);
        //下拉刷新
        lv_trade_details = view.findViewById(R.id.lv_trade_details);
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新所做的操作
                page = 1;
                getDaiFuKuanData(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多所做的操作
                page = page + 1;
                getDaiFuKuanData(page, false);
            }
        });
        page = 1;
        getDaiFuKuanData(page, true);
    }

    /**
     * The page argument shadows the field and only goes into the request; a "100" usertype sends
     * salesmanid, any other sends userid. Values come from the "config" preferences, empty when
     * missing.
     */
    private void getDaiFuKuanData(int page, boolean isRefresh) {
        this.isRefresh = isRefresh;
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> my = new HashMap<>();
        my.put("act", "saleman_list");
        my.put("certificate", certificate);
        // Page size goes under the key limit, as a string.
        my.put("limit", "20");
        my.put("type", "1");
        my.put("page", page);
        if ("100".equals(usertype)) {
            my.put("salesmanid", userid);
        } else {
            my.put("userid", userid);
        }
        my.put("userType", usertype);
        my.put("froms", "Android");
        new Okhttp().setRequestCallBack(this).OnHttps(url, getActivity(), getActivity(), my, 0);
    }


    /**
     * Error code 1 with rows: refresh replaces the list, load-more appends. Example: with 20 rows
     * after page 1, pull-up asks page 2 and 7 returned rows make 27; the adapter is created on the
     * first non-empty reply and only notified after that.
     */
    private void processData(String result, boolean isRefresh) {
        OrderDetailed1DTO orderDetailed1DTO = GsonUtils.changeGsonToBean(result, OrderDetailed1DTO.class);
        // An unparseable body only toasts; page and rows stay as they were, and onSuccess still
        // ends the refresh.
        if (orderDetailed1DTO == null) {
            ToastUtil.showToast(context, "数据格式错误");
        } else {
            if (orderDetailed1DTO.getError() == 1) {
                if (orderDetailed1DTO.getData() != null && orderDetailed1DTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    if (isRefresh) {
                        orderDataList.clear();
                        for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                            orderDataList.add(orderDetailed1DTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                            orderDataList.add(orderDetailed1DTO.getData().get(i));
                        }
                    }
                    if (orderDetailed1Adaper == null) {
                        orderDetailed1Adaper = new OrderDetailed1Adaper(context, orderDataList, 1);
                        lv_trade_details.setAdapter(orderDetailed1Adaper);
                    } else {
                        orderDetailed1Adaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    // Empty success: page 1 clears rows (once the adapter exists) and shows the
                    // placeholder; a later page toasts that there is no more and steps back.
                    if (page == 1) {
                        if (orderDetailed1Adaper != null) {
                            orderDataList.clear();
                            orderDetailed1Adaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(context, "没有更多信息了");
                        page = page - 1;
                    }
                }
            } else {
                // Other error codes: page-1 reset, or a silent step back for a later page.
                if (page == 1) {
                    if (orderDetailed1Adaper != null) {
                        orderDataList.clear();
                        orderDetailed1Adaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page = page - 1;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // view is set after the first onCreateView; from then on a raised walk or walk1 flag
        // forces a page-1 reload, and both flags are cleared so it happens once per raise.
        if (view != null) {
            boolean walk = MyApplication.getApplication().getWalk();
            boolean walk1 = MyApplication.getApplication().getWalk1();
            if (walk || walk1) {//刷新
                page = 1;
                getDaiFuKuanData(page, true);
                MyApplication.getApplication().setWalk(false);
                MyApplication.getApplication().setWalk1(false);
            }
        }
    }

    @Override
    public void onSuccess(int what, Response<String> response) {
        String result = response.body();
        processData(result, isRefresh);
        // Ends the refresh animation on every path, including the parse-failure and empty
        // load-more cases that processData leaves running.
        lv_trade_details.onRefreshComplete();
    }

    @Override
    public void onError(int what, Response<String> response) {
        // Stops the refresh indicator; a failed load-more steps page back, the list stays as it is.
        lv_trade_details.onRefreshComplete();
        if (!isRefresh) page = page - 1;
    }
}
