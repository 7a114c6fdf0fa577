/*
 * Search screen whose mode comes from the "type" extra, "1" to "7": each mode sends a paged
 * request to a different server endpoint and shows the reply in one pull-to-refresh list through
 * its own adapter. initView reads the login values from the "config" preferences and lets onType
 * set the title, hint and empty text. The search button, pull gestures, history-key clicks,
 * activity results, RefreshOrderListEvent and an app-wide flag checked in onResume all lead to
 * getKehu, which sends request code 0. onSuccess hands code 0 replies to the processData method
 * for the current type, and code 1 action replies to a shared check that reloads page 1. Code 2
 * demand-order checks open ConfirmOrderActivity. The fields page, isRefresh and sousuo are shared
 * between the request and the reply, and the processData methods step page back when a later page
 * comes back empty or fails.
 */
package com.Brirovo.DaMiYinApp.module.search;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.InputBoxActivity;
import com.Brirovo.DaMiYinApp.activity.SpecifiedPrintingDetailsActivity;
import com.Brirovo.DaMiYinApp.activity.ViewDetails3Activity;
import com.Brirovo.DaMiYinApp.adapter.BillingDetailsAdaper;
import com.Brirovo.DaMiYinApp.adapter.ClientManageAdapter;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailed1Adaper;
import com.Brirovo.DaMiYinApp.adapter.SpreadyjAdapter;
import com.Brirovo.DaMiYinApp.bean.BillingDetailsDTO;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed1DTO;
import com.Brirovo.DaMiYinApp.bean.Spread1DTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.SpecfiedPrintingAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.order.list.OrderListAdapter;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderListServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.supplier.sale.SupplierSaleOrderAdapter;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView2;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户管理
 */
