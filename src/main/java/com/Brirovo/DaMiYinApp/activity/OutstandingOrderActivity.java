/*
 * Shows the saved user's orders in a pull-to-refresh list, fetching 20 per page from order.php
 * with a fixed type filter, and lets each row be paid, cancelled or opened in detail. Pulling down
 * resets to page 1 and replaces the list; pulling up requests the next page and appends to it.
 * getOrder records that mode in isRefresh and posts with request flag 0, and onSuccess sends flag
 * 0 to processData and flag 1 (a cancel) to a reload. The page counter is shared state: a failed
 * or empty load past page 1 steps it back so the next pull-up retries the same page.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailedAdaper;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待付款订单列表
 */
@BindEventBus
public class OutstandingOrderActivity extends BaseActivity implements OkhttpBack, RePayment, View.OnClickListener {

    private TextView tv_title;
    private TextView tv_search;
    private TextView imgbtnBack;
    private LinearLayout line1;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    public FragmentTransaction transaction;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    /**
     * 1-based index of the last requested page; pull-up raises it before the request, and failures
     * past page 1 lower it again.
     */
    private int page = 1;
    /**
     * Overwritten by every getOrder call and read when the response arrives, so it holds the mode
     * of the most recent request.
     */
    private boolean isRefresh = true;
    private String type = "0";
    private PullToRefreshListView lv_trade_details;
    /**
     * Mutated in place rather than replaced because this instance is handed to the adapter when
     * the adapter is built. Row action positions index into it.
     */
    private List<OrderDetailedDTO.DataBean> orderDataList = new ArrayList<>();
    private OrderDetailedAdaper orderDetailedAdaper;
    private String certificate;
    private String userid;
    private String usertype;
    private LinearLayout ll_no_order;
    /**
     * Read once from the launching intent and forwarded unchanged to the settlement screen in
     * onRePayment.
     */
    private String mComeFrom;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.my_center_trade1;
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mComeFrom = getIntent().getStringExtra("mComeFrom");
        ll_no_order = (LinearLayout)findViewById(R.id.ll_no_order);
        ll_no_order.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title1);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_title.setText("待付款订单");
        findViewById(R.id.tv_search).setVisibility(View.GONE);
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        line1 = (LinearLayout) findViewById(R.id.line1);
        line1.setVisibility(View.GONE);
        //下拉刷新
        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down and pull-up, which feed the two callbacks below.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getOrder(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request; if that page turns out empty or fails, processData
                // or onError undo the increment.
                page++;
                getOrder(page, false);
            }
        });
        // Initial load. The page field already starts at 1, so it matches the page requested here.
        getOrder(1, true);
    }

    /**
     * 获取订单列表
     */
    private void getOrder(int page, boolean isRefresh) {
        this.isRefresh = isRefresh;
        // Credentials are reread from the "config" preferences on every load. onCancel reuses the
        // userid, certificate and usertype cached here, so it depends on at least one earlier
        // getOrder.
        SharedPreferences pref = getSharedPreferences("config", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> maps = new HashMap<>();
        maps.put("act", "order_list");
        maps.put("certificate", certificate);
        // limit goes as the string "20" while type and page go as integers. The type filter stays
        // at 4 for every page of this list.
        maps.put("limit", "20");
        maps.put("type", 4);
        maps.put("page", page);
        // For usertype "100" the id is sent as salesmanid, otherwise as userid. For example,
        // usertype "100" with id "7" sends salesmanid=7 and userType=100.
        if ("100".equals(usertype)) {
            maps.put("salesmanid", userid);
        } else {
            maps.put("userid", userid);
        }
        maps.put("userType", usertype);
        maps.put("froms", "Android");
        // Request flag 0 marks the list request for onSuccess and onError.
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, maps, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            // tv_search is hidden in initView, so this branch is not reached while it stays
            // hidden.
            case R.id.tv_search:
                Intent intent = new Intent(this, ClientManagement1Activity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(int requestFlag, Response<String> response) {
        switch (requestFlag) {
            case 0:
                // processData gets the mode of the latest request. onRefreshComplete then stops
                // the pull indicator whatever the outcome.
                processData(response.body(), isRefresh);
                lv_trade_details.onRefreshComplete();
                break;
            // Flag 1 is the cancel response. On success the list is reloaded from page 1 so it
            // reflects the server's state. Either way the server message is toasted.
            case 1:
                CommonServerResult commonServerResult = BaseServerResult.parseData(response.body(), CommonServerResult.class);
                if (BaseServerResult.isNormal(commonServerResult)) {
                    page = 1;
                    getOrder(page, true);
                    showLongToast(commonServerResult.getMessage());
                } else {
                    showLongToast(commonServerResult.getMessage());
                }
                break;
        }
    }

    @Override
    public void onError(int requestFlag, Response<String> response) {
        // Only the list request is handled; a failed cancel (flag 1) produces no feedback here.
        switch (requestFlag) {
            case 0:
                // A page-1 failure empties the list and shows the empty-state view. A later-page
                // failure steps page back; for example, after a pull-up to 3 fails, page returns
                // to 2, and the next pull-up asks for 3 again.
                if (page == 1) {
                    if (orderDetailedAdaper != null) {
                        orderDataList.clear();
                        orderDetailedAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                lv_trade_details.onRefreshComplete();
                break;
        }
    }

    /**
     * A response counts as success only when it parses and error equals 1. Non-empty data hides
     * the empty view and then either replaces or appends to orderDataList. Empty data, a different
     * error code or an unparseable body all fall into the same page-1 versus later-page handling
     * as onError, except that an empty later page also toasts that there is no more data.
     */
    private void processData(String response, boolean isRefresh) {
        OrderDetailedDTO orderDetailedDTO = GsonUtils.changeGsonToBean(response, OrderDetailedDTO.class);
        if (orderDetailedDTO != null) {
            if (orderDetailedDTO.getError() == 1) {
                if (orderDetailedDTO.getData() != null && orderDetailedDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    if (isRefresh) {
                        orderDataList.clear();
                        for (int j = 0; j < orderDetailedDTO.getData().size(); j++) {
                            orderDataList.add(orderDetailedDTO.getData().get(j));
                        }
                    } else {
                        for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                            orderDataList.add(orderDetailedDTO.getData().get(i));
                        }
                    }


                    // The adapter is created lazily on the first non-empty response, and the item
                    // click listener is attached at the same time. Later responses only notify it.
                    if (orderDetailedAdaper == null) {
                        orderDetailedAdaper = new OrderDetailedAdaper(this, orderDataList, 1);
                        lv_trade_details.setAdapter(orderDetailedAdaper);
                        // Passes this activity, which implements RePayment, to the adapter. The
                        // RePayment methods below receive row positions that index orderDataList
                        // directly.
                        orderDetailedAdaper.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The pull-to-refresh list puts its refresh header at position 0,
                                // so list entry 0 arrives as position 1. Hence position - 1,
                                // unlike the RePayment callbacks.
                                String orderid = orderDataList.get(position - 1).getOrderid();
                                String shippingstatus = orderDataList.get(position - 1).getShippingstatus();
                                String orderstatus = ondashabi(shippingstatus);
                                LogUtil.Error("Test", "订单页面--跳转详情==" + position + "orderid==" + orderid);
                                Intent intent = new Intent(OutstandingOrderActivity.this, OrderDetailsActivity.class);
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("shippingstatus", shippingstatus);
                                intent.putExtra("orderstatus", orderstatus);
                                startActivity(intent);
                            }
                        });
                    } else {
                        orderDetailedAdaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    if (page == 1) {
                        if (orderDetailedAdaper != null) {
                            orderDataList.clear();
                            orderDetailedAdaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page after the first means the end of the data. Decrementing
                        // undoes the pull-up increment, so a later pull-up retries this page
                        // number.
                        showToast("没有更多信息了");
                        page--;
                    }
                }
            } else {
                if (page == 1) {
                    if (orderDetailedAdaper != null) {
                        orderDataList.clear();
                        orderDetailedAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        } else {
            if (page == 1) {
                if (orderDetailedAdaper != null) {
                    orderDataList.clear();
                    orderDetailedAdaper.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }
    }

    /**
     * 获取订单状态
     */
    private String ondashabi(String s) {
        // Maps shipping codes "0" to "5" to display labels. Codes "1" and "4" share a label, and
        // null or any other value yields an empty string.
        String shippingstatus = "";
        if ("0".equals(s)) {
            shippingstatus = "未发货";
        } else if ("1".equals(s)) {
            shippingstatus = "已发货";
        } else if ("2".equals(s)) {
            shippingstatus = "已完成";
        } else if ("3".equals(s)) {
            shippingstatus = "配货中";
        } else if ("4".equals(s)) {
            shippingstatus = "已发货";
        } else if ("5".equals(s)) {
            shippingstatus = "发货中";
        }
        return shippingstatus;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The application-wide walk flag is a one-shot signal. It is cleared after reloading, so
        // later resumes do not reload again.
        if (MyApplication.getApplication().getWalk()) {
            page = 1;
            getOrder(page, true);
            MyApplication.getApplication().setWalk(false);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the settlement and detail screens are started with request code 0. Returning with
        // result code 200 reloads from page 1.
        if (requestCode == 0 && resultCode == 200) {
            page = 1;
            getOrder(page, true);
        }
    }
    @Override
    public void onRePayment(int position) {
        // The position is used directly as an index, with no header offset.
        String ordersn = orderDataList.get(position).getOrdersn();
        String orderid = orderDataList.get(position).getOrderid();
        Intent intent = new Intent(this, SettlementCenterActivity.class);
        intent.putExtra("ordersn", ordersn);
        intent.putExtra("orderid", orderid);
        intent.putExtra("mComeFrom",mComeFrom);
        startActivityForResult(intent, 0);
    }
    @Override
    public void onCancel(int position) {
        // userid is sent regardless of usertype, using the credential fields cached by the last
        // getOrder.
        String orderid = orderDataList.get(position).getOrderid();
        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> maps = new HashMap<>();
        maps.put("act", "cancel_order");
        maps.put("certificate", certificate);
        maps.put("userid", userid);
        maps.put("orderid", orderid);
        maps.put("userType", usertype);
        maps.put("froms", "Android");

        // Flag 1 sends the reply to the cancel branch of onSuccess.
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, maps, 1);
    }
    @Override
    public void onViewTheDetails(int position) {

        String orderid = orderDataList.get(position).getOrderid();
        String shippingstatus = orderDataList.get(position).getShippingstatus();
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("shippingstatus", shippingstatus);
        // ondashabi1 gives the same code-to-label mapping as ondashabi.
        intent.putExtra("orderstatus", ondashabi1(shippingstatus));
        startActivityForResult(intent,0);
        LogUtil.Error("Test","充值记录0001=");

    }
    /**
     * Same mapping as ondashabi, written with early returns. Unknown or null codes return an empty
     * string.
     */
    private String ondashabi1(String s) {
        if ("0".equals(s)) {
            return "未发货";
        } else if ("1".equals(s)) {
            return "已发货";
        } else if ("2".equals(s)) {
            return "已完成";
        } else if ("3".equals(s)) {
            return "配货中";
        } else if ("4".equals(s)) {
            return "已发货";
        } else if ("5".equals(s)) {
            return "发货中";
        }
        return "";
    }
    /**
     * Delivered on the main thread, since the reload ends in view updates. It always restarts from
     * page 1 in replace mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        page = 1;
        getOrder(page, true);
    }
}
