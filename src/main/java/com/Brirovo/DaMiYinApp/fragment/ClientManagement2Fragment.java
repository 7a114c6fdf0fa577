/*
 * Shows a pull-to-refresh list of customer records fetched from the server 20 per page, asking
 * with a "usertype" of "2". onCreateView inflates the root once and runs initView, which wires
 * pull-down (reload page 1) and pull-up (next page) and sends the first request. getKehu sends the
 * request with this fragment as callback; onSuccess passes the body to processData, which replaces
 * or appends rows, while onError resets or steps back. The page and isRefresh fields carry state
 * from each request to its later callback.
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
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ClientManageAdapter;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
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

public class ClientManagement2Fragment extends BaseFragment
        implements OkhttpBack {

    /**
     * Current 1-based page; pull-up raises it before asking, and an empty or failed later page
     * lowers it again so the next pull-up repeats that number.
     */
    private int page = 1;
    private PullToRefreshListView lv_trade_details;
    /**
     * Rows behind the adapter; changed in place, followed by notifyDataSetChanged.
     */
    private List<ClientManagementDTO.DataBean> orderDataList = new ArrayList<>();
    private ClientManageAdapter clientManageAdapter;
    private LinearLayout ll_no_order;
    private TextView text_text;
    private String userid;
    private String certificate;
    private String url;
    private String mobilephone;
    /**
     * Overwritten by each getKehu call and read by onSuccess, so a reply uses the mode of the
     * latest request sent.
     */
    private boolean isRefresh = true;
    /**
     * Root view cached so repeated onCreateView calls inflate the layout only once.
     */
    private View view;
    private String usertype;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listview1, container, false);
        }
        // Runs every onCreateView, re-binding views and sending a new page-1 request even for a
        // reused root.
        initView();
        return view;
    }

    private void initView() {
        LogUtil.Error("Test", "充值记录=");
        ll_no_order = view.findViewById(R.id.ll_no_order);
        text_text = view.findViewById(R.id.text_text);
        text_text.setText("暂无客户记录");
        lv_trade_details = view.findViewById(R.id.lv_trade_details);
        //下拉刷新
        lv_trade_details = view.findViewById(R.id.lv_trade_details);
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getKehu(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = page + 1;
                getKehu(page, false);
            }
        });
        // First load; page goes back to 1 for a reused view, so processData's page checks agree
        // with it.
        page = 1;
        getKehu(page, true);
    }

    /**
     * The page argument shadows the field and only goes into the request; a "100" usertype posts
     * salesmanid to salesman.php, any other value posts userid and mobilephone to user.php. Login
     * values come from the "config" preferences on each call, empty when missing.
     */
    private void getKehu(int page, boolean isRefresh) {
        this.isRefresh = isRefresh;
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        mobilephone = preferences.getString("username", "");
        usertype = preferences.getString("usertype", "");
        Map<String, Object> my = new HashMap<>();
        my.put("act", "my_customer");
        if ("100".equals(usertype)) {
            my.put("salesmanid", userid);
            url = ConstValue.SERVR_URL + "salesman.php";
        } else {
            my.put("userid", userid);
            my.put("mobilephone", mobilephone);
            url = ConstValue.SERVR_URL + "user.php";
        }
        my.put("certificate", certificate);
        my.put("page", page);
        my.put("pagesize", "20");
        // Fixed "usertype" value sent next to the stored "userType"; the keys differ only in case.
        my.put("usertype", "2");
        my.put("userType", usertype);
        my.put("froms", "Android");
        // Request code 0 returns as what in the callbacks, which do not use it.
        new Okhttp().setRequestCallBack(this).OnHttps(url, getActivity(), getActivity(), my, 0);
    }

    /**
     * Stops the indicator, then parses; error code 1 with rows is success. Example: with 20 rows
     * shown, pull-up asks page 2 with isRefresh false and 5 returned rows are appended, giving 25;
     * a refresh clears the list before adding.
     */
    private void processData(String result, boolean isRefresh) {
        lv_trade_details.onRefreshComplete();
        LogUtil.Error("Test", "客户——经纪人合伙人=" + result);
        ClientManagementDTO clientManagementDTO = GsonUtils.changeGsonToBean(result, ClientManagementDTO.class);
        // An unparseable body only toasts and returns; page and rows stay as they were.
        if (clientManagementDTO == null) {
            ToastUtil.showToast(context, "数据格式错误");
            return;
        }
        if (clientManagementDTO.getError() == 1) {
            if (clientManagementDTO.getData() != null && clientManagementDTO.getData().size() != 0) {
                ll_no_order.setVisibility(View.GONE);
                if (isRefresh) {
                    orderDataList.clear();
                    for (int i = 0; i < clientManagementDTO.getData().size(); i++) {
                        orderDataList.add(clientManagementDTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < clientManagementDTO.getData().size(); i++) {
                        orderDataList.add(clientManagementDTO.getData().get(i));
                    }
                }
                if (clientManageAdapter == null) {
                    clientManageAdapter = new ClientManageAdapter(context, orderDataList);
                    lv_trade_details.setAdapter(clientManageAdapter);
                } else {
                    clientManageAdapter.notifyDataSetChanged();
                }
                lv_trade_details.onRefreshComplete();
            } else {
                // No rows: page 1 empties the list (once an adapter exists) and shows the
                // placeholder; a later page toasts that there is no more and steps page back by
                // one.
                if (page == 1) {
                    if (clientManageAdapter != null) {
                        orderDataList.clear();
                        clientManageAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(context, "没有更多信息了");
                    page = page - 1;
                }
            }
        } else {
            // Other error codes: the same page-1 reset, or a silent step back for a later page.
            if (page == 1) {
                if (clientManageAdapter != null) {
                    orderDataList.clear();
                    clientManageAdapter.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                page = page - 1;
            }
        }
    }

    @Override
    public void onSuccess(int what, Response<String> response) {
        String result = response.body();
        processData(result, isRefresh);
    }

    @Override
    public void onError(int what, Response<String> response) {
        // Network failure follows the error-code branch: page 1 clears rows and shows the
        // placeholder, a later page steps back.
        lv_trade_details.onRefreshComplete();
        if (page == 1) {
            if (clientManageAdapter != null) {
                orderDataList.clear();
                clientManageAdapter.notifyDataSetChanged();
                lv_trade_details.onRefreshComplete();
            }
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            page = page - 1;
        }
    }
}