@Deprecated
@BindEventBus
public class ClientManagement1Activity extends BaseMvpActivity<SearchPresenter> implements View.OnClickListener, FreshImg1CallBack, RePayment,OkhttpBack,
        SpecfiedPrintingAdapter.IDiscussPriceListener,SearchContract.IView,SearchHistoryView.SearchHistoryListener{
    /**
     * Search trigger; a click goes through onClick, which only requests when edit_name holds text.
     */
    private TextView image_sousuo;
    private TextView tv_title, imgbtnBack, text1, text2;

    private OrderDetailed1Adaper orderDetailed1Adaper;
    /**
     * The one list every mode uses; its adapter is set by whichever processData method first gets
     * a non-empty reply.
     */
    private PullToRefreshListView lv_trade_details;
    /**
     * Adapter for type "1", built over orderDataList on the first non-empty reply and reused
     * afterwards.
     */
    private ClientManageAdapter clientManageAdapter;
    /**
     * Adapter for type "2", built over orderDataList1.
     */
    private SpreadyjAdapter spreadyjAdapter;

    /**
     * Shown only in type "2"; onType hides it first for every other type.
     */
    private LinearLayout laly;
    private TextView text_text;
    /**
     * Empty-result view, visible before any search and shown again whenever page 1 comes back
     * empty or with an error.
     */
    private LinearLayout ll_no_order;
    /**
     * userid, certificate, mobilephone and usertype are read once in initView from the "config"
     * preferences and go into every request map; url is reassigned by getKehu to the endpoint of
     * the current type.
     */
    private String userid, certificate, mobilephone, usertype, url;
    private EditText edit_name;
    //当前页码
    private int page = 1, pagesize = 20;
    //刷新列表
    private boolean isRefresh = true;
    //列表数据
    private List<ClientManagementDTO.DataBean> orderDataList = new ArrayList<>();
    /**
     * Rows for types "2" (orderDataList1), "3" (orderDataList2) and "7" (orderDataList6); each
     * adapter keeps the same list object, so the lists are cleared and refilled in place rather
     * than replaced.
     */
    private List<Spread1DTO.DataBean> orderDataList1 = new ArrayList<>();
    private List<OrderDetailed1DTO.DataBean> orderDataList2 = new ArrayList<>();
    private List<DiscussPriceOrderDataBean> orderDataList6 = new ArrayList<>();
    public FragmentTransaction transaction;
    /**
     * search holds the text last read from edit_name; getKehu reads it again before every request,
     * so a pull reuses whatever the box holds then.
     */
    private String url1, search;
    private AlertView mAlertView;
    private AlertView2 mAlertView2;
    /**
     * Turned on by every getKehu call; pull-up only advances page while it is true, and onProcess
     * turns it off when a page 1 request fails.
     */
    private boolean sousuo = false;
    /**
     * Screen mode from the intent: it picks the title in onType, the endpoint in getKehu, the
     * reply parser in onSuccess and the branch taken by the item callbacks.
     */
    private String type;
    private View view, view1, view2;
    /**
     * Rows for type "6", shown by billingDetailsAdaper.
     */
    private List<BillingDetailsDTO.DataBean> billingDetailsList = new ArrayList<>();
    private BillingDetailsAdaper billingDetailsAdaper;


    /**
     * Type "4" adapter; this activity is its RePayment listener, so onRePayment, onViewTheDetails
     * and onCancel index into it.
     */
    private OrderListAdapter mOrderListAdapter;
    /**
     * Type "7" adapter; this activity listens to it for discuss-price actions and for the
     * previewImg, updateGvImgShow and openGallery callbacks.
     */
    private SpecfiedPrintingAdapter specfiedPrintingAdapter;
    /**
     * Type "5" adapter; the non-"7" branches of previewImg, updateGvImgShow and openGallery read
     * items from it.
     */
    private SupplierSaleOrderAdapter mSupplierSaleOrderAdapter;

    /**
     * Item whose check_demand_order request was last sent from openGallery; the code 2 reply reads
     * it to decide whether ConfirmOrderActivity must check the address.
     */
    private DiscussPriceOrderDataBean mClickItemData;
    /**
     * initView replaces this default with the "salesman_order_type" extra. openSupplierSearch does
     * not set that extra, so the value is then null. It is only read when the user is a salesman.
     */
    private String mSalesmanOrderType = "0";

    /**
     * History of saved search keys; onType shows it only for salesmen in type "4", and every
     * getKehu call hides it again.
     */
    @BindView(R.id.search_history_view)
    private SearchHistoryView mSearchHistoryView;

    /**
     * Layout that holds the list, the search box, the empty view and the history view looked up in
     * initView.
     */
    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_client_management1;
    }

    /**
     * Order search of a salesman (type "4"); salesmanOrderType "0" searches made orders, "1"
     * customer orders.
     */
    public static void openSalesmanSearch(Activity activity, String salesmanOrderType) {
        // Type is always "4" here; the salesman order type later travels as "ordertype" in the
        // order_list request.
        Intent intent = new Intent(activity, ClientManagement1Activity.class);
        intent.putExtra("type", "4");
        intent.putExtra("salesman_order_type", salesmanOrderType);
        activity.startActivity(intent);
    }

    /**
     * Order search of a supplier: type "5" sales orders, "4" purchase orders.
     */
    public static void openSupplierSearch(Activity activity, String type) {
        // Only "type" is put in the intent, so mSalesmanOrderType ends up null for these screens.
        Intent intent = new Intent(activity, ClientManagement1Activity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * The presenter is only used here to submit discuss-price changes from the type "7" adapter
     * callbacks.
     */
    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    /**
     * Reads the mode and login values, binds the views, applies the per-type texts through onType
     * and wires the pull-to-refresh gestures; no request is sent until the user acts.
     */
    protected void initView() {

        // 判断该页面的type是什么类型
        Intent intent = getIntent();
        // type must be set before onType runs below, and it stays fixed for the life of the
        // screen.
        type = intent.getStringExtra("type");
        mSalesmanOrderType = intent.getStringExtra("salesman_order_type");
        // Mode 0 is MODE_PRIVATE; a missing key reads as an empty string, and that empty value is
        // still sent to the server as is.
        SharedPreferences share = getSharedPreferences("config", 0);
        userid = share.getString("userid", "");
        certificate = share.getString("certificate", "");
        mobilephone = share.getString("username", "");
        usertype = share.getString("usertype", "");
        tv_title = findViewById(R.id.tv_title);
        imgbtnBack = findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        ll_no_order = findViewById(R.id.ll_no_order);
        ll_no_order.setVisibility(View.VISIBLE);
        text_text = findViewById(R.id.text_text);

        edit_name = findViewById(R.id.edit_name);
        image_sousuo = findViewById(R.id.image_sousuo);
        image_sousuo.setOnClickListener(this);

        laly = findViewById(R.id.laly);
        // Must run after tv_title, text_text, edit_name and laly are found above, because onType
        // writes to all four.
        onType(type);


        lv_trade_details = findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down (reload page 1) and pull-up (next page) on the same list.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                InputMethodManager systemService = (InputMethodManager) ClientManagement1Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Dismisses the keyboard through the focused view's window token before the list
                // reloads.
                systemService.hideSoftInputFromWindow(ClientManagement1Activity.this.getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // A pull-down always restarts at page 1 and asks getKehu to replace the rows
                // rather than append.
                page = 1;
                getKehu(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                InputMethodManager systemService = (InputMethodManager) ClientManagement1Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                systemService.hideSoftInputFromWindow(ClientManagement1Activity.this.getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Before any search, sousuo is false, so a pull-up asks for page 1 again in append
                // mode; after a search it moves on, e.g. page 1 becomes 2.
                if (sousuo) {
                    page++;
                }
                getKehu(page, false);
            }
        });
    }

    /**
     * Nothing is loaded on start; the first request waits for a search, a pull, a history key, an
     * event or the resume flag.
     */
    @Override
    protected void initData() {

    }

    /**
     * Sets the title, empty-list text and input hint for the mode; a type outside "1" to "7"
     * matches no case and keeps the layout's defaults, with laly hidden.
     */
    private void onType(String type) {
        laly.setVisibility(View.GONE);
        switch (type) {
            //我的客户
            case "1":
                tv_title.setText("我的客户");
                text_text.setText("暂无客户记录");
                edit_name.setHint("请输入客户名称或账号");
                break;
            //客户搜索
            case "2":
                laly.setVisibility(View.VISIBLE);
                tv_title.setText("客户搜索");
                text_text.setText("没有相关的信息");
                edit_name.setHint("请输入客户名称或账号");
                break;
            //搜索订单
            case "3":
                tv_title.setText("搜索订单");
                text_text.setText("您还没有相关的订单");
                edit_name.setHint(getString(R.string.please_enter_the_order_number));
                break;
            //搜索采购订单
            case "4":
                // Only usertype "3" gets the purchase-order title; every other user type sees the
                // generic order title.
                if ("3".equals(usertype)) {
                    tv_title.setText("搜索采购订单");
                } else {
                    tv_title.setText("搜索订单");
                }
                text_text.setText("您还没有相关的订单");

                // A salesman's title depends on mSalesmanOrderType: "0" picks the made-order
                // title, and any other value, including null, picks the customer-order title.
                if (UserSharedPref.getInstance().isSalesman()) {
                    tv_title.setText("0".equals(mSalesmanOrderType) ? "搜索制单订单" : "搜索客户订单");
                    edit_name.setHint("输入客户名称、客户账号、商家名称、订单编号查询");
                    // This is the only place the history view is shown and given a listener, so
                    // onSearchKeyClick can only fire in type "4" for salesmen.
                    mSearchHistoryView.show();
                    mSearchHistoryView.setListener(this);
                } else
                    edit_name.setHint(getString(R.string.please_enter_the_order_number));

                break;
            //销售订单
            case "5":
                if ("3".equals(usertype)) {
                    tv_title.setText("搜索销售订单");
                } else {
                    tv_title.setText("搜索订单");
                }
                text_text.setText("您还没有相关的订单");
                edit_name.setHint(getString(R.string.please_enter_the_order_number));
                break;
            case "6":
                tv_title.setText("搜索账单");
                text_text.setText("您还没有相关的订单");
                edit_name.setHint(getString(R.string.please_enter_the_order_number));
                break;
            //搜索需求订单
            case "7":
                // Usertypes "5" and "3" share the generic texts; all other user types get the
                // demand-order texts.
                if ("5".equals(usertype) || "3".equals(usertype)) {
                    tv_title.setText("搜索");
                    text_text.setText("暂无相关信息");
                    edit_name.setHint("请输入编号");
                } else {
                    tv_title.setText("搜索需求订单");
                    text_text.setText("您还没有相关的需求订单");
                    edit_name.setHint("请输入单号搜索");
                }

                break;
        }
    }

    /**
     * Handles the search button. An empty box sends nothing. Any other text is saved as a search
     * key and reloads page 1.
     */
    public void onClick(View v) {
        super.onClick(v);

        InputMethodManager systemService = (InputMethodManager) ClientManagement1Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

        switch (v.getId()) {
            case R.id.image_sousuo:
                search = edit_name.getText().toString();
                // The history list only exists for salesmen, so only they need it hidden.
                if (UserSharedPref.getInstance().isSalesman()) {
                    mSearchHistoryView.hide();
                }

                if (!TextUtils.isEmpty(search)) {
                    // The key is saved before the request is sent, so it is stored even if the
                    // request then fails.
                    UserSharedPref.getInstance().saveSearchKey(search);
                    // 隐藏键盘
                    systemService.hideSoftInputFromWindow(ClientManagement1Activity.this.getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new query always starts at page 1 and replaces the current rows.
                    page = 1;
                    getKehu(page, true);
                }

                break;
        }
    }

    /**
     * Builds the request parameters for the current type and sends them with request code 0;
     * onSuccess later routes the reply by the same type. Callers pass the page field as the page
     * argument.
     */
    private void getKehu(int page, boolean isRefresh) {
        mSearchHistoryView.hide();
        sousuo = true;
        // Stored here because the reply handlers have no other way to know whether this call was a
        // refresh or a load-more.
        this.isRefresh = isRefresh;
        // The query is read again from the box, so the history-key path and pulls use the text as
        // it is at that moment.
        search = edit_name.getText().toString();
        // Index of the request branch below. For any type outside "1" to "7" it stays -1, so the
        // map only holds "froms" and url keeps its previous value.
        int a = -1;
        Map<String, Object> map = new HashMap<>();
        // Every list request, whatever the type, carries this origin marker.
        map.put("froms", "Android");
        switch (type) {
            //我的客户
            case "1":
                a = 0;
                break;
            //客户搜索
            case "2":
                a = 1;
                break;
            //搜索订单
            case "3":
                a = 2;
                break;
            //搜索采购订单
            case "4":
                a = 3;
                break;
            //搜索销售订单
            case "5":
                a = 4;
                break;
            case "6":
                a = 5;
                break;
            //搜索需求订单
            case "7":
                a = 6;
                break;
        }
        // Parameter names differ by endpoint: the query goes out as "search", "searchcontent",
        // "searchordersn" or "xqnum", and the page size as "pagesize" or "limit", always the
        // string "10".
        switch (a) {
            case 0:
                map.put("act", "my_customer");
                // Usertype "100" sends salesmanid to salesman.php; every other user type sends
                // mobilephone and userid to user.php.
                if ("100".equals(usertype)) {
                    map.put("salesmanid", userid);
                    url = ConstValue.SERVR_URL + "salesman.php";

                } else {
                    map.put("mobilephone", mobilephone);
                    map.put("userid", userid);
                    url = ConstValue.SERVR_URL + "user.php";
                }

                map.put("certificate", certificate);
                map.put("page", page);
                map.put("pagesize", "10");
                // Sends the literal "0" under "usertype" next to the real user type under
                // "userType"; the two keys differ only in case.
                map.put("usertype", "0");
                map.put("userType", usertype);
                map.put("search", search);
                break;
            case 1:
                url = ConstValue.SERVR_URL + "promoter.php";
                map.put("act", "promoter_client");
                map.put("userid", userid);
                map.put("certificate", certificate);
                map.put("page", page);
                map.put("userType", usertype);
                map.put("searchcontent", search);
                break;
            case 2:
                url = ConstValue.SERVR_URL + "order.php";
                map.put("act", "saleman_list");
                map.put("certificate", certificate);
                map.put("limit", "10");
                map.put("type", "0");
                map.put("page", page);
                // Same split as my_customer: usertype "100" goes out as salesmanid, any other user
                // type as userid.
                if ("100".equals(usertype)) {
                    map.put("salesmanid", userid);
                } else {
                    map.put("userid", userid);
                }
                map.put("userType", usertype);
                map.put("search", search);
                break;
            case 3:
                url = ConstValue.SERVR_URL + "order.php";
                map.put("act", "order_list");
                map.put("certificate", certificate);
                map.put("limit", "10");
                map.put("type", "0");
                // Only salesmen send ordertype, taken from the extra given to openSalesmanSearch.
                if (UserSharedPref.getInstance().isSalesman()) {
                    map.put("ordertype", mSalesmanOrderType);//业务员区分"制单订单"和"客户订单"
                }
                map.put("page", page);
                map.put("search", search);

                if ("100".equals(usertype)) {
                    map.put("salesmanid", userid);
                } else {
                    map.put("userid", userid);
                }
                map.put("userType", usertype);

                break;
            case 4:
                url = ConstValue.SERVR_URL + "supplier.php";
                map.put("act", "supplier_order_list");
                map.put("certificate", certificate);
                map.put("limit", "10");
                map.put("type", "0");
                map.put("page", page);
                map.put("userid", userid);
                map.put("userType", usertype);
                map.put("searchordersn", search);
                break;
            case 5:
                url = ConstValue.SERVR_URL + "supplier.php";
                map.put("act", "supplier_account_list");
                map.put("certificate", certificate);
                map.put("pagesize", "10");
                // "type" here is the screen type itself, so this request always sends "6".
                map.put("type", type);
                map.put("page", page);
                map.put("userid", userid);
                map.put("userType", usertype);
                map.put("searchordersn", search);
                break;
            case 6:
                url = ConstValue.SERVR_URL + "demand.php";
                map.put("act", "demand_list");
                map.put("certificate", certificate);
                map.put("pagesize", "10");
                // Screen type again, so this request always sends "7".
                map.put("type", type);
                map.put("page", page);
                map.put("userid", userid);
                map.put("userType", usertype);
                map.put("xqnum", search);

                break;
        }
        // The activity serves as both context and callback. Code 0 marks a list load, which
        // onError rolls back through onProcess if it fails.
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, map, 0);
    }

    /** 处理需求订单 */
    private void processData6(String response) {

        DiscussPriceOrderServerResult serverResult = BaseServerResult.parseData(response, DiscussPriceOrderServerResult.class);
        if (serverResult != null) {
            if (BaseServerResult.isNormal(serverResult)) {
                List<DiscussPriceOrderDataBean> dataList = serverResult.getOrderList();
                if (dataList == null || dataList.size() == 0) {
                    if (page == 1) {
                        // Rows only need clearing once an adapter exists; before the first
                        // non-empty reply the list has no adapter.
                        if (specfiedPrintingAdapter != null) {
                            orderDataList6.clear();
                            specfiedPrintingAdapter.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(this, "没有更多信息了");
                        page--;
                    }
                } else {
                    ll_no_order.setVisibility(View.GONE);
                    // Replace on refresh, append on load-more; both branches copy the page's items
                    // one by one into the same list object.
                    if (isRefresh) {
                        orderDataList6.clear();
                        for (int i = 0; i < dataList.size(); i++) {
                            orderDataList6.add(dataList.get(i));
                        }
                    } else {
                        for (int i = 0; i < dataList.size(); i++) {
                            orderDataList6.add(dataList.get(i));
                        }
                    }

                    // The first non-empty reply creates the adapter, registers this activity for
                    // its discuss-price and image callbacks and sets the item click; later replies
                    // only hand over the updated list.
                    if (specfiedPrintingAdapter == null) {
                        specfiedPrintingAdapter = new SpecfiedPrintingAdapter();
                        specfiedPrintingAdapter.setDiscussPriceListener(this);
                        specfiedPrintingAdapter.initData(orderDataList6);
                        lv_trade_details.setAdapter(specfiedPrintingAdapter);
                        specfiedPrintingAdapter.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //view点击事件
                                previewImg(position - 1);
                            }
                        });
                    } else {
                        specfiedPrintingAdapter.initData(orderDataList6);
                        specfiedPrintingAdapter.notifyDataSetChanged();
                    }


                    lv_trade_details.onRefreshComplete();


                }

            } else {
                // A reply the server marks as not normal empties page 1 the same way as an empty
                // page, and on a later page only steps page back, with no toast.
                if (page == 1) {
                    if (specfiedPrintingAdapter != null) {
                        orderDataList6.clear();
                        specfiedPrintingAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }


        } else {
            // Shown when the reply cannot be parsed; page and the rows are left unchanged.
            ToastUtil.showToast(this, "数据格式错误");
        }

    }

    /** 处理账单 (搜索账单) */
    private void processData5(String response) {

        BillingDetailsDTO billingDetailsDTO = GsonUtils.changeGsonToBean(response,
                BillingDetailsDTO.class);

        if (billingDetailsDTO != null) {
            int error = billingDetailsDTO.getError();
            if (error == 1) {
                if (billingDetailsDTO.getData() == null ||
                        billingDetailsDTO.getData().size() == 0) {
                    if (page == 1) {
                        if (billingDetailsAdaper != null) {
                            billingDetailsList.clear();
                            billingDetailsAdaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);

                    } else {
                        ToastUtil.showToast(this, "没有更多信息了");
                        page--;
                    }
                } else {
                    ll_no_order.setVisibility(View.GONE);
                    if (isRefresh) {
                        billingDetailsList.clear();
                        for (int i = 0; i < billingDetailsDTO.getData().size(); i++) {
                            billingDetailsList.add(billingDetailsDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < billingDetailsDTO.getData().size(); i++) {
                            billingDetailsList.add(billingDetailsDTO.getData().get(i));
                        }
                    }

                    // The adapter keeps billingDetailsList, so later pages only need a notify
                    // after the list has been refilled.
                    if (billingDetailsAdaper == null) {
                        billingDetailsAdaper = new BillingDetailsAdaper(this,
                                billingDetailsList);
                        lv_trade_details.setAdapter(billingDetailsAdaper);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //view点击事件
                                String ordersn = billingDetailsList.get(position - 1).getOrdersn();

                                Intent intent = new Intent(ClientManagement1Activity.this, ViewDetails3Activity.class);
                                intent.putExtra("orderid", ordersn);
                                startActivity(intent);
                            }
                        });
                    } else {
                        billingDetailsAdaper.notifyDataSetChanged();
                    }


                    lv_trade_details.onRefreshComplete();


                }

            } else {
                if (page == 1) {
                    if (billingDetailsAdaper != null) {
                        billingDetailsList.clear();
                        billingDetailsAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }


        } else {
            ToastUtil.showToast(this, "数据格式错误");
        }

    }

    /** 处理销售订单 */
    private void processData4(String response) {
        LogUtil.Error("Test", "订单搜索--请求=" + response);
        OrderListServerResult serverResult = BaseServerResult.parseData(response, OrderListServerResult.class);
        if (serverResult != null) {
            if (BaseServerResult.isNormal(serverResult)) {
                List<OrderInfoBean> orderList = serverResult.getData();
                if (ArrayUtil.isEmpty(orderList)) {
                    if (page == 1) {
                        if (mSupplierSaleOrderAdapter != null) {
                            mSupplierSaleOrderAdapter.clear();
                            mSupplierSaleOrderAdapter.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(this, "没有更多信息了");
                        page--;
                    }

                } else {
                    ll_no_order.setVisibility(View.GONE);

                    if (mSupplierSaleOrderAdapter == null) {
                        mSupplierSaleOrderAdapter = new SupplierSaleOrderAdapter(this);
                        mSupplierSaleOrderAdapter.initDatas(orderList);
                        lv_trade_details.setAdapter(mSupplierSaleOrderAdapter);
                        mSupplierSaleOrderAdapter.setImgShowFresh(this);
                        // Row clicks go through previewImg, which in type "5" opens the supplier
                        // order detail for that row.
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //view点击事件
                                previewImg(position - 1);
                            }
                        });

                    } else {
                        mSupplierSaleOrderAdapter.initDatas(orderList);
                    }

                    lv_trade_details.onRefreshComplete();
                }

            } else {
                if (page == 1) {
                    if (mSupplierSaleOrderAdapter != null) {
                        mSupplierSaleOrderAdapter.clear();
                        mSupplierSaleOrderAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }

        } else ToastUtil.showToast(this, "数据格式错误");

    }

    /**
     * Called only when a list request (code 0) fails. A later page steps page back, e.g. 3 to 2,
     * so the next pull-up retries 3. A failed page 1 turns sousuo off, so pull-up stops advancing
     * until the next search.
     */
    private void onProcess() {
        if (page != 1) {
            page--;
        } else {
            sousuo = false;
        }
    }

    /** 处理客户 */
    private void processData(String response) {

        lv_trade_details.onRefreshComplete();
        LogUtil.Error("Test", "搜索--客户——经纪人=" + response);
        ClientManagementDTO clientManagement1DTO = GsonUtils.changeGsonToBean(response,
                ClientManagementDTO.class);
        if (clientManagement1DTO == null) {
            ToastUtil.showToast(this, "数据格式错误");
            return;
        }
        int error = clientManagement1DTO.getError();
        // Error 1 counts as success; an empty page 1 shows the empty view, and an empty later page
        // shows a toast and steps page back.
        if (error == 1) {
            if (clientManagement1DTO.getData() == null || clientManagement1DTO.getData().size() == 0) {
                if (page == 1) {
                    if (clientManageAdapter != null) {
                        orderDataList.clear();
                        clientManageAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(this, "没有更多信息了");
                    page--;
                }
            } else {
                ll_no_order.setVisibility(View.GONE);
                if (isRefresh) {
                    orderDataList.clear();
                    for (int i = 0; i < clientManagement1DTO.getData().size(); i++) {
                        orderDataList.add(clientManagement1DTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < clientManagement1DTO.getData().size(); i++) {
                        orderDataList.add(clientManagement1DTO.getData().get(i));
                    }
                }

                // Unlike the order modes, no item click is set for customer rows here.
                if (clientManageAdapter == null) {
                    clientManageAdapter = new ClientManageAdapter(this, orderDataList);
                    lv_trade_details.setAdapter(clientManageAdapter);
                } else {
                    clientManageAdapter.notifyDataSetChanged();
                }


                lv_trade_details.onRefreshComplete();


            }
        } else {
            if (page == 1) {
                if (clientManageAdapter != null) {
                    orderDataList.clear();
                    clientManageAdapter.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }
    }

    /** 搜索推广员  (搜索客户) */
    private void processData1(Response<String> response) {

        String s = response.body();
        LogUtil.Error("Test", "搜索--推广员客户列表" + s);

        Spread1DTO spread1DTO = GsonUtils.changeGsonToBean(s, Spread1DTO.class);
        if (spread1DTO != null) {
            int error = spread1DTO.getError();
            if (error == 1) {
                if (spread1DTO.getData() == null || spread1DTO.getData().size() == 0) {
                    if (page == 1) {
                        if (spreadyjAdapter != null) {
                            orderDataList1.clear();
                            spreadyjAdapter.notifyDataSetChanged();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(this, "没有更多信息了");
                        page--;
                    }
                    // The spinner is stopped on the empty path whether or not an adapter exists
                    // yet.
                    lv_trade_details.onRefreshComplete();


                } else {
                    ll_no_order.setVisibility(View.GONE);
                    if (isRefresh) {
                        orderDataList1.clear();
                        for (int i = 0; i < spread1DTO.getData().size(); i++) {
                            orderDataList1.add(spread1DTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < spread1DTO.getData().size(); i++) {
                            orderDataList1.add(spread1DTO.getData().get(i));
                        }
                    }

                    if (spreadyjAdapter == null) {
                        spreadyjAdapter = new SpreadyjAdapter(this, orderDataList1);
                        lv_trade_details.setAdapter(spreadyjAdapter);
                    } else {
                        spreadyjAdapter.notifyDataSetChanged();
                    }

                    lv_trade_details.onRefreshComplete();

                }

            } else {
                // On failure the server message is shown as a long toast. Page 1 rows are cleared,
                // but the empty view is not made visible on this path.
                if (page == 1) {
                    if (spreadyjAdapter != null) {
                        orderDataList1.clear();
                        spreadyjAdapter.notifyDataSetChanged();
                    }
                } else {
                    page--;
                }
                lv_trade_details.onRefreshComplete();
                Toast toast = Toast.makeText(this, spread1DTO.getMessage(), Toast.LENGTH_LONG);
                //显示toast信息
                toast.show();

            }
        }
    }

    /** 搜索订单 */
    private void processData2(String response) {
        LogUtil.Error("Test", "搜索--订单页面--业务员=" + response);

        OrderDetailed1DTO orderDetailed1DTO = GsonUtils.changeGsonToBean(response,
                OrderDetailed1DTO.class);
        if (orderDetailed1DTO == null) {
            ToastUtil.showToast(this, "数据格式错误");
            return;
        }
        int error = orderDetailed1DTO.getError();
        if (error == 1) {
            if (orderDetailed1DTO.getData() == null || orderDetailed1DTO.getData().size() == 0) {
                if (page == 1) {
                    if (orderDetailed1Adaper != null) {
                        orderDataList2.clear();
                        orderDetailed1Adaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(this, "没有更多信息了");
                    page--;
                }
            } else {
                ll_no_order.setVisibility(View.GONE);
                if (isRefresh) {
                    orderDataList2.clear();
                    for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                        orderDataList2.add(orderDetailed1DTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                        orderDataList2.add(orderDetailed1DTO.getData().get(i));
                    }
                }

                if (orderDetailed1Adaper == null) {
                    // The adapter is built over orderDataList2, so later pages only need a notify.
                    orderDetailed1Adaper = new OrderDetailed1Adaper(this, orderDataList2, 1);
                    lv_trade_details.setAdapter(orderDetailed1Adaper);
                } else {
                    orderDetailed1Adaper.notifyDataSetChanged();
                }
                lv_trade_details.onRefreshComplete();


            }
        } else {
            if (page == 1) {
                if (orderDetailed1Adaper != null) {
                    orderDataList2.clear();
                    orderDetailed1Adaper.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }
    }

    /**
     * 搜索--搜索订单
     */
    private void processData3(String response) {

        OrderListServerResult serverResult = BaseServerResult.parseData(response, OrderListServerResult.class);
        LogUtil.Error("Test", "搜索--订单页面=" + response);
        if (BaseServerResult.isNormal(serverResult)) {
            List<OrderInfoBean> orderInfoBeans = serverResult.getData();
            //设置订单
            if (ArrayUtil.isEmpty(orderInfoBeans)) {
                if (page == 1) {
                    if (mOrderListAdapter != null) {
                        mOrderListAdapter.clear();
                        mOrderListAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(this, "没有更多信息了");
                    page--;
                }

            } else {
                ll_no_order.setVisibility(View.GONE);

                if (mOrderListAdapter == null) {
                    mOrderListAdapter = new OrderListAdapter(this);
                    // Registers this activity for the adapter's repayment, details and cancel
                    // callbacks.
                    mOrderListAdapter.setListener(this);
                    mOrderListAdapter.initDatas(orderInfoBeans);
                    lv_trade_details.setAdapter(mOrderListAdapter);
                    lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //view点击事件
                            onViewTheDetails(position - 1);
                        }
                    });
                } else {
                    mOrderListAdapter.initDatas(orderInfoBeans);
                }

                lv_trade_details.onRefreshComplete();

            }

        } else {
            if (page == 1) {
                if (mOrderListAdapter != null) {
                    mOrderListAdapter.clear();
                    mOrderListAdapter.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }

    }

    /**
     * Sends a supplier action (ship goods or change_rice_gold) with request code 1; a success
     * reply reloads page 1 in onSuccess.
     */
    private void onHttp(Map<String, Object> map) {
        String url = ConstValue.SERVR_URL + "supplier.php";
        Okhttp okhttp = new Okhttp();
        okhttp.setRequestCallBack(this)
                .OnHttps(url, this, this, map, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    page = 1;
                    setResult(1);
                    getKehu(page, true);
                }
                break;
            case 1:
                if (resultCode == 200) {
                    setResult(1);
                    page = 1;
                    getKehu(page, true);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read and cleared in one place, so only the first resume after another screen
        // sets it triggers a reload; walk1 is set at the same time.
        if (MyApplication.getApplication().getWalk()) {
            page = 1;
            getKehu(page, true);
            MyApplication.getApplication().setWalk(false);
            MyApplication.getApplication().setWalk1(true);
        }
    }

    @Override
    public void previewImg(int position) {

        if ("7".equals(type)) {
            DiscussPriceOrderDataBean itemData = orderDataList6.get(position);
            String xqid = itemData.getXqid();
            Intent nextIntent = new Intent(ClientManagement1Activity.this, SpecifiedPrintingDetailsActivity.class);
            // Discuss-price demands open DiscussPriceOrderDetailActivity instead of the plain
            // demand detail; both get the same "xqid" extra.
            if (itemData.isDiscussOrder()) {
                nextIntent.setClass(this, DiscussPriceOrderDetailActivity.class);
            }
            nextIntent.putExtra("xqid", xqid);
            startActivityForResult(nextIntent, 0);
        } else {
            OrderInfoBean item = mSupplierSaleOrderAdapter.getItem(position);
            // A missing item gives no navigation.
            if (item == null) return;
            String orderId = item.getOrderId();
            Intent nextIntent = new Intent(ClientManagement1Activity.this, SupplierOrderDetailActivity.class);
            nextIntent.putExtra("orderid", orderId);
            startActivityForResult(nextIntent, 0);
        }
    }

    @Override
    public void updateGvImgShow(int position) {

        if ("7".equals(type)) {
            //需求订单
            //取消需求
            String xqid = orderDataList6.get(position).getXqid();
            String message = "";
            final int finalType;
            // Usertype "3" sends cancel type 1 with a price-confirmation message, "5" sends type 2
            // with a cancel message, and any other user type sends type 1 with an empty message.
            if ("3".equals(usertype)) {
                message = "请确认需求订单的印刷金额";
                finalType = 1;
            } else if ("5".equals(usertype)) {
                message = "取消需求订单";
                finalType = 2;
            } else {
                message = "";
                finalType = 1;
            }

            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                    .setMessage(message)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // page is reset before the request, so a successful reply reloads from
                            // the first page.
                            page = 1;
                            Map<String, Object> map = new HashMap<>();
                            map.put("act", "cancel_demand");
                            map.put("type", finalType);
                            map.put("certificate", certificate);
                            map.put("userid", userid);
                            map.put("userType", usertype);
                            map.put("froms", "Android");
                            map.put("xqid", xqid);
                            onHttp1(map);
                        }
                    })
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .show();

        } else {
            OrderInfoBean item = mSupplierSaleOrderAdapter.getItem(position);
            // A missing item shows no dialog.
            if (item == null) return;
            final String ordersn = item.getOrderSn();
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                    .setMessage(getString(R.string.confirm_shipment))
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            page = 1;
                            //商品发货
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
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .show();
        }

    }

    @Override
    public void openGallery(final int position) {

        if ("7".equals(type)) {
            //需求订单
            DiscussPriceOrderDataBean itemData = specfiedPrintingAdapter.getItemData(position);
            // The adapter may return no item for the position, and then nothing happens.
            if (itemData == null) return;
            String orderprice = itemData.getOrderprice();
            String xqid = itemData.getXqid();

            if ("3".equals(usertype)) {
                Intent nextIntent = new Intent(ClientManagement1Activity.this, InputBoxActivity.class);
                nextIntent.putExtra("orderprice", orderprice);
                nextIntent.putExtra("xqid", xqid);
                startActivityForResult(nextIntent, 0);
            } else if ("5".equals(usertype)) {
                //立即购买
                mClickItemData = itemData;
                final String url = ConstValue.SERVR_URL + "order.php";
                Map<String, Object> map = new HashMap<>();
                map.put("act", "check_demand_order");
                map.put("certificate", certificate);
                map.put("userid", userid);
                map.put("userType", usertype);
                map.put("froms", "Android");
                map.put("xqid", xqid);
                // Only discuss-price demands carry a yjid; plain demands are checked by xqid
                // alone.
                if (itemData.isDiscussOrder()) {
                    map.put("yjid", itemData.getYjid());
                }
                LogUtil.Error("Test", "订单页面--请求参数" + map);
                // Code 2 routes the reply to the ConfirmOrderActivity branch of onSuccess.
                new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, map, 2);
            }

        } else {
            //采购订单
            final OrderInfoBean item = mSupplierSaleOrderAdapter.getItem(position);
            if (item == null) return;
            final String ordersn = item.getOrderSn();
            String mayChangeRiceGold = item.getMayChangeRiceGold();
            // The dialog is seeded with the order number and the adjustable amount from the item;
            // button 0 closes it, button 1 sends change_rice_gold.
            mAlertView2 = new AlertView2(
                    ordersn,
                    mayChangeRiceGold,
                    null,
                    new String[]{"取消", "立即兑换"},
                    null, this,
                    AlertView2.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {

                            // This position is the dialog button index, not the list row that
                            // opened it.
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
                                // The amount sent is whatever the dialog returns from
                                // getInAnimation1 when the button is pressed.
                                map.put("changericegold", mAlertView2.getInAnimation1());
                                map.put("froms", "Android");
                                onHttp(map);
                                LogUtil.Error("Test", "订单页面--供应商订单详情=" + mAlertView2.getInAnimation1());

                            }
                        }
                    });
            mAlertView2.setMarginBottom(200);
            mAlertView2.show();

        }

    }

    /**
     * Sends a demand action to demand.php with request code 1, so a successful reply reloads page
     * 1 like the supplier actions.
     */
    private void onHttp1(Map<String, Object> map) {
        String url = ConstValue.SERVR_URL + "demand.php";
        Okhttp okhttp = new Okhttp();
        okhttp.setRequestCallBack(this)
                .OnHttps(url, this, this, map, 1);
    }

    @Override
    public void onRePayment(int position) {
        OrderInfoBean item = mOrderListAdapter.getItem(position);

        if (item == null) return;

        String orderSn = item.getOrderSn();
        String orderId = item.getOrderId();

        Intent intent = new Intent(ClientManagement1Activity.this, SettlementCenterActivity.class);
        intent.putExtra("ordersn", orderSn);
        intent.putExtra("orderid", orderId);
        intent.putExtra("mComeFrom", "discussPrice");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onViewTheDetails(int position) {
        OrderInfoBean item = mOrderListAdapter.getItem(position);
        if (item == null) return;
        String orderId = item.getOrderId();
        String shippingType = item.getShippingStatus();
        Intent intent = new Intent(ClientManagement1Activity.this, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("shippingstatus", shippingType);
        intent.putExtra("orderstatus", getOrderStatusText(shippingType));
        startActivityForResult(intent, 1);
        LogUtil.Error("Test", "充值记录0001=");
    }

    @Override
    public void onCancel(int position) {
        if ("4".equals(type)) {
            OrderInfoBean item = mOrderListAdapter.getItem(position);
            if (item == null) return;
            final String orderid = item.getOrderId();
            final String orderSn = item.getOrderSn();
            if (UserSharedPref.getInstance().isSalesman()) {
                //制单订单
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle("取消订单")
                        .setMessage(getString(R.string.order_number) + orderSn)
                        .setMessageGravity(Gravity.CENTER)
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelAnOrder(orderid);
                            }
                        })
                        .show();
            } else {
                //采购订单
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle(getString(R.string.confirm_receipt))
                        .setMessage(getString(R.string.order_number) + orderSn)
                        .setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelAnOrder(orderid);
                            }
                        })
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .show();
            }


        }
    }

    /**
     * Salesmen send cancel_order; every other user sends upload_order_certificate with uploadtype
     * 0 and action "add". Both go to order.php with code 1, so success reloads page 1.
     */
    private void cancelAnOrder(String orderid) {
        final String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> map = new HashMap<>();
        if (UserSharedPref.getInstance().isSalesman()) {
            //业务员取消订单
            map.put("act", "cancel_order");
        } else {
            //采购订单
            map.put("act", "upload_order_certificate");
            map.put("uploadtype", 0);
            map.put("action", "add");
        }
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("orderid", orderid);
        map.put("userType", usertype);
        map.put("froms", "Android");

        Okhttp okhttp = new Okhttp();
        okhttp.setRequestCallBack(ClientManagement1Activity.this)
                .OnHttps(url, ClientManagement1Activity.this, this, map, 1);
    }

    /**
     * Maps a shipping status code to display text: "0" to "5" are known, "1" and "4" give the same
     * text, and anything else, including null, gives an empty string.
     */
    private String getOrderStatusText(String orderstatus) {
        if ("0".equals(orderstatus)) {
            return "未发货";
        }
        if ("1".equals(orderstatus)) {
            return "已发货";
        }
        if ("2".equals(orderstatus)) {
            return "已完成";
        }
        if ("3".equals(orderstatus)) {
            return "配货中";
        }
        if ("4".equals(orderstatus)) {
            return "已发货";
        }
        if ("5".equals(orderstatus)) {
            return "发货中";
        }
        return "";
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        switch (requestCode) {
            case 0:
                String s = response.body();
                // Type decides the parser; a type outside "1" to "7" leaves the reply unread.
                if ("1".equals(type)) {
                    //我的客户
                    processData(s);
                } else if ("2".equals(type)) {
                    //客户搜索
                    processData1(response);
                } else if ("3".equals(type)) {
                    //搜索订单
                    processData2(s);
                } else if ("4".equals(type)) {
                    //搜索采购订单
                    processData3(s);
                } else if ("5".equals(type)) {
                    //搜索销售订单
                    processData4(s);
                } else if ("6".equals(type)) {
                    //搜索账单
                    processData5(s);
                } else if ("7".equals(type)) {
                    //搜索需求订单
                    processData6(s);
                }
                break;
            case 1:
                String response1 = response.body();
                LogUtil.Error("Test", "订单页面--供应商订单详情=" + response1);
                CommonalityDTO commonalityDTO = GsonUtils.changeGsonToBean(response1, CommonalityDTO.class);
                if (commonalityDTO == null) {
                    ToastUtil.showToast(ClientManagement1Activity.this, "数据格式错误");
                    break;
                }
                // Error 1 marks a successful action: its message is shown, result 1 is passed to
                // the caller and page 1 is reloaded; any other value only shows the server
                // message.
                if (commonalityDTO.getError() == 1) {
                    ToastUtil.showToast(ClientManagement1Activity.this, commonalityDTO.getMessage());
                    setResult(1);


                    page = 1;
                    getKehu(page, true);

                } else {
                    ToastUtil.showToast(ClientManagement1Activity.this, commonalityDTO.getMessage());

                }
                break;
            case 2:
                LogUtil.Error("Test", "订单页面--立即购买请求返回=" + response.body());
                DiscussPriceOrderedServerResult serverResult = BaseServerResult.parseData(response.body(), DiscussPriceOrderedServerResult.class);
                if (BaseServerResult.isNormal(serverResult)) {
                    DiscussPriceOrderedDataBean dataBean = serverResult.getOrderList();
                    Intent intent = new Intent(ClientManagement1Activity.this, ConfirmOrderActivity.class);
                    // Address checking is required only when the remembered item is a
                    // discuss-price demand; with no remembered item it is false.
                    boolean isNeedCheckAddress = mClickItemData != null && mClickItemData.isDiscussOrder();

                    intent.putExtra("is_need_check_address", isNeedCheckAddress);
                    // The parsed order data is passed whole to ConfirmOrderActivity as a
                    // Serializable extra.
                    intent.putExtra("response", (Serializable) dataBean);
                    intent.putExtra("mComeFrom", "discussPrice");
                    startActivity(intent);
                } else {
                    // A null parse result falls back to a fixed format-error text instead of the
                    // server message.
                    ToastUtil.showLongToast(ClientManagement1Activity.this, serverResult != null ? serverResult.getMessage() : "数据格式错误");
                }

                break;
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        Okhttp.ParseError(ClientManagement1Activity.this, response);
        if (requestCode == 0) {
            onProcess();
        }


    }

    @Override
    public void onDiscussPriceClick(final DiscussPriceOrderDataBean orderData) {
        DiscussPriceDialog.show(getSupportFragmentManager(), orderData.getUserprice(), orderData.getExpectday(),
                orderData.getMaxcount(), orderData.isLastDiscussPrice(), new DiscussPriceDialog.DiscussPriceDialogClickListener() {
                    @Override
                    public void onSubmitButtonClick(String userPrice, String userContent, String expectDay) {
                        if (mPresenter != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("userprice", userPrice);
                            map.put("usercont", userContent);
                            map.put("expectday", expectDay);
                            map.put("yjid", orderData.getYjid());
                            mPresenter.submitDiscussPrice(map);
                        }
                    }
                });
    }

    @Override
    public void onSubmitOrderClick(final DiscussPriceOrderDataBean orderData) {
        if ("3".equals(usertype)) {
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                    .setMessage(getString(R.string.supplier_discuss_price_ok_message))
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPresenter != null) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("yjid", orderData.getYjid());
                                mPresenter.submitDiscussPrice(map);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .show();
        }

    }

    @Override
    public void onReNegotiating(DiscussPriceOrderDataBean data) {
        OfferProductParametersActivity.open(this, data);
    }

    /**
     * Handled on the main thread, since getKehu touches views; any posted RefreshOrderListEvent
     * reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        //刷新列表
        page = 1;
        getKehu(page, true);
    }

    @Override
    public void onSearchKeyClick(String key) {
        if (edit_name != null) {
            edit_name.setText(key);
        }
        this.search = key;
        hideSoftInput();
        page = 1;
        getKehu(page, true);
    }

}
