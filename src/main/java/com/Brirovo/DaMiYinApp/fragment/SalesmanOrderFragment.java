/*
 * Shows the signed-in user's orders in a pull-to-refresh list, loaded from order.php with act
 * order_list, 20 per page. Every request goes through Okhttp with a tag: 0 for the list and 1 for
 * a cancel. onSuccess and onError branch on that tag, and processData merges list replies into
 * orderDataList, the same list object the adapter renders. The adapter reports repay, cancel and
 * detail taps back through the RePayment methods, passing indexes into that list. Page 1 is
 * reloaded on pull-down, in onResume when the application flag is set, on certain activity
 * results, after a successful cancel, and on a RefreshOrderListEvent.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.Brirovo.DaMiYinApp.module.base.BaseProFragment;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@Deprecated
public class SalesmanOrderFragment extends BaseProFragment implements RePayment, View.OnClickListener, OkhttpBack {

    /**
     * Each list request re-reads these three values from the config preferences, and cancelAnOrder
     * reuses them, so a cancel sends whatever the last list request read.
     */
    private String userid;
    private String certificate;
    private String usertype;
    private TextView tv_title1;
    private OrderDetailedAdaper orderDetailedAdaper;
    /**
     * Page of the last list request. Pull-up increments it before requesting, and an empty or
     * failed later page decrements it back. For example, page 2 returns nothing, page drops to 1,
     * and the next pull-up asks for page 2 again.
     */
    private int page = 1;
    /**
     * The adapter keeps this list object, so it is only cleared and refilled in place, never
     * replaced.
     */
    private List<OrderDetailedDTO.DataBean> orderDataList = new ArrayList<>();
    private PullToRefreshListView lv_trade_details;
    private LinearLayout ll_no_order;
    private AlertView mAlertView;
    private TextView tv_search;
    /**
     * Set by every list request so that the callback, which only receives the tag and the
     * response, knows whether to replace the rows or append them.
     */
    private boolean isRefresh = true;

    @Override
    protected void initView() {
        // Shows the shared title bar and hides its back button, because this screen is not reached
        // by navigating forward.
        mContentView.findViewById(R.id.app).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.imgbtn_back).setVisibility(View.GONE);
        tv_title1 = (TextView) mContentView.findViewById(R.id.tv_title1);
        tv_search = (TextView) mContentView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        tv_title1.setText("我的订单");
        ll_no_order = (LinearLayout) mContentView.findViewById(R.id.ll_no_order);
        lv_trade_details = (PullToRefreshListView) mContentView.findViewById(R.id.lv_trade_details);
        ll_no_order.setVisibility(View.GONE);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the field as well as passing 1, because processData's empty-page and
                // error handling reads the field.
                page = 1;
                getDaiFuKuanData(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The field is advanced first and then passed in, so a failed request must
                // decrement it again in processData or onError.
                page++;
                getDaiFuKuanData(page, false);
            }
        });

    }

    @Override
    protected void initData() {
        // The page field already starts at 1, so the first load needs no reset.
        getDaiFuKuanData(1, true);
    }

    /***
     * 获取订单列表数据
     */
    private void getDaiFuKuanData(int page, boolean refresh) {
        // Stored before the asynchronous call so that processData, reached through onSuccess, can
        // read it.
        isRefresh = refresh;
        // Preferences are read on every call, so a change of user is picked up on the next reload.
        SharedPreferences preferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");

        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "order_list");
        params.put("certificate", certificate);
        params.put("limit", "20");
        params.put("type", "0");
        params.put("page", page);
        // A usertype of "100" sends the id as salesmanid. Every other usertype, including an empty
        // one, sends it as userid.
        if ("100".equals(usertype)) {
            params.put("salesmanid", userid);
        } else {
            params.put("userid", userid);
        }
        params.put("userType", usertype);
        params.put("froms", "Android");

        // Tag 0 routes the reply to processData through onSuccess, or to onError.
        new Okhttp().setRequestCallBack(this).OnHttps(url, mContext, getActivity(), params, 0);
    }

    private void processData(Response<String> response, boolean refresh) {
        String strFromServer = response.body();
        // A null result from parsing is handled by the last else branch.
        OrderDetailedDTO orderDetailedDTO = GsonUtils.changeGsonToBean(strFromServer, OrderDetailedDTO.class);
        if (orderDetailedDTO != null) {
            // An error value of 1 is treated as success. Any other value is handled like an empty
            // result.
            if (orderDetailedDTO.getError() == 1) {
                if (orderDetailedDTO.getData() != null && orderDetailedDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);

                    // A refresh replaces the rows and a pull-up appends them. For example, 20 rows
                    // plus a page 2 of 20 gives 40 rows.
                    if (refresh) {
                        orderDataList.clear();
                        for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                            orderDataList.add(orderDetailedDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                            orderDataList.add(orderDetailedDTO.getData().get(i));
                        }
                    }

                    // The adapter and the item click listener are created only once, with the
                    // first non-empty reply. Later replies only notify the adapter.
                    if (orderDetailedAdaper == null) {

                        orderDetailedAdaper = new OrderDetailedAdaper(mContext, orderDataList, 1);
                        lv_trade_details.setAdapter(orderDetailedAdaper);
                        // Makes this fragment receive onRePayment, onCancel and onViewTheDetails
                        // from the adapter's rows.
                        orderDetailedAdaper.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Subtracts one from the list position to reach the orderDataList
                                // index. The RePayment callbacks use their position directly.
                                String orderid = orderDataList.get(position - 1).getOrderid();
                                String orderstatus = orderDataList.get(position - 1).getShippingstatus();
                                // Converts the status code to its label with ondashabi, so the
                                // details screen receives both the raw code and the label.
                                String shippingstatusstring = ondashabi(orderstatus);
                                LogUtil.Error("Test", "订单页面--跳转详情==" + position + "orderid==" + orderid);
                                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                                intent.putExtra("orderid", orderid);//订单号
                                intent.putExtra("shippingstatus", orderstatus);//0	未发货    1	 已发货    2	 已完成     3	 配货中	 4	 已发货    5	 发货中
                                intent.putExtra("orderstatus", shippingstatusstring);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        orderDetailedAdaper.notifyDataSetChanged();
                    }

                    //刷新完成
                    lv_trade_details.onRefreshComplete();
                } else {
                    // The check uses the page field. An empty page 1 shows the empty view and
                    // clears any rows already shown. A later empty page keeps the rows and rolls
                    // the page number back.
                    if (page == 1) {
                        ll_no_order.setVisibility(View.VISIBLE);
                        // Before the adapter exists there are no rows to clear, so only the empty
                        // view is shown.
                        if (orderDetailedAdaper != null) {
                            orderDataList.clear();
                            orderDetailedAdaper.notifyDataSetChanged();
                            //刷新完成
                            lv_trade_details.onRefreshComplete();
                        }
                    } else {
                        ToastUtil.showToast(mContext, "没有更多信息了");
                        --page;
                    }

                }
            } else {
                // A server error on page 1 empties the list like an empty reply. On later pages it
                // only rolls back the page number, without a toast.
                if (page == 1) {
                    ll_no_order.setVisibility(View.VISIBLE);
                    if (orderDetailedAdaper != null) {
                        orderDataList.clear();
                        orderDetailedAdaper.notifyDataSetChanged();
                        //刷新完成
                        lv_trade_details.onRefreshComplete();
                    }
                } else {
                    --page;
                }
            }
        } else {
            // An unparsable reply is passed to Okhttp.OkgoError, and the list state then follows
            // the same page rules.
            Okhttp.OkgoError(mContext, response);
            if (page == 1) {
                ll_no_order.setVisibility(View.VISIBLE);
                if (orderDetailedAdaper != null) {
                    orderDataList.clear();
                    orderDetailedAdaper.notifyDataSetChanged();
                    //刷新完成
                    lv_trade_details.onRefreshComplete();
                }
            } else {
                --page;
            }
        }
    }

    /**
     * The if statements are independent, so the last match wins. Codes "1" and "4" give the same
     * label, and null or any other code gives an empty string.
     */
    private String ondashabi(String type) {
        String shippingstatus = "";
        if ("0".equals(type)) {
            shippingstatus = "未发货";
        }
        if ("1".equals(type)) {
            shippingstatus = "已发货";
        }
        if ("2".equals(type)) {
            shippingstatus = "已完成";
        }
        if ("3".equals(type)) {//配货中
            shippingstatus = "配货中";
        }
        if ("4".equals(type)) {
            shippingstatus = "已发货";
        }
        if ("5".equals(type)) {//发货中
            shippingstatus = "发货中";
        }


        return shippingstatus;
    }


    @Override
    public void onResume() {
        super.onResume();
        // mContentView is null before the view has been created, so no request is made that early.
        if (mContentView != null) {
            boolean walk = MyApplication.getApplication().getWalk();

            if (walk) {
                page = 1;
                getDaiFuKuanData(page, true);
                // Clearing the flag makes each setting of it cause just one reload.
                MyApplication.getApplication().setWalk(false);
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 comes from the settlement and details screens, where a result code of 200
        // reloads. Request code 1 comes from the search screen, where a result code of 1 reloads.
        switch (requestCode) {
            case 0:
                if (resultCode == 200) {
                    page = 1;
                    getDaiFuKuanData(page, true);
                }
                break;
            case 1:
                if (resultCode == 1) {
                    page = 1;
                    getDaiFuKuanData(page, true);
                }
                break;
        }
    }

    //重新支付
    @Override
    public void onRePayment(int position) {
        // The position comes from the adapter and indexes orderDataList directly.
        String sn = orderDataList.get(position).getOrdersn();
        final String orderid = orderDataList.get(position).getOrderid();

        Intent intent = new Intent(mContext, SettlementCenterActivity.class);
        //被转的页面接受
        intent.putExtra("ordersn", sn);
        intent.putExtra("orderid", orderid);
        intent.putExtra("mComeFrom", "orderlist");
        // Request code 0, so a result code of 200 from the settlement screen reloads page 1.
        startActivityForResult(intent, 0);
    }

    //订单的取消
    @Override
    public void onCancel(final int position) {
        // orderid is captured as final for the dialog listener, so it is the order shown when the
        // dialog opened.
        final String orderid = orderDataList.get(position).getOrderid();
        String ordersn = orderDataList.get(position).getOrdersn();
        // Button index 0 only dismisses the dialog. Index 1 sends the cancel request and leaves
        // the dialog's closing to AlertView.
        mAlertView = new AlertView("取消订单", "订单编号:" + ordersn, null, new String[]{"取消", "确定"}, null
                , mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int positionS) {
                if (positionS == 0) {
                    mAlertView.dismiss();
                } else if (positionS == 1) {
                    cancelAnOrder(orderid);
                }
            }
        });
        // mAlertView is assigned before show(), so the listener's dismiss call always refers to
        // this dialog.
        mAlertView.show();
    }

    /**
     * Credentials come from the fields cached by the last list request. userid is sent whatever
     * the usertype, unlike the list request's salesmanid/userid split.
     */
    private void cancelAnOrder(String orderid) {
        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "cancel_order");
        params.put("certificate", certificate);
        params.put("userid", userid);
        params.put("orderid", orderid);
        params.put("userType", usertype);
        params.put("froms", "Android");
        // Tag 1 makes onSuccess parse a CommonServerResult and reload page 1 when the result is
        // normal.
        new Okhttp().setRequestCallBack(this).OnHttps(url, mContext, getActivity(), params, 1);
    }

    //查看详情
    @Override
    public void onViewTheDetails(int position) {
        //传订单号orderid去详情页面
        String orderid = orderDataList.get(position).getOrderid();
        //0 未发货     1  已发货    2 已完成   3 配货中     4  已发货   5  发货中
        String shippingstatus = orderDataList.get(position).getShippingstatus();
        // ondashabi1 returns the same labels as ondashabi, returning as soon as a code matches.
        String shippingstatusstring = ondashabi1(shippingstatus);
        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderid);//订单号
        intent.putExtra("shippingstatus", shippingstatus);//0	未发货    1	 已发货    2	 已完成     3	 配货中	 4	 已发货    5	 发货中
        intent.putExtra("orderstatus", shippingstatusstring);
        // Started for a result with request code 0, so the details screen can trigger a reload by
        // returning 200.
        startActivityForResult(intent, 0);
        LogUtil.Error("Test", "充值记录0001=");
    }

    private String ondashabi1(String type) {
        String shippingstatus = "";
        if ("0".equals(type)) {
            shippingstatus = "未发货";
            return shippingstatus;

        } else if ("1".equals(type)) {
            shippingstatus = "已发货";
            return shippingstatus;

        } else if ("2".equals(type)) {
            shippingstatus = "已完成";
            return shippingstatus;

        } else if ("3".equals(type)) {//配货中
            shippingstatus = "配货中";
            return shippingstatus;

        } else if ("4".equals(type)) {
            shippingstatus = "已发货";
            return shippingstatus;

        } else if ("5".equals(type)) {//发货中
            shippingstatus = "发货中";
            return shippingstatus;

        }

        return shippingstatus;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_salesman_order;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tag 1 matches the onActivityResult case that reloads page 1 when the result code is
            // 1.
            case R.id.tv_search:
                Intent intent = new Intent(mContext, ClientManagement1Activity.class);
                // The type extra "4" is passed to ClientManagement1Activity as is.
                intent.putExtra("type", "4");
                startActivityForResult(intent, 1);
                break;
        }
    }


    @Override
    public void onSuccess(int position, Response<String> response) {
        switch (position) {
            case 0:
                String s = response.body();
                // isRefresh decides whether the rows are replaced or appended. The page checks
                // inside processData read the page field.
                processData(response, isRefresh);
                //刷新完成
                lv_trade_details.onRefreshComplete();
                break;
            case 1:
                // The message is shown as a toast whether or not the cancel succeeded. Only a
                // normal result reloads page 1.
                CommonServerResult commonServerResult = BaseServerResult.parseData(response.body(), CommonServerResult.class);
                if (BaseServerResult.isNormal(commonServerResult)) {
                    page = 1;
                    getDaiFuKuanData(page, true);
                }
                showToast(commonServerResult.getMessage());
                break;
        }
    }

    @Override
    public void onError(int position, Response<String> response) {
        // Only list failures are handled here. A failed cancel (tag 1) changes nothing.
        if (position == 0) {
            if (page == 1) {
                ll_no_order.setVisibility(View.VISIBLE);
                if (orderDetailedAdaper != null) {
                    orderDataList.clear();
                    orderDetailedAdaper.notifyDataSetChanged();
                    //刷新完成
                    lv_trade_details.onRefreshComplete();
                }
            } else {
                --page;
            }
            //刷新完成
            lv_trade_details.onRefreshComplete();
        }
    }


    /**
     * Runs on the main thread because it touches views through the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent refreshOrderListEvent) {
        page = 1;
        getDaiFuKuanData(page, true);
    }


}
