/*
 * Shows one order as a supplier sees it and lets the supplier act on it. initView reads the order
 * id from the intent and starts getViewDetails, which posts to supplier.php with credentials from
 * the "config" preferences. onSuccess sends each reply by callback type: 0 goes to processData,
 * which fills the header, goods rows, balance log, times, action bar and voucher cards; 2 goes to
 * processData1 for the send-goods reply; 1 is the rice-gold exchange reply, handled inline.
 * processData stores ordersn, mOrderInfoBean, maychangericegold and isFocusUpdateVoucher, which
 * onClick later reads, so the action buttons depend on a detail load having finished first.
 * Pull-to-refresh, onResume with the walk flag set, a RefreshOrderListEvent and every successful
 * action all run the detail load again.
 */
package com.Brirovo.DaMiYinApp.module.order.detail.supplier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.TableAdapter;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.NewExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.VoucherItemView;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.SupplierInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherActivity;
import com.Brirovo.DaMiYinApp.module.order.voucher.bean.VoucherDataInfoBean;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView2;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：供应商订单详情
 */
@BindEventBus
public class SupplierOrderDetailActivity extends BaseActivity implements View.OnClickListener, OkhttpBack {

    private ViewGroup tableTitle;
    /**
     * Grid for the order balance log; a new TableAdapter is set on it only when a detail reply
     * carries a non-empty log.
     */
    private GridView tableListView;
    /**
     * userid, certificate and usertype are re-read from the "config" preferences on every
     * getViewDetails call and reused by the send-goods and exchange requests; each is an empty
     * string when the key is missing.
     */
    private String userid;
    private String certificate;
    private String usertype;
    /**
     * Order serial number taken from the latest detail reply; the send-goods and exchange requests
     * identify the order by it, so it stays null until a detail load succeeds.
     */
    private String ordersn;
    private LayoutInflater inflater;
    private AlertView mAlertView;
    /**
     * Rice-gold exchange dialog, built anew on each click; its item listener reads the entered
     * amount back through getInAnimation1.
     */
    private AlertView2 mAlertView2;

