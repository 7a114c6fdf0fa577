/*
 * Shows a paged, pull-to-refresh list of supplier orders filtered by the selected tab, and lets
 * the user open an order, confirm shipment or run an exchange on it. getOrder reads the stored
 * credentials and posts a list request with request code 0. The reply reaches processData, which
 * replaces or extends orderDataList depending on isRefresh, or reaches onData when the page is
 * empty or the request failed. Order actions post through onHttp with request code 1, and a
 * successful reply reloads page 1. Tab clicks, a return from the detail screen with result 1, and
 * a RefreshOrderListEvent also reset to page 1 and reload, so page, type and isRefresh are state
 * shared between requests and their replies.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailed2Adaper;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed2DTO;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView2;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
@BindEventBus
public class OrderDetailed2Fragment extends BaseFragment implements View.OnClickListener, FreshImg1CallBack, OkhttpBack {

    private LinearLayout ll_no_order;
    private LinearLayout laly;
    private TextView text_text;
    private TextView text1;
    private TextView text2;
    private TextView text4;
    private TextView text5;
    private View view1;
    private View view2;
    private View view4;
    private View view5;
    /**
     * One-based page number. It is advanced before a pull-up request, and onData steps it back
     * when that page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Server-side filter for the selected tab: text1 sends "0", text2 "2", text4 "1" and text5
     * "3". getOrder also compares replies against it.
     */
    private String type = "0";
    private PullToRefreshListView lv_trade_details;
    /**
     * The adapter holds this same list, so it is only cleared and appended in place, followed by
     * notifyDataSetChanged, and never reassigned.
     */
    private List<OrderDetailed2DTO.DataBean> orderDataList = new ArrayList<>();
    private OrderDetailed2Adaper orderDetailedAdaper;
    /**
     * Records whether the latest getOrder call was a page-1 reload; processData reads it to decide
     * between clearing and appending.
     */
    private boolean isRefresh = true;
    private View view;
    private String certificate;
    private String userid;
    private String usertype;
    private AlertView2 mAlertView2;
    private AlertView mAlertView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls, but initView still runs each time
        // and starts a new page-1 load.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_detailed, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        text_text = (TextView) view.findViewById(R.id.text_text);
        text_text.setText("您还没有相关的订单");
        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);
        text4 = (TextView) view.findViewById(R.id.text4);
        text5 = (TextView) view.findViewById(R.id.text5);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view4 = view.findViewById(R.id.view4);
        view5 = view.findViewById(R.id.view5);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);
        // Marks the default tab as selected (disabled and highlighted), matching the initial type
        // "0".
        if ("0".equals(type)) {
            text1.setEnabled(false);
            text1.setTextColor(getResources().getColor(R.color.button));
        }
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        // BOTH turns on pull-down to reload page 1 and pull-up to fetch the next page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getOrder(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 2 has loaded, a pull-up requests page 3. If it is empty,
                // onData sets page back to 2, so the next pull-up asks for page 3 again.
                page += 1;
                getOrder(page, false);
            }
        });
        page = 1;
        getOrder(page, true);
    }

    private void getOrder(int page, boolean isRefresh) {// 获取订单
        this.isRefresh = isRefresh;
        // Credentials are read again from the "config" preferences on every list request. The
        // shipment and exchange requests reuse the fields filled here, which initView's first
        // getOrder call sets.
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");

        String url = ConstValue.SERVR_URL + "supplier.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "supplier_order_list");
        map.put("certificate", certificate);
        // Each page holds up to 20 orders; the page number is sent as an Integer, and the other
        // values as strings.
        map.put("pagesize", "20");
        map.put("type", type);
        map.put("page", page);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Request code 0 sends the response to processData. Code 1 is used for order actions. A
        // reply for a tab that is no longer selected is dropped.
        final String requestType = type;
        // The list request gets its own callback wrapper, while order actions use the fragment
        // itself as the callback, so only list replies are checked against the tab.
        new Okhttp().setRequestCallBack(new OkhttpBack() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                if (requestType.equals(type)) {
                    OrderDetailed2Fragment.this.onSuccess(what, response);
                }
            }

            @Override
            public void onError(int what, Response<String> response) {
                if (requestType.equals(type)) {
                    OrderDetailed2Fragment.this.onError(what, response);
                }
            }
        }).OnHttps(url, getActivity(), getActivity(), map, 0);

    }

    private void processData(Response<String> response) {
        // An error value of 1 means success in this protocol. A failed parse or any other error
        // value goes to onData(1), and a successful reply with no rows goes to onData(0).
        OrderDetailed2DTO orderDetailedDTO = GsonUtils.changeGsonToBean(response.body(), OrderDetailed2DTO.class);
        if (orderDetailedDTO != null) {
            if (orderDetailedDTO.getError() == 1) {
                if (orderDetailedDTO.getData() != null && orderDetailedDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    // Both branches copy the new rows in order. The reload branch first drops the
                    // rows already shown.
                    if (isRefresh) {
                        orderDataList.clear();
                        for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                            orderDataList.add(orderDetailedDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                            orderDataList.add(orderDetailedDTO.getData().get(i));
                        }
                    }
                    // The adapter and the item click listener are created on the first non-empty
                    // page. Later pages only notify the existing adapter.
                    if (orderDetailedAdaper == null) {
                        orderDetailedAdaper = new OrderDetailed2Adaper(context, orderDataList);
                        lv_trade_details.setAdapter(orderDetailedAdaper);
                        orderDetailedAdaper.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The pull-to-refresh list places its loading header at position
                                // 0, so subtracting one turns the clicked position into an
                                // orderDataList index.
                                previewImg(position - 1);
                            }
                        });
                    } else {
                        orderDetailedAdaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    onData(0);
                }

            } else {
                onData(1);
            }
        } else {
            onData(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab follows the same steps: onText resets all four tabs and page, then the chosen
        // tab is disabled and highlighted, type is set, and page 1 is reloaded.
        switch (v.getId()) {
            case R.id.text1:
                onText();
                type = "0";
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                getOrder(1, true);
                break;
            case R.id.text2:
                onText();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                type = "2";
                getOrder(1, true);
                break;
            case R.id.text4:
                onText();
                text4.setTextColor(getResources().getColor(R.color.button));
                text4.setEnabled(false);
                type = "1";
                getOrder(1, true);
                break;
            case R.id.text5:
                onText();
                text5.setTextColor(getResources().getColor(R.color.button));
                text5.setEnabled(false);
                type = "3";
                getOrder(1, true);
                break;
        }
    }

    /**
     * Puts all four tabs back to the unselected colour and enabled state, hides indicator views
     * view1 to view5, and resets page to 1. Tab handlers call it before marking their own tab.
     */
    private void onText() {
        text1.setTextColor(getResources().getColor(R.color.text_voucher));
        text2.setTextColor(getResources().getColor(R.color.text_voucher));
        text4.setTextColor(getResources().getColor(R.color.text_voucher));
        text5.setTextColor(getResources().getColor(R.color.text_voucher));
        text1.setEnabled(true);
        text2.setEnabled(true);
        text4.setEnabled(true);
        text5.setEnabled(true);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        page = 1;
    }

    /**
     * Posts an order action with request code 1 and this fragment as the callback, so onSuccess
     * handles the reply as a CommonalityDTO.
     */
    private void onHttp(Map<String, Object> map) {
        String url = ConstValue.SERVR_URL + "supplier.php";
        new Okhttp().setRequestCallBack(this).OnHttps(url, getActivity(), getActivity(), map, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 belongs to the detail screen started in previewImg. Result code 1 from
        // that screen triggers a reload of page 1.
        if (requestCode == 0 && resultCode == 1) {
            page = 1;
            getOrder(page, true);
        }
    }

    /*
    * 去详情
    * */
    @Override
    public void previewImg(int indexImg) {
        // The detail screen receives the order id as the "orderid" extra and is started for
        // result, so onActivityResult can refresh the list when it closes.
        String orderid = orderDataList.get(indexImg).getOrderid();
        Intent intent = new Intent(context, SupplierOrderDetailActivity.class);
        intent.putExtra("orderid", orderid);
        startActivityForResult(intent, 0);
    }

    @Override
    public void updateGvImgShow(int position) { // 确定发货
        // The order number is captured when the dialog opens, so the confirm button sends that
        // order even if the list reloads while the dialog is showing.
        final String ordersn = orderDataList.get(position).getOrdersn();
        new CommonDialog.Builder(getFragmentManager())
                .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                .setMessage(getString(R.string.confirm_shipment))
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//确定
                        Map<String, Object> map = new HashMap<>();
                        map.put("act", "supplier_send_goods");
                        map.put("ordersn", ordersn);
                        map.put("certificate", certificate);
                        map.put("userid", userid);
                        map.put("userType", usertype);
                        map.put("froms", "Android");
                        onHttp(map);
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null) // 取消
                .show();
    }

    /*
    * 立即兑换弹窗
    * */
    @Override
    public void openGallery(int position) {
        final String ordersn = orderDataList.get(position).getOrdersn();
        String maychangericegold = orderDataList.get(position).getMaychangericegold();
        // The dialog gets the order number and its maychangericegold value. Button 0 dismisses the
        // dialog, and button 1 posts change_rice_gold with the amount returned by the dialog's
        // getInAnimation1().
        mAlertView2 = new AlertView2(ordersn, maychangericegold, null, new String[]{"取消", "立即兑换"}, null,
                context, AlertView2.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    mAlertView2.dismiss();
                } else if (position == 1) {
                    String url = ConstValue.SERVR_URL + "supplier.php";
                    Map<String, Object> map = new HashMap<>();
                    map.put("act", "change_rice_gold");
                    map.put("ordersn", ordersn);
                    map.put("certificate", certificate);
                    map.put("userid", userid);
                    map.put("userType", usertype);
                    map.put("changericegold", mAlertView2.getInAnimation1());
                    map.put("froms", "Android");
                    onHttp(map);
                }
            }
        });
        mAlertView2.setMarginBottom(200);
        mAlertView2.show();
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // The refresh indicator is stopped first, so it ends on every reply whatever the request
        // code.
        lv_trade_details.onRefreshComplete();
        switch (requestCode) {
            case 0:
                LogUtil.Error("Test", "订单页面--采购订单=" + response.body());
                processData(response);
                break;
            case 1:
                String s1 = response.body();
                LogUtil.Error("Test", "订单页面--供应商订单详情=" + s1);
                // Action replies show the server message either way. Only error == 1 also reloads
                // page 1, so the list shows the order's new state. A reply that does not parse
                // shows nothing.
                CommonalityDTO dto = GsonUtils.changeGsonToBean(s1, CommonalityDTO.class);
                if (dto != null) {
                    if (dto.getError() == 1) {
                        ToastUtil.showToast(context, dto.getMessage());
                        page = 1;
                        getOrder(page, true);
                    } else {
                        ToastUtil.showToast(context, dto.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // A failed list request goes through the same empty-page handling as a bad reply. Failed
        // actions are passed to Okhttp.ParseError.
        lv_trade_details.onRefreshComplete();
        switch (requestCode) {
            case 0:
                onData(1);
                break;
            case 1:
                Okhttp.ParseError(context, response);
                break;
        }
    }

    /**
     * Mode 0 means an empty page and mode 1 a failed request. On page 1 both clear any shown rows
     * and show the empty-state layout. On later pages both step page back by one, and only mode 0
     * shows the "no more" toast.
     */
    private void onData(int i) {
        switch (i) {//暂无订单
            case 0:
                if (page == 1) {
                    if (orderDetailedAdaper != null) {
                        orderDataList.clear();
                        orderDetailedAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(context, "没有更多信息了");
                    page--;
                }
                break;
            case 1:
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
                break;
        }
    }

    /**
     * Runs on the main thread, so it can reload page 1 and touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        page = 1;
        getOrder(page, true);
    }

}
