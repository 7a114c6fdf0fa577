/*
 * Lists orders from order.php using act saleman_list with type "3", 20 per page, in a
 * pull-to-refresh list. Paging uses the page field the same way as the salesman order list:
 * pull-up increments it first, and empty or failed later pages roll it back. onCreateView inflates
 * the layout once and reuses it, but calls initView every time, which rebinds the refresh listener
 * and requests page 1. Replies arrive with tag 0 in onSuccess and are merged by processData into
 * orderDataList, which OrderDetailed1Adaper (created with mode 2) shares. onResume reloads page 1
 * when either application flag is set and then clears both flags.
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
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * @id 审核未通过
 */

public class ShenHWTGFragment extends BaseFragment implements OkhttpBack {

    /**
     * Kept across view recreation, so a returning fragment reuses the inflated layout instead of
     * inflating it again.
     */
    private View view;
    private String userid;
    private String certificate;
    private String usertype;
    private OrderDetailed1Adaper orderDetailed1Adaper;
    private int page = 1;
    /**
     * Shared with the adapter, so it is only cleared and refilled in place.
     */
    private List<OrderDetailed1DTO.DataBean> orderDataList = new ArrayList<>();
    private PullToRefreshListView lv_trade_details;
    private LinearLayout ll_no_order;
    /**
     * Set by each request so that onSuccess knows whether to replace or append the rows.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only once, but initView below runs on every call to onCreateView.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
        initView();

        return view;
    }

    private void initView() {
        ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        // Pull-down reloads page 1. Pull-up increments page and then requests it, appending the
        // results.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getDaiFuKuanData(1, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getDaiFuKuanData(page, false);
            }
        });
        // Every onCreateView ends with a fresh page-1 request.
        page = 1;
        getDaiFuKuanData(page, true);
    }

    /***
     * 获取审核未通过数据
     * @param page
     */
    private void getDaiFuKuanData(int page, boolean refresh) {
        isRefresh = refresh;
        // Credentials are read again for each request, so a user switch applies to the next load.
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");

        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "saleman_list");
        params.put("certificate", certificate);
        params.put("limit", "20");
        params.put("type", "3");
        params.put("page", page);
        // A usertype of "100" sends the id as salesmanid. All other usertypes send it as userid.
        if ("100".equals(usertype)) {
            params.put("salesmanid", userid);
        } else {
            params.put("userid", userid);
        }
        params.put("userType", usertype);
        params.put("froms", "Android");
        // Always uses tag 0. onSuccess and onError here ignore the tag.
        new Okhttp().setRequestCallBack(this).OnHttps(url, getActivity(), getActivity(), params, 0);
    }


    private void processData(String strFromServer, boolean refresh) {
        LogUtil.Error("Test", "订单页面--未确认=" + strFromServer);

        // Parses the raw body. A result of null stops here, and onSuccess still stops the pull
        // indicator afterwards.
        OrderDetailed1DTO orderDetailed1DTO = GsonUtils.changeGsonToBean(strFromServer, OrderDetailed1DTO.class);
        // A reply that fails to parse only shows a toast.
        if (orderDetailed1DTO == null) {
            ToastUtil.showToast(context, "数据格式错误");
            return;
        }
        // An error value of 1 means success. Other values follow the same page-1 and later-page
        // rules as an empty reply.
        if (orderDetailed1DTO.getError() == 1) {
            if (orderDetailed1DTO.getData() != null && orderDetailed1DTO.getData().size() != 0) {
                ll_no_order.setVisibility(View.GONE);

                // Refresh replaces the rows and pull-up appends. For example, 20 existing rows
                // plus a next page of 20 gives 40 rows.
                if (refresh) {
                    orderDataList.clear();
                    for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                        orderDataList.add(orderDetailed1DTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                        orderDataList.add(orderDetailed1DTO.getData().get(i));
                    }
                }

                // The adapter is created once, on the first non-empty reply. After that only
                // notifyDataSetChanged is needed.
                if (orderDetailed1Adaper == null) {

                    orderDetailed1Adaper = new OrderDetailed1Adaper(context, orderDataList, 2);
                    lv_trade_details.setAdapter(orderDetailed1Adaper);
                } else {
                    orderDetailed1Adaper.notifyDataSetChanged();
                }
                //刷新完成
                lv_trade_details.onRefreshComplete();
            } else {
                // Reads the page field. Page 1 shows the empty view and clears any shown rows. A
                // later page shows a toast and rolls the page number back, so the next pull-up
                // retries that page.
                if (page == 1) {
                    ll_no_order.setVisibility(View.VISIBLE);
                    if (orderDetailed1Adaper != null) {
                        orderDataList.clear();
                        orderDetailed1Adaper.notifyDataSetChanged();

                        //刷新完成
                        lv_trade_details.onRefreshComplete();
                    }
                } else {
                    ToastUtil.showToast(context, "没有更多信息了");
                    --page;
                }

            }
        } else {
            // A server error on a later page only rolls the page number back, without a toast.
            if (page == 1) {
                ll_no_order.setVisibility(View.VISIBLE);
                if (orderDetailed1Adaper != null) {
                    orderDataList.clear();
                    orderDetailed1Adaper.notifyDataSetChanged();
                    //刷新完成
                    lv_trade_details.onRefreshComplete();
                }
            } else {
                --page;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips the check until the view has been inflated.
        if (view != null) {
            boolean walk = MyApplication.getApplication().getWalk();
            boolean walk1 = MyApplication.getApplication().getWalk1();

            // Either flag triggers one reload. Both are then cleared, so the same flag also
            // consumed by the salesman order list will not reload that screen as well.
            if (walk || walk1) {
                page = 1;
                getDaiFuKuanData(page, true);
                MyApplication.getApplication().setWalk(false);
                MyApplication.getApplication().setWalk1(false);
            }
        }

    }

    @Override
    public void onSuccess(int position, Response<String> response) {
        String strFromServer = response.body();
        // isRefresh comes from the most recent request.
        processData(strFromServer, isRefresh);
        //刷新完成
        lv_trade_details.onRefreshComplete();
    }

    @Override
    public void onError(int position, Response<String> response) {
        // The page field decides the outcome: page 1 shows the empty view and clears rows, and a
        // later page is rolled back by one.
        if (page == 1) {
            ll_no_order.setVisibility(View.VISIBLE);
            if (orderDetailed1Adaper != null) {
                orderDataList.clear();
                orderDetailed1Adaper.notifyDataSetChanged();
                //刷新完成
                lv_trade_details.onRefreshComplete();
            }
        } else {
            --page;
        }
        // Stops the pull indicator in every case, including before the adapter exists.
        lv_trade_details.onRefreshComplete();
    }
}
