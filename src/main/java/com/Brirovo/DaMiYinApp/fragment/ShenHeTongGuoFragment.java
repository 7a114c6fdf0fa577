/*
 * Shows a pull-to-refresh list of orders fetched from order.php with act "saleman_list", type "2"
 * and 20 rows per page. Pulling down reloads page 1 and replaces the list, and pulling up requests
 * the next page and appends it. Responses come back through the OkhttpBack callbacks, which hand
 * the body to processData together with the isRefresh flag recorded by the latest request. The
 * page counter is rolled back when a later page is empty or fails. onResume refetches page 1 when
 * either application-wide walk flag is set, then clears both flags.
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

public class ShenHeTongGuoFragment extends BaseFragment implements OkhttpBack {

    private View view;
    private LinearLayout ll_no_order;
    private PullToRefreshListView lv_trade_details;
    /**
     * Current page number: it is raised before a pull-up request and lowered again when that page
     * comes back empty or fails, so the next pull-up asks for the same page again.
     */
    private int page = 1;
    private OrderDetailed1Adaper orderDetailed1Adaper;
    /**
     * The adapter holds this same list object, so it is changed in place and the adapter is then
     * notified, never replaced.
     */
    private List<OrderDetailed1DTO.DataBean> orderDataList = new ArrayList<>();
    private String usertype;
    private String certificate;
    private String userid;
    /**
     * Remembers whether the pending request should replace or append, because the response
     * callback does not carry that information.
     */
    private boolean isRefresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls, but initView still runs each
        // time, re-binding the listeners and firing a fresh page-1 request.
        if (view == null) view = inflater.inflate(R.layout.fragment_listview,container,false);
        initView();
        return view;
    }

    private void initView() {
        ll_no_order = view.findViewById(R.id.ll_no_order);
        lv_trade_details = view.findViewById(R.id.lv_trade_details);
        lv_trade_details = view.findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down (reload) and pull-up (next page) on the same list.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {  //下拉
                page = 1;
                getDaiFuKuanData(1, true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { //上拉
                // For example, with page at 2 a pull-up requests page 3.
                page = page + 1;
                getDaiFuKuanData(page, false);
            }
        });
        page = 1;
        getDaiFuKuanData(page, true);
    }

    /**
     * Credentials are re-read from the "config" preferences on every call, so a changed login is
     * picked up by the next request.
     */
    private void getDaiFuKuanData(int pages, boolean refresh) {
        isRefresh = refresh;
        SharedPreferences config = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        usertype = config.getString("usertype", "");
        certificate = config.getString("certificate", "");
        userid = config.getString("userid", "");
        String url=ConstValue.SERVR_URL+"order.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act","saleman_list");
        map.put("certificate", certificate);
        map.put("limit", "20");
        map.put("type", "2");
        map.put("page", pages);
        // When usertype is "100" the id is sent under the key salesmanid, otherwise under userid.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().setRequestCallBack(this).OnHttps(url,getActivity(),getActivity(),map,0);
    }

    /**
     * An error value of 1 counts as success. Empty data on page 1 clears the list and shows the
     * empty layout. Empty data on a later page shows a toast and steps page back, for example from
     * 3 to 2. The page counter, not the refresh argument, decides which of these cases applies.
     */
    private void processData(String data, boolean refresh) {
        LogUtil.Error("Test", "订单页面--审核未通过=" + data);
        OrderDetailed1DTO orderDetailed1DTO = GsonUtils.changeGsonToBean(data, OrderDetailed1DTO.class);
        if (orderDetailed1DTO == null) {
            ToastUtil.showToast(context, "数据格式错误");
            return;
        }
        if (orderDetailed1DTO.getError() == 1) {
            if (orderDetailed1DTO.getData() == null || orderDetailed1DTO.getData().size() == 0) {
                if (page == 1) {
                    // A null adapter means no rows were ever shown, so only the empty layout needs
                    // showing.
                    if (orderDetailed1Adaper != null) {
                        orderDataList.clear();
                        orderDetailed1Adaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(context, "没有更多信息了");
                    page--;
                }
            } else {
                ll_no_order.setVisibility(View.GONE);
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
                // The adapter is created lazily on the first non-empty result, with mode 3.
                if (orderDetailed1Adaper == null) {
                    orderDetailed1Adaper = new OrderDetailed1Adaper(context, orderDataList, 3);
                    lv_trade_details.setAdapter(orderDetailed1Adaper);
                } else {
                    orderDetailed1Adaper.notifyDataSetChanged();
                }
                lv_trade_details.onRefreshComplete();
            }
        } else {
            // Any other error value is handled like empty data, except that no toast is shown for
            // later pages.
            if (page == 1) {
                if (orderDetailed1Adaper != null) {
                    orderDataList.clear();
                    orderDetailed1Adaper.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before onCreateView the view and list widgets are null, so no request is made.
        if (view == null) { //视图尚未创建
            return;
        }
        boolean walk1 = MyApplication.getApplication().getWalk();
        boolean walk2 = MyApplication.getApplication().getWalk1();
        // Another screen sets walk after a successful credential submission. Clearing both flags
        // after the refetch limits this to one reload per flag set.
        if (walk1 || walk2) {
            page = 1;
            getDaiFuKuanData(page, true);
            MyApplication.getApplication().setWalk(false);
            MyApplication.getApplication().setWalk1(false);
        }
    }

    @Override
    public void onSuccess(int w, Response<String> response) {
        processData(response.body(),isRefresh);
        // Stops the refresh indicator even when processData returned early on unparsable data.
        lv_trade_details.onRefreshComplete();
    }

    @Override
    public void onError(int w, Response<String> response) {
        // Mirrors the failure branch of processData: page 1 shows the empty state, a later page
        // rolls the counter back.
        if (page == 1) {
            if (orderDetailed1Adaper != null) {
                orderDataList.clear();
                orderDetailed1Adaper.notifyDataSetChanged();
                lv_trade_details.onRefreshComplete();
            }
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            page--;
        }
        lv_trade_details.onRefreshComplete();
    }
}