    private TextView text_corporate_name, text_contact_way, text_contactname, imgbtnBack, tv_title,
            text_contactphone, tv_orderprice, text_peisong, text_revicedInfo;
    /**
     * Order id from the "orderid" intent extra; it is the key sent with every detail request and
     * is null when the extra is absent.
     */
    private String orderid;
    /**
     * linear_dizhi holds the delivery address rows and is hidden when the reply has an empty
     * address.
     */
    private LinearLayout lin_orderbalancelog, linear_dizhi;
    /**
     * Every success or error callback calls onRefreshComplete on this view, so the pull indicator
     * stops whichever request finished.
     */
    @BindView(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView mPullRefreshScrollView;
    @BindView(R.id.supplier_order_detail_status)
    private TextView mOrderStatusView;
    /**
     * onClick compares against this reference before its id switch; the view is visible only when
     * a price-detail URL exists and the order is not a pickup.
     */
    @BindView(R.id.order_price_detail)
    @BindClick
    private View mOrderPriceDetailButton;
    /**
     * Container for one VoucherItemView card per supplier with voucher images; initVoucherData
     * rebuilds it on every detail load.
     */
    @BindView(R.id.voucher_item_content_view)
    private LinearLayout mVoucherContentView;
    @BindView(R.id.submit_voucher_button)
    private Button mSubmitVoucherButton;
    /**
     * Latest order detail, read by onClick for the price-detail page and the forced voucher
     * upload.
     */
    private OrderInfoBean mOrderInfoBean;
    /**
     * True when the order forces a voucher upload and the first supplier has no voucher images
     * yet; it sends the confirm-shipment click to VoucherActivity instead of the confirmation
     * dialog.
     */
    private boolean isFocusUpdateVoucher;
    /**
     * Endpoint for both the detail load and the send-goods request.
     */
    private String url = ConstValue.SERVR_URL + "supplier.php";

    @BindView(R.id.details_order_number)
    private TextView mDetailsOrderNumber;
    @BindView(R.id.details_delivery_time)
    private TextView mDeliveryTime;
    @BindView(R.id.details_receipt_time)
    private TextView mReceiptTime;
    /**
     * Serves two roles, confirm shipment or rice-gold exchange; onClick tells them apart only by
     * the button text.
     */
    private Button submit_credentials;
    @BindView(R.id.details_order_time)
    private TextView mDetailsOrderTime;
    @BindView(R.id.discuss_delivery_date_parameter)
    private TextView mDeliveryDate;

    /**
     * Spec views of the current goods rows, used to keep at most one expanded; cleared before each
     * rebuild so views from earlier loads are not touched.
     */
    private ArrayList<NewExpandTextView> mGoodsParamsView = new ArrayList<>();

    @Override
    protected int getContentViewLayoutResID() {

        return R.layout.activity_view_details2;
    }

    @Override
    protected void initView() {

        // Views without @BindView are looked up here; linelay, layout_validate and the text views
        // must be found before the first reply arrives, since processData writes to all of them.
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);

        tv_orderprice = (TextView) findViewById(R.id.tv_orderprice);

        text_contactname = (TextView) findViewById(R.id.text_contactname);

        text_contactphone = (TextView) findViewById(R.id.text_contactphone);
        text_contactphone.setOnClickListener(this);
        text_revicedInfo = (TextView) findViewById(R.id.text_revicedInfo);
        text_corporate_name = (TextView) findViewById(R.id.text_corporate_name);
        text_contact_way = (TextView) findViewById(R.id.text_contact_way);
        text_contact_way.setOnClickListener(this);
        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        text_peisong = (TextView) findViewById(R.id.text_peisong);
        linear_dizhi = (LinearLayout) findViewById(R.id.linear_dizhi);
        linelay = (FrameLayout) findViewById(R.id.line2);
        tableTitle = (ViewGroup) findViewById(R.id.table_title);
        tableListView = (GridView) findViewById(R.id.list);
        lin_orderbalancelog = (LinearLayout) findViewById(R.id.lin_orderbalancelog);
        layout_validate = (LinearLayout) findViewById(R.id.list_relative);
        inflater = LayoutInflater.from(this);
        /**
         * 获取详情数据
         */

        getViewDetails();
    }
    /**
     * Pulling is allowed only from the top, and each pull repeats the same detail request as the
     * first load.
     */
    @Override
    protected void initData() {
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getViewDetails();
            }
        });
    }
    /**
     * Adds a card with no voucher data, using the same width and top margin as the overload that
     * fills a card from a supplier.
     */
    private void addVoucherItemView() {
        VoucherItemView voucherItemView = new VoucherItemView(this);
        voucherItemView.setListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ResourceUtil.getDimension(R.dimen.dp34), 0, 0);
        mVoucherContentView.addView(voucherItemView, layoutParams);
    }

    /**
     * Credentials are read again on each call, so a reload after the preferences change sends the
     * new values; the request uses index 0, which maps to callback type 0.
     */
    private void getViewDetails() {
        SharedPreferences sp = this.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");
        userid = sp.getString("userid", "");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("act", "supplier_order_detail");
        params.put("orderid", orderid);
        params.put("certificate", certificate);
        params.put("userid", userid);
        params.put("userType", usertype);
        params.put("froms", "Android");
        onHttp(params, 0);

    }

    private void onHttp(Map<String, Object> params, int i) {
        // age records which request was sent last through onHttp. The detail load (0) uses
        // callback type 0 and send-goods (1) uses callback type 2, so onSuccess picks the
        // handler from the callback type of each response.
        age = i;
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this,
                params, i == 0 ? 0 : 2);

    }

    /**
     * Container for the inflated goods rows; emptied at the start of each goods rebuild.
     */
    private LinearLayout layout_validate;
    private int age = 0;

    /**
     * Handles the send-goods reply: error code 1 is the success path here, which sets result 1 for
     * the caller, reloads the details and hides the action bar, while any other code only shows
     * the server message. An unparseable body returns without any message.
     */
    private void processData1(Response<String> response) {
        final String retString = response.body();
        LogUtil.Error("Test", "订单页面--供应商确认收货" + "=" + retString);
        CommonalityDTO dto = GsonUtils.changeGsonToBean(retString,
                CommonalityDTO.class);
        if (dto == null) {
            return;
        }
        if (dto.getError() == 1) {
            setResult(1);
            ToastUtil.showToast(this, dto.getMessage());
            getViewDetails();
            linelay.setVisibility(View.GONE);

        } else {
            ToastUtil.showToast(this, dto.getMessage());
        }
    }

    /**
     * Amount shown in the exchange dialog; set only when the exchange conditions hold, so
     * otherwise it keeps whatever an earlier load stored.
     */
    private String maychangericegold;


    /**
     * A reply that cannot be parsed goes to OkgoError; a parsed reply that is not normal only
     * shows its message and leaves the screen as it was.
     */
    private void processData(Response<String> response) {
        final String retString = response.body();
        LogUtil.Error("Test", "订单页面--供应商订单详情" + "=" + retString);
        OrderDetailServerResult result = BaseServerResult.parseData(retString,OrderDetailServerResult.class);
        if(result==null){
            Okhttp.OkgoError(this,response);
            return;
        }
        if(!BaseServerResult.isNormal(result)){
            ToastUtil.showToast(this, result.getMessage());
            return;
        }
        final OrderInfoBean orderInfo = result.getData();
        // Stored after the null check, so a response without data keeps the previous value.
        // onClick reads it for the price-detail and voucher paths.
        if(orderInfo==null){
            return;
        }
        mOrderInfoBean = orderInfo;
        // Example: a non-empty URL with isPickup false makes the button visible; the same URL on a
        // pickup order hides it.
        boolean canShowPriceDetail = !TextUtils.isEmpty(orderInfo.getOfferPriceDetailUrl()) && !orderInfo.isPickup();
        mOrderPriceDetailButton.setVisibility(canShowPriceDetail?View.VISIBLE:View.GONE);
        mOrderStatusView.setText(orderInfo.getOrderStatus());
            // An empty address is treated as self-pickup, so the address section is hidden;
            // otherwise the consignee phone is underlined so it reads as tappable, and clicking it
            // goes to onClick.
            if (TextUtils.isEmpty(orderInfo.getAddress())) {
                linear_dizhi.setVisibility(View.GONE);
                text_peisong.setText("上门自提");
            } else {
                linear_dizhi.setVisibility(View.VISIBLE);
                text_peisong.setText("商家配送");
                text_contactphone.setText(orderInfo.getMobile());
                text_contactphone.getPaint().setFlags(text_contactphone.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                text_revicedInfo.setText(orderInfo.getAddress());
            }
            Okhttp.JudgmentURL(orderInfo.getGoodsImg());
            tv_orderprice.setText(getString(R.string.the_total_amount_of_orders)+orderInfo.getMoney());
            text_contactname.setText(orderInfo.getConsignee());
            text_corporate_name.setText(orderInfo.getRealName());
            text_contact_way.setText(orderInfo.getMobilephone());
            text_contact_way.getPaint().setFlags(text_contact_way.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Updated on every load; the send-goods and exchange requests read it at click time.
            ordersn = orderInfo.getOrderSn();

            String supplierDetailsOrderNumberFormat = getString(R.string.supplier_details_order_number);
            mDetailsOrderNumber.setText(String.format(supplierDetailsOrderNumberFormat,ordersn));

            String supplierDetailsOrderTimeFormat = getString(R.string.supplier_details_order_time);
            String addTime  = orderInfo.getAddtime();
            mDetailsOrderTime.setText(String.format(supplierDetailsOrderTimeFormat,addTime));

            /**
             * 期望交货时间
             */
            String supplierDeliveryDate = orderInfo.getSupplierExpectDay();
            // The view is hidden when the expected date is empty, but its text is still formatted
            // from the value.
            mDeliveryDate.setVisibility(TextUtils.isEmpty(supplierDeliveryDate)?View.GONE:View.VISIBLE);
            String message = getString(R.string.discuss_delivery_date_parameter);
            mDeliveryDate.setText(String.format(message, supplierDeliveryDate));

            /**
             * 订单中的商品列表
             */
            layout_validate.removeAllViews();
            // Clearing the rows and the spec list first keeps a refresh from appending a second
            // copy of every goods row.
            mGoodsParamsView.clear();
            if (orderInfo.getGoodsList() != null) {
                for (int i = 0; i < orderInfo.getGoodsList().size(); i++) {
                    View layout = inflater.inflate(
                            R.layout.order_detail_goods_attr, null);

                    layout.setTag(i);
                    layout_validate.addView(layout);

                    ImageView ig_goodsimg = (ImageView) layout
                            .findViewById(R.id.ig_goodsimg);
                    TextView tv_goodsname = (TextView) layout
                            .findViewById(R.id.tv_goodsname);
                    TextView tv_price = (TextView) layout
                            .findViewById(R.id.tv_price);
                    final NewExpandTextView tv_spec = (NewExpandTextView) layout.findViewById(R.id.tv_spec);
                    // The listener captures this row's tv_spec, so the identity check skips the
                    // row that fired and collapses all others; with three rows, expanding row 1
                    // calls setExpanded(false) on rows 0 and 2.
                    tv_spec.setListener(new NewExpandTextView.OnExpandListener() {
                        @Override
                        public void onExpandChange(boolean expand) {
                            // Guards the loop when no spec views have been registered.
                            if (ArrayUtil.isEmpty(mGoodsParamsView)) {
                                return;
                            }
                            // 只保留当前展开的规格，收起其余商品
                            for (NewExpandTextView textView : mGoodsParamsView) {
                                if (textView == tv_spec) {
                                    continue;
                                }
                                textView.setExpanded(false);
                            }
                        }
                    });
                    // Registered before the text is set, so every spec view built in this pass
                    // takes part in the single-expanded rule.
                    mGoodsParamsView.add(tv_spec);
                    tv_spec.setNeedExpand(true);
                    TextView tv_price1 = (TextView) layout
                            .findViewById(R.id.tv_price1);
                    // Glide is given the application context, so the image request follows the
                    // application lifecycle rather than this activity's.
                    Glide.with(MyApplication.getApplication())
                            .load(Okhttp.JudgmentURL(orderInfo.getGoodsList().get(i)
                                    .getGoodsThumb())).centerCrop()
                            .placeholder(R.mipmap.icon_default_gray)
                            .into(ig_goodsimg);
                    tv_goodsname.setText(orderInfo.getGoodsList().get(i).getGoodsName());
                    tv_spec.setText(ConvertUtil.convertToDouble2(orderInfo.getGoodsList().get(i)
                            .getGoodsFormatAttr()));
                    tv_price.setTextColor(getResources().getColor(R.color.user_text1));

                    // Quantity is shown as "x" followed by the number, for example "x5"; the
                    // second price view is hidden for every row.
                    tv_price.setText("x"
                            + orderInfo.getGoodsList().get(i).getGoodsNumber());

                    tv_price1.setVisibility(View.GONE);

                }
            }
            // A null or empty balance log leaves the grid untouched; a non-empty one replaces the
            // adapter and shows the section.
            if (orderInfo.getOrderBalanceLog() != null) {
                if (orderInfo.getOrderBalanceLog().size() > 0) {

                    lin_orderbalancelog.setVisibility(View.VISIBLE);
                    TableAdapter tableAdapter = new TableAdapter(
                            SupplierOrderDetailActivity.this, orderInfo.getOrderBalanceLog());
                    tableListView.setAdapter(tableAdapter);
                }
            }
            String shippingStatus = orderInfo.getShippingStatus();

            // The delivery time shows when either flag is set, so a receipt time is always shown
            // together with a delivery time; example: receipt true and delivery false makes both
            // visible.
            mDeliveryTime.setVisibility((orderInfo.isDisplayDeliveryTime() || orderInfo.isDisplayReceiptTime())?View.VISIBLE:View.GONE);
            String deliveryTime = getString(R.string.details_delivery_time);
            mDeliveryTime.setText(String.format(deliveryTime,orderInfo.getSendTime()));
            mReceiptTime.setVisibility(orderInfo.isDisplayReceiptTime()?View.VISIBLE:View.GONE);
            String receiptTime = getString(R.string.details_receipt_time);
            mReceiptTime.setText(String.format(receiptTime,orderInfo.getShippingtime()));

            // Action bar gate: order status not "2", "0", "4" or "7" and examine "1". Inside it
            // the button starts hidden; shipping status "0" shows it for confirming shipment.
            // Example: status "3", examine "1", shipping "0" shows the bar and the button. Any
            // other status hides the bar.
            if (!"2".equals(orderInfo.getOrderStatusNum())
                    && !"0".equals(orderInfo.getOrderStatusNum())
                    && !"4".equals(orderInfo.getOrderStatusNum()) && !"7".equals(orderInfo.getOrderStatusNum())
                    && "1".equals(orderInfo.getExamine())) {
                submit_credentials.setVisibility(View.GONE);
                if ("0".equals(shippingStatus)) {
                    linelay.setVisibility(View.VISIBLE);
                    submit_credentials.setVisibility(View.VISIBLE);
                }
                if ("2".equals(shippingStatus)) {
                    // convertToDouble falls back to 0.0, so an empty or unparseable amount never
                    // offers the exchange; it also needs finance check "0" and isOld "0".
                    if (ConvertUtil.convertToDouble(orderInfo.getMayChangeRiceGold(), 0.0) > 0) {
                        if ("0".equals(orderInfo.getFinanceCheck())
                                && "0".equals(orderInfo.getIsOld())) {

                            linelay.setVisibility(View.VISIBLE);
                            submit_credentials.setVisibility(View.VISIBLE);
                            maychangericegold = orderInfo.getMayChangeRiceGold();
                            // This label is what onClick checks to open the exchange dialog
                            // instead of the shipment flow.
                            submit_credentials.setText("兑换大米币");
                        }
                    }
                }
            } else {
                linelay.setVisibility(View.GONE);
            }

            // Certificate status "1" or "2" allows the voucher button; "1" labels it for a first
            // upload and "2" for a re-upload.
            boolean canShowVoucherButton = "1".equals(orderInfo.getCertStatus()) || "2".equals(orderInfo.getCertStatus());
            isFocusUpdateVoucher = orderInfo.idUploadVoucherForce() && !ArrayUtil.isEmpty(orderInfo.getSupplier()) && OrderDetailsActivity.isVoucherImageEmpty(orderInfo.getSupplier().get(0));
            // The voucher button is hidden for quality brokers, for order status "2", and for any
            // other certificate status.
            if(UserSharedPref.getInstance().isQualityBroker() || "2".equals(orderInfo.getOrderStatusNum()) || !canShowVoucherButton){
                mSubmitVoucherButton.setVisibility(View.GONE);
            }else {

                if("1".equals(orderInfo.getCertStatus())){
                    mSubmitVoucherButton.setText("上传凭证");
                }else {
                    mSubmitVoucherButton.setText("重新上传凭证");
                }
                // Showing the voucher button also shows the action bar, even when the status gate
                // above hid it.
                linelay.setVisibility(View.VISIBLE);
                mSubmitVoucherButton.setVisibility(View.VISIBLE);
                mSubmitVoucherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoucherActivity.open(SupplierOrderDetailActivity.this,"提交",orderInfo);
                    }
                });
            }

            // The pickup check runs last, so for pickup orders the action bar is hidden whatever
            // the earlier steps set.
            if(orderInfo.isPickup()){
                linelay.setVisibility(View.GONE);
            }
            initVoucherData(orderInfo.getSupplier());
    }

    /**
     * For quality brokers the card area is hidden and nothing is built; for other users the cards
     * are rebuilt from the supplier list.
     */
    private void initVoucherData(ArrayList<SupplierInfoBean> supplier) {

        if(UserSharedPref.getInstance().isQualityBroker()) {
            mVoucherContentView.setVisibility(View.GONE);
            return;//质量经纪人不需要显示凭证，如果意外出现直接隐藏
        }
        // Old cards are removed before the empty check, so a reply with no suppliers leaves the
        // area empty instead of stale.
        mVoucherContentView.removeAllViews();
        if(ArrayUtil.isEmpty(supplier)){
            return;
        }
        for (int i = 0; i < supplier.size(); i++) {
            addVoucherItemView(supplier.get(i));
        }
    }

    /**
     * Suppliers for which isVoucherImageEmpty is true get no card. A missing delivery voucher
     * leaves the delivery part unset, and a missing sample voucher hides the sample part.
     */
    private void addVoucherItemView(SupplierInfoBean supplierInfo) {
        if(OrderDetailsActivity.isVoucherImageEmpty(supplierInfo)){
            return;
        }
        VoucherDataInfoBean deliveryOrder =  supplierInfo.getCertificate().getDeliveryOrder();
        VoucherDataInfoBean sampleOrder =  supplierInfo.getCertificate().getSampleOrder();

        VoucherItemView voucherItemView = new VoucherItemView(this);
        // Supplier users get a null name; other users see each supplier's name on its card.
        String supplier = UserSharedPref.getInstance().isSupplier()?null:supplierInfo.getSupplierName();
        voucherItemView.setSuplierName(supplier);
        if(deliveryOrder!=null) {
            voucherItemView.setVoucherStatus(deliveryOrder.getStatus(), deliveryOrder.getStatusName());
            voucherItemView.setVoucherNotice(deliveryOrder.getReason());
            voucherItemView.setVoucherImages(deliveryOrder.getImageUrlList());
        }
        if(sampleOrder!=null){
            voucherItemView.setSampleStatus(sampleOrder.getStatus(),sampleOrder.getStatusName());
            voucherItemView.setSampleNotice(sampleOrder.getReason());
            voucherItemView.setSampleImages(sampleOrder.getImageUrlList());
        }else {
            voucherItemView.hideSampleView();
        }
        voucherItemView.setListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ResourceUtil.getDimension(R.dimen.dp34), 0, 0);
        mVoucherContentView.addView(voucherItemView, layoutParams);
    }

    /**
     * The details reload whenever the application's walk flag is set on resume; the flag is not
     * cleared here, so every resume reloads while it stays set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /*
         * 巡店回来处理
		 */
        if (MyApplication.getApplication().getWalk()) {
            linelay.setVisibility(View.GONE);
            getViewDetails();

        }
    }

    /**
     * Cancels any OkGo requests tagged with this activity, so replies stop arriving after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Bottom action bar holding the shipment/exchange and voucher buttons; processData, both
     * action replies, onResume and the refresh event all change its visibility.
     */
    private FrameLayout linelay;

    /**
     * The price-detail button is matched by reference before the id switch, and the null check
     * covers a click made before any detail has loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==mOrderPriceDetailButton){
            if (mOrderInfoBean != null) WebBrowserActivity.open(this,mOrderInfoBean.getOfferPriceDetailUrl(),getString(R.string.order_price_detail_title));
            return;
        }
        switch (v.getId()) {
            case R.id.submit_credentials:
                /**
                 * 兑换大米币
                 */
                if ("兑换大米币".equals(submit_credentials.getText().toString())) {
                    mAlertView2 = new AlertView2(ordersn,
                            maychangericegold, null, new String[]{"取消",
                            "立即兑换"}, null, this,
                            AlertView2.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is cancel and only closes the dialog; position 1 sends
                            // the exchange request with the amount read from the dialog.
                            if (position == 0) {
                                mAlertView2.dismiss();

                            } else if (position == 1) {
                                String url = ConstValue.SERVR_URL
                                        + "supplier.php";
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("act", "change_rice_gold");
                                params.put("ordersn", ordersn);
                                params.put("certificate", certificate);
                                params.put("userid", userid);
                                params.put("userType", usertype);
                                params.put("changericegold",
                                        mAlertView2.getInAnimation1());
                                params.put("froms", "Android");
                                onHttp1(params);
                                LogUtil.Error("Test", "订单页面--供应商订单详情" + "="
                                        + mAlertView2.getInAnimation1());
                            }
                        }
                    });
                    // Raises the dialog 200 above the bottom before showing it.
                    mAlertView2.setMarginBottom(200);
                    mAlertView2.show();

                } else {
                    // When a voucher upload is forced and missing, the click opens the upload
                    // screen in its confirm-shipment mode and no shipment request is sent.
                    if (isFocusUpdateVoucher) {
                        //必须上传凭证再确认发货
                        VoucherActivity.open(this, "确认发货", mOrderInfoBean);
                        return;
                    }
                    // Shipment is sent only from the positive button; the negative button has no
                    // listener and only closes the dialog.
                    CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(getSupportFragmentManager());
                    dialogBuilder.setTitle(getString(R.string.dialog_tile_notice))
                            .setMessage(getString(R.string.confirm_shipment))
                            .setMessageGravity(Gravity.CENTER)
                            .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                            .setPositiveButton(getString(R.string.common_dialog_ok),new View.OnClickListener(){
                                @Override
                                public void onClick(View v){
                                    Map<String, Object> params = new HashMap<String, Object>();
                                    params.put("act", "supplier_send_goods");
                                    params.put("ordersn", ordersn);
                                    params.put("certificate", certificate);
                                    params.put("userid", userid);
                                    params.put("userType", usertype);
                                    // Sent with callback type 2, so the reply to this request is
                                    // handled by processData1, not processData.
                                    onHttp(params, 1);
                                }
                            })
                            .show();

                }
                break;
            // Both contact views pass their displayed text to ContextCompat1.contextCompat, so the
            // action uses whatever number the last load wrote there.
            case R.id.text_contact_way:
                ContextCompat1.contextCompat(this, text_contact_way.getText()
                        .toString(), "");
                break;
            case R.id.text_contactphone:
                ContextCompat1.contextCompat(this, text_contactphone.getText()
                        .toString(), "");
                break;
        }

    }

    /**
     * Rice-gold exchange uses callback type 1, so its reply is handled separately in onSuccess.
     */
    private void onHttp1(Map<String, Object> params) {
        String url = ConstValue.SERVR_URL + "supplier.php";
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this,
                params, 1);

    }

    @Override
    public void onSuccess(int stype, Response<String> response) {
        mPullRefreshScrollView.onRefreshComplete();
        switch (stype) {
            case 0:
            case 2:
                // Type 0 means the detail response. Type 2 means the send-goods reply.
                if (stype == 0) {
                    processData(response);
                } else {
                    processData1(response);
                }
                break;
            // Exchange reply: error code 1 shows the message, hides the action bar and reloads;
            // unlike the send-goods reply it sets no activity result. An unparseable body returns
            // silently.
            case 1:
                final String retString = response.body();
                CommonalityDTO dto = GsonUtils.changeGsonToBean(retString,
                        CommonalityDTO.class);
                if (dto == null) {
                    return;
                }
                if (dto.getError() == 1) {
                    ToastUtil.showToast(this, dto.getMessage());
                    linelay.setVisibility(View.GONE);
                    getViewDetails();

                } else {
                    ToastUtil.showToast(this, dto.getMessage());
                }
                break;

        }
    }

    @Override
    public void onError(int stype, Response<String> response) {
        mPullRefreshScrollView.onRefreshComplete();
        Okhttp.ParseError(this,response);
    }
    /**
     * Runs on the main thread; it hides the action bar and reloads, and the reply then decides
     * again whether the bar is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent refreshOrderListEvent) {
        linelay.setVisibility(View.GONE);
        getViewDetails();
    }
}
