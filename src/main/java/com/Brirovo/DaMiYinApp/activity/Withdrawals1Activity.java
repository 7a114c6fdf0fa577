/*
 * Lists orders whose rice-gold amount can be exchanged, loading them ten per page from
 * supplier.php. The user can tick single orders or all of them, and the running count and total
 * are shown. The ticked orders are then sent in one batch request. Both requests go through Okhttp
 * with this activity as the callback; tag 1 is the list fetch and tag 0 the batch exchange, and
 * onSuccess and onError branch on that tag. The fields list and orderDataList are filled together
 * in the same order and both handed to the adapter, so their indexes must stay aligned. num, pric
 * and whether_all hold the selection state and are rebuilt from the flags in list.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.WithdrawalsAdaper;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.Good;
import com.Brirovo.DaMiYinApp.bean.Witedrawals;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Withdrawals1Activity extends Activity implements View.OnClickListener, OkhttpBack {
    private LinearLayout ll_no_order;
    private TextView tv_title;
    private TextView imgbtn_back;
    private TextView button_select;
    private Button button_redeem_now;
    private PullToRefreshListView lv_trade_details;
    /**
     * Count of ticked orders; the redeem button refuses to open the confirm dialog while it is
     * zero.
     */
    private int num = 0;
    /**
     * Sum of the ticked amounts, rounded half-up to two places after every addition so that
     * floating-point drift does not build up.
     */
    private double pric = 0;
    /**
     * One Good per loaded row: getName holds the rounded exchangeable amount, getBo the ticked
     * flag, and getOrdersn the order number sent back to the server.
     */
    private List<Good> list = new ArrayList<>();
    private WithdrawalsAdaper withdrawalsAdaper;
    /**
     * One-based page of the last list request; it is raised before a load-more and lowered again
     * when that page comes back empty or fails.
     */
    private int page = 1;
    // 用户ID
    private String userid, certificate, usertype;
    private List<Witedrawals.DataBean> orderDataList = new ArrayList<>();
    private Withdrawals1Activity context;
    private boolean whether_all = false;     //判断是否全选
    /**
     * Set by onGetlist and read by processData when the tag-1 response arrives: true replaces the
     * rows, false appends them.
     */
    private boolean isRefresh = true;
    private AlertView mAlertView;
    /**
     * Reused payload for the batch request; it is cleared before each build so an earlier
     * attempt's orders are not sent twice.
     */
    private List<Map<String, Object>> listmap = new ArrayList<>();
    private TextView button_text;
    /**
     * img is the unticked select-all icon and img2 the ticked one.
     */
    Drawable img, img2;
    private String goodsauto, goodname;
    private List<Good> li;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals1);
        context = this;
        // Binds the views, prepares the icons and starts the first page load.
        inteView();
    }

    private void inteView() {
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("兑换大米币");
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        button_select = (TextView) findViewById(R.id.button_select);
        button_select.setOnClickListener(this);
        button_redeem_now = (Button) findViewById(R.id.button_redeem_now);
        button_redeem_now.setOnClickListener(this);
        button_text = (TextView) findViewById(R.id.button_text);

        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // Only pulling up at the end of the list fires the listener, so it serves purely as
        // load-more; page 1 is reloaded only here at start-up and after a successful exchange.
        lv_trade_details.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; onClear lowers it again when that page
                // yields nothing, so the next pull retries the same page.
                page = page + 1;
                onGetlist(page, false);
            }
        });
        img = button_text.getResources().getDrawable(
                R.mipmap.icon_address_wxz1);
        // / 这一步必须要做,否则不会显示.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        img2 = button_text.getResources().getDrawable(
                R.mipmap.icon_select_green);
        // / 这一步必须要做,否则不会显示.
        img2.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());

        // The first load replaces the rows instead of appending them.
        onGetlist(page, true);
    }

    private void onGetlist(int page, boolean bo) {
        // Stored before the request so the asynchronous response knows whether to replace or
        // append.
        isRefresh = bo;
        SharedPreferences preferences = context.getSharedPreferences(
                "config",
                Context.MODE_PRIVATE);
        // Credentials are read again on every call, and each falls back to an empty string when
        // missing.
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "supplier.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "change_rice_gold_order_list");
        map.put("certificate", certificate);
        map.put("pagesize", "10");
        map.put("page", page);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Tag 1 sends the response to processData through onSuccess, or to onClear through
        // onError.
        new Okhttp().setRequestCallBack(this).OnHttps(url,
                this, this, map, 1);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.button_select:
                //选择
                num = 0;
                pric = 0;
                if (whether_all) {
                    if (list.size() > 0) {
                        whether_all = false;
                        button_select.setText("全选");
                        button_select.setCompoundDrawables(img, null, null, null);
                        button_text.setText("¥0.00");
                        // Unticks every row; the adapter shares this list, so notifyDataSetChanged
                        // redraws the boxes.
                        for (int j = 0; j < list.size(); j++) {
                            list.get(j).setBo(false);
                        }
                        num = 0;
                        pric = 0;
                        withdrawalsAdaper.notifyDataSetChanged();
                    }
                } else {
                    if (list.size() > 0) {
                        whether_all = true;
                        button_select.setText("取消全选");
                        button_select.setCompoundDrawables(img2, null, null, null);
                        // Each flag is set just before it is checked, so every amount is added.
                        // For example, 0.1 + 0.2 gives 0.30000000000000004 as a double, which
                        // rounds to 0.3, and the label then shows "¥0.3" because a double prints
                        // without a trailing zero.
                        for (int j = 0; j < list.size(); j++) {
                            list.get(j).setBo(true);
                            if (list.get(j).getBo()) {
                                num = num + 1;
                                pric = pric + (list.get(j).getName());
                                BigDecimal b = new BigDecimal(pric);
                                pric = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }
                        }
                        withdrawalsAdaper.notifyDataSetChanged();
                        LogUtil.Error("Test", "可返现大米币=" + pric);
                        button_text.setText("¥" + pric);
                    }
                }
                break;
            case R.id.button_redeem_now:
                // num is only set by select-all or by a row tap, so nothing can be sent until at
                // least one order is ticked.
                if (num == 0) {
                    ToastUtil.showToast(context, "请选择兑换的订单");
                } else {
                    // Index 0 of the button array is cancel and index 1 is confirm, matching the
                    // which values checked below.
                    mAlertView = new AlertView("确认兑换", "共" + num + "个订单，共计：¥" + pric + "个大米币", null, new String[]{"取消", "确认"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int which) {
                            if (which == 0) {
                                mAlertView.dismiss();
                            } else if (which == 1) {
                                //确认  执行接口
                                ChangeRiceCoins();

                            }
                        }
                    });
                    mAlertView.show();
                }
                break;
        }
    }

    /**
     * Builds a JSON array with one {ordersn, duiricegold} object per ticked row, in list order,
     * and sends it as batchorder under tag 0.
     */
    private void ChangeRiceCoins() {

        listmap.clear();

        for (int i = 0; i < list.size(); i++) {

            Map<String, Object> map = new HashMap<>();
            // A map is created for every row, but only the maps of ticked rows are added to the
            // payload.
            if (list.get(i).getBo()) {
                map.put("ordersn", list.get(i).getOrdersn());
                map.put("duiricegold", list.get(i).getName());
                listmap.add(map);
            }

        }

        String batchOrder = GsonUtils.createGsonString(listmap).toString();

        String url = ConstValue.SERVR_URL + "supplier.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "batch_change_rice_gold");
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("batchorder", batchOrder);
        map.put("froms", "Android");
        new Okhttp().setRequestCallBack(this).OnHttps(url,
                this, this, map, 0);

    }

    /**
     * oNr 0 handles a failed or rejected request, and oNr 1 a successful reply with no rows. On
     * page 1 the shown rows are dropped, if the adapter exists, and the empty view is shown. On a
     * later page the page number is rolled back so that the next pull asks for it again.
     */
    private void onClear(int oNr) {
        switch (oNr) {
            case 0:
                if (page == 1) {
                    if (withdrawalsAdaper != null) {
                        orderDataList.clear();
                        list.clear();
                        withdrawalsAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                break;
            case 1:
                if (page == 1) {
                    if (withdrawalsAdaper != null) {
                        orderDataList.clear();
                        list.clear();
                        withdrawalsAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    // Only the empty-reply case tells the user that nothing more exists; a failure
                    // on a later page rolls back silently.
                    ToastUtil.showToast(context, "没有更多信息了");
                    page--;
                }
                break;
        }
    }

    /**
     * b chooses between replacing the rows (page 1) and appending them (load-more). The server's
     * error value 1 means success, and any other value goes to onClear(0).
     */
    private void processData(Response<String> response, boolean b) {
        Witedrawals internetChangeRightsMyGoods = GsonUtils.changeGsonToBean(
                response.body(), Witedrawals.class);
        if (internetChangeRightsMyGoods != null) {
            if (internetChangeRightsMyGoods.getError() == 1) {
                if (internetChangeRightsMyGoods.getData() != null
                        && internetChangeRightsMyGoods.getData().size() != 0) {
                    DecimalFormat df = new DecimalFormat("######0.00");
                    if (b) {
                        list.clear();
                        orderDataList.clear();
                        // Every new row starts unticked, so select-all is reset to its unticked
                        // state. num and pric are not recomputed here, so ticks kept on earlier
                        // rows still count.
                        for (int i = 0; i < internetChangeRightsMyGoods.getData().size(); i++) {
                            whether_all = false;
                            button_select.setText("全选");
                            button_select.setCompoundDrawables(img, null, null, null);
                            BigDecimal b3 = new BigDecimal(internetChangeRightsMyGoods.getData().get(i).getMaychangericegold());
                            // The amount is rounded half-up to two places once, here, so later
                            // sums only add values that are already rounded.
                            list.add(new Good(b3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), false, internetChangeRightsMyGoods.getData().get(i).getOrdersn()));
                            orderDataList.add(internetChangeRightsMyGoods.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < internetChangeRightsMyGoods.getData().size(); i++) {
                            whether_all = false;
                            button_select.setText("全选");
                            button_select.setCompoundDrawables(img, null, null, null);
                            BigDecimal b3 = new BigDecimal(internetChangeRightsMyGoods.getData().get(i).getMaychangericegold());
                            list.add(new Good(b3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), false, internetChangeRightsMyGoods.getData().get(i).getOrdersn()));
                            orderDataList.add(internetChangeRightsMyGoods.getData().get(i));
                        }
                    }

                    // The adapter is created only once and holds both lists, so later loads only
                    // need notifyDataSetChanged.
                    if (withdrawalsAdaper == null) {
                        withdrawalsAdaper = new WithdrawalsAdaper(context, orderDataList,list);
                        lv_trade_details.setAdapter(withdrawalsAdaper);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The pull-to-refresh list puts its header at position 0, so the
                                // data index is one lower than the position.
                                int t = position - 1;
                                if (list.get(t).getBo()) {
                                    list.get(t).setBo(false);
                                } else {
                                    list.get(t).setBo(true);
                                }
                                //计算当前选择的订单价格
                                CalculatedPrice();
                                withdrawalsAdaper.notifyDataSetChanged();
                            }
                        });
                    } else {
                        withdrawalsAdaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    onClear(1);
                }
            } else {
                onClear(0);
            }
        } else {
            // A body that cannot be parsed into Witedrawals is reported by Okhttp.ParseError, and
            // the rows are left unchanged.
            Okhttp.ParseError(context, response); // 解析错误
        }
    }

    /**
     * 计算选择商品的价格
     */
    private void CalculatedPrice() {
        num = 0;
        pric = 0;
        whether_all = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBo()) {

                num = num + 1;
                pric = pric + (list.get(i).getName());
                BigDecimal b = new BigDecimal(pric);
                pric = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            } else {
                whether_all = false;
            }
        }
        if (num == 0) {
            button_text.setText("¥0.00");
        } else {
            button_text.setText("¥" + pric);
        }

        if (whether_all) {
            button_select.setText("取消全选");
            button_select.setCompoundDrawables(img2, null, null, null);
        } else {
            button_select.setText("全选");
            button_select.setCompoundDrawables(img, null, null, null);
        }

    }

    /**
     * Clears the selection state after a successful exchange, because the reload that follows
     * brings back all rows unticked.
     */
    private void CalculatedPrice1() {
        num = 0;
        pric = 0;
        whether_all = false;
        button_select.setText("全选");
        button_select.setCompoundDrawables(img, null, null, null);
        button_text.setText("¥0.00");
    }

    @Override
    public void onSuccess(int tag, Response<String> response) {
        switch (tag) {
            case 0: {
                // Tag 0 is the batch exchange reply; error value 1 means it was accepted.
                CommonalityDTO madeDTO = GsonUtils.changeGsonToBean(response
                        .body(), CommonalityDTO.class);
                if (madeDTO != null) {
                    if (madeDTO.getError() == 1) {
                        ToastUtil.showToast(context, madeDTO.getMessage());
                        //刷新数据
                        setResult(200);
                        page = 1;
                        // The reload is asynchronous, so CalculatedPrice1 resets the labels before
                        // the new rows arrive.
                        onGetlist(page, true);
                        CalculatedPrice1();
                    } else {
                        ToastUtil.showToast(context, madeDTO.getMessage());
                    }
                }
                lv_trade_details.onRefreshComplete();
            }
            break;
            case 1: {
                // isRefresh still holds the mode set by the onGetlist call that issued this
                // request.
                processData(response, isRefresh);
                lv_trade_details.onRefreshComplete();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onError(int tag, Response<String> response) {
        // The spinner is stopped for both tags; only a failed list load changes the rows or the
        // page, and a failed exchange keeps the current selection.
        lv_trade_details.onRefreshComplete();
        Okhttp.ParseError(context, response); // 解析错误
        if (tag == 1) {
            onClear(0);
        }
    }
}
