/*
 * Shows one order's details and the actions allowed on it. initView reads the launch extras and
 * the stored user type, then loadData asks the presenter for the order. The presenter answers
 * through initOrderInfo, which fills the status, address, price, goods, voucher and image sections
 * and wires the bottom buttons for the current user type and flags. Those buttons open other
 * screens or call the presenter. Results come back through onActivityResult, onRequestFinish and
 * the EventBus handler, which usually reload the order. The shared fields mOrderId, ordersn,
 * customid and supplier_id are read and rewritten across these callbacks, and tapping an image
 * opens a full-screen pager built by photoView.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SelectCustomersActivity;
import com.Brirovo.DaMiYinApp.activity.SharingToCustomersActivity;
import com.Brirovo.DaMiYinApp.adapter.ViewDetails1Adaper;
import com.Brirovo.DaMiYinApp.adapter.ViewDetailsAdaper;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.NewExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderResultBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.GoodsInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.SupplierInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherActivity;
import com.Brirovo.DaMiYinApp.module.order.voucher.bean.VoucherDataInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.UIUtils;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.ViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onMessageEvent at the end of the class takes RefreshOrderListEvent on the main thread, so the
 * class must be registered with EventBus for that handler to fire.
 */
@BindEventBus
public class OrderDetailsActivity extends BaseMvpActivity<OrderDetailsPresenter> implements OrderDetailsContract.IView {

    /**
     * Keys for the launch extras. When SALESMAN_ORDER_TYPE is "1", initView forces mUserType to
     * "5", and isSalesmanCustomerOrder can then hide the pay and receipt buttons.
     */
    private static final String IS_BROKER_SALE = "is_broker_sale";
    private static final String IS_VIEW_DETAIL = "is_view_detail";
    public static final String SALESMAN_ORDER_TYPE = "salesman_order_type";

    @BindView(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView mPullRefreshScrollView;
    @BindView(R.id.order_detail_supplier_name)
    private TextView mSupplierNameTextView;
    @BindView(R.id.text1)
    private TextView mOrderStatusView;
    @BindView(R.id.text_revicedInfo)
    private TextView mAddressView;
    @BindView(R.id.text_contactphone)
    private TextView mContactPhoneView;
    @BindView(R.id.text_contactname)
    private TextView mContactNameView;
    @BindView(R.id.order_remarks)
    private TextView mRemarks;
    @BindView(R.id.text_ordersn)
    private TextView mOrderSnView;
    @BindView(R.id.tv_orderprice)
    private TextView mOrderTotalPriceView;
    @BindView(R.id.details_order_time)
    private TextView mOrderTime;
    @BindView(R.id.order_cancel_time)
    private TextView mCancelTimeView;
    @BindView(R.id.details_delivery_time)
    private TextView mDeliveryTime;
    @BindView(R.id.details_payment_method)
    private TextView mPaymentMethod;
    @BindView(R.id.details_payment_time)
    private TextView mPaymentTime;
    @BindView(R.id.details_payment_status)
    private TextView mPaymentStatus;
    @BindView(R.id.submit_voucher_button)
    Button mSubmitVoucherButton;
    /**
     * This is still written by the certificate-status branches of initOrderInfo even though it is
     * marked deprecated.
     */
    @BindView(R.id.tv_ordercertificate)
    @Deprecated
    private TextView mOrderCertificateStatus;
    @BindView(R.id.tv_ordercertificate1)
    @Deprecated
    private TextView mOrderSampleStatus;

    @BindView(R.id.supplier_offer)
    private TextView mSupplierOffer;
    @BindView(R.id.discuss_delivery_date_parameter)
    private TextView mDeliveryDate;
    @BindView(R.id.order_detail_pay_mony_title)
    private TextView mPayMoneyTitleView;
    @BindView(R.id.order_data_view)
    private LinearLayout mOrderDataView;
    @BindView(R.id.voucher_item_content_view)
    private LinearLayout mVoucherContentView;

    @BindView(R.id.order_detail_accredits_content_view)
    private View mAccreditsContentView;
    @BindView(R.id.order_detail_accredits)
    private TextView mAccreditsTextView;

    /**
     * Both are refreshed on every initOrderInfo call and drive the status text and the
     * cancelled-order checks.
     */
    private String mPayStatus;
    private String mOrderStatus;

    private LinearLayout linear_dizhi;
    private LinearLayout linear_peisong;
    private TextView text_peisong;


    private TextView text_kehu;
    private TextView text_shangjia;
    private Button mSubmitButton;
    private Button mCancelOrderButton;
    private RelativeLayout linear_kehu;
    private RelativeLayout linear_shangjia;
    /**
     * ordersn appears in the cancel and receipt dialogs. customid is set only by the customer
     * picker result. supplier_id comes from the order or from the supplier picker. The
     * substitute-order button needs both customid and supplier_id to be non-empty.
     */
    private String ordersn;
    private String customid;
    private String supplier_id;
    @Deprecated
    private GridView mOrderCertificateImageView;
    @Deprecated
    private GridView mOrderSampleImageView;
    private TextView locking_balance;

    private GridView mSupplierInfoView;
    /**
     * Configured in initView to exactly two decimals with no grouping, for example 1234.5 becomes
     * "1234.50". Its decimal separator follows the default locale.
     */
    private NumberFormat nf;

    private LinearLayout linlay1,linlay;
    private LayoutInflater inflater;

    private String mUserType;
    private FrameLayout mButtonContentView;
    private String payurl;//二维码的url
    private String wenan;//文案


    public LinearLayout mDetailLinearLayout;
    public RelativeLayout mDetailRelativeLayout;

    private ViewPager mDetailViewPager;




    /**
     * p is the pager page created most recently. mInfo is the position info that each page
     * animates from when shown and back to when closed.
     */
    public PhotoView p;
    public Info mInfo;
    /**
     * Fade used to show (in) and hide (out) the full-screen image overlay mDetailRelativeLayout.
     */
    public AlphaAnimation in = new AlphaAnimation(0, 1);
    public AlphaAnimation out = new AlphaAnimation(1, 0);

    /**
     * al1 holds the certificate image URLs and al2 the shipment image URLs. Both are rebuilt on
     * each load and handed to photoView by the grid click handlers.
     */
    public ArrayList<String> al1 = new ArrayList<>();
    public ArrayList<String> al2 = new ArrayList<>();
    private RelativeLayout lin_activity_price_total;
    private TextView tv_text1,tv_text2,tv_text3;
    private LinearLayout layout_validate;

    private String mOrderId;
    private boolean isViewDetail = false;
    /**
     * initView overwrites this with the extra, which is null when the extra is absent. Every check
     * uses "1".equals(...), so null counts as not being a salesman order.
     */
    private String mSalesmanOrderType = "-1";
    private boolean isBrokerSale;
    private String mDeliveryStatusValue;
    private String mDeliveryStatusString;
    private String mComeFrom;

    /**
     * Spec views of the current goods rows, kept so that expanding one row collapses the others.
     * initOrderInfo clears the list before rebuilding the rows.
     */
    private ArrayList<NewExpandTextView> mGoodsParamsView = new ArrayList<>();

    //授权书
    private String mAccreditsUrl;


    /**
     * Opens the normal, editable detail screen.
     */
    public static void open(Context context, String orderId) {
        open(context, orderId, false);
    }
    /**
     * With isViewDetail true, the non-"6" path hides all bottom buttons, and for user type "6" the
     * order data stays visible while the picker rows stay hidden.
     */
    public static void open(Context context, String orderId, boolean isViewDetail) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra(IS_VIEW_DETAIL, isViewDetail);
        context.startActivity(intent);
    }

    /**
     * Opens a read-only broker-sale view. isBrokerSale changes labels and delivery text, and for a
     * supplier it switches the prices and times to the money, addtime and payTime fields.
     */
    public static void openBrokerSale(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra(IS_VIEW_DETAIL, true);
        intent.putExtra(IS_BROKER_SALE, true);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_view_details;
    }

    @Override
    protected void initView() {

        ViewUtil.addUnderLine(mAccreditsTextView);
        mAccreditsContentView.setOnClickListener(this);


        Intent intent = getIntent();
        // getStringExtra returns null for missing extras, so mSalesmanOrderType,
        // mDeliveryStatusValue and mComeFrom may be null here.
        mSalesmanOrderType = intent.getStringExtra(SALESMAN_ORDER_TYPE);
        mOrderId = intent.getStringExtra("orderid");
        isViewDetail = intent.getBooleanExtra(IS_VIEW_DETAIL, false);
        isBrokerSale = intent.getBooleanExtra(IS_BROKER_SALE, false);
        mDeliveryStatusValue = intent.getStringExtra("shippingstatus");
        mComeFrom = intent.getStringExtra("mComeFrom");


        //底部按钮
        mButtonContentView = (FrameLayout) findViewById(R.id.line2);
        //代客下单新增内容
        linear_kehu = (RelativeLayout) findViewById(R.id.linear_kehu);
        linear_shangjia = (RelativeLayout) findViewById(R.id.linear_shangjia);

        linear_kehu.setOnClickListener(this);
        linear_shangjia.setOnClickListener(this);

        text_kehu = (TextView) findViewById(R.id.text_kehu);
        text_shangjia = (TextView) findViewById(R.id.text_shangjia);



        locking_balance= (TextView) findViewById(R.id.locking_balance);


        // The user type comes from the "config" preferences, defaulting to "". For a salesman
        // order ("1") it is replaced by "5", which lets initOrderInfo show the accredits link.
        mUserType = getSharedPreferences("config", Context.MODE_PRIVATE).getString("usertype", "");
        if ("1".equals(mSalesmanOrderType)) {
            mUserType = "5";
        }
        setHeadTitle("订单详情");
        mSubmitButton = (Button) findViewById(R.id.submit_credentials);

        mContactPhoneView.setOnClickListener(this);




        //供应商信息
        mSupplierInfoView = (GridView) findViewById(R.id.gv_supplier);
        mOrderCertificateImageView = (GridView) findViewById(R.id.gv_ordercertificate);
        mOrderSampleImageView = (GridView) findViewById(R.id.gv_ordercertificate1);
        linlay1 = (LinearLayout) findViewById(R.id.linlay1);
        linlay=(LinearLayout)findViewById(R.id.linlay);


        linear_dizhi = (LinearLayout) findViewById(R.id.linear_dizhi);
        linear_peisong = (LinearLayout) findViewById(R.id.linear_peisong);
        text_peisong = (TextView) findViewById(R.id.text_peisong);

        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setGroupingUsed(false);

        mDetailRelativeLayout = (RelativeLayout) findViewById(R.id.showdetail);
        mDetailViewPager = (ViewPager) findViewById(R.id.showdetail_viewpager);
        mDetailLinearLayout = (LinearLayout) findViewById(R.id.showdetail_linearlayout);


        layout_validate=(LinearLayout)findViewById(R.id.list_relative);
        inflater= LayoutInflater.from(this);
        lin_activity_price_total=(RelativeLayout)findViewById(R.id.lin_activity_price_total);
        lin_activity_price_total.setVisibility(View.GONE);
        tv_text1=(TextView)findViewById(R.id.tv_text1);
        tv_text2=(TextView)findViewById(R.id.tv_text2);
        tv_text3=(TextView)findViewById(R.id.tv_text3);
        mCancelOrderButton = (Button) findViewById(R.id.cancel_an_order);
        mCancelOrderButton.setOnClickListener(this);


        // User type "6" outside view-detail mode gets the substitute-order layout. The order data
        // block is hidden and the customer and supplier picker rows are shown instead.
        mOrderDataView.setVisibility("6".equals(mUserType) && !isViewDetail ? View.GONE : View.VISIBLE);

        if ("6".equals(mUserType) && !isViewDetail) {
            //代客下单新增内容权限
            linear_kehu.setVisibility(View.VISIBLE);
            linear_shangjia.setVisibility(View.VISIBLE);
        }

        // Starts the first load. The views above must be found first, because the presenter's
        // answer writes into them through initOrderInfo.
        loadData();
    }

    @Override
    protected void initData() {
        // Only pulling from the top is allowed. Each pull reloads the order, and onRequestFinish
        // with code 0 ends the refresh animation.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadData();
            }
        });
    }

    private void loadData() {
        // The broker flag is passed with the id, so a broker-sale view reloads through the same
        // request.
        mPresenter.getOrderInfo(mOrderId, isBrokerSale);
    }


    /**
     * Adds one voucher card per supplier below the previous cards, with a dp34 top margin. It
     * skips suppliers without any voucher image. A missing delivery voucher leaves that part
     * unfilled, and a missing sample voucher hides the sample part.
     */
    private void addVoucherItemView(SupplierInfoBean supplierInfoBean) {
        if (isVoucherImageEmpty(supplierInfoBean)) {
            return;
        }

        VoucherDataInfoBean deliveryVoucher = supplierInfoBean.getCertificate().getDeliveryOrder();
        VoucherDataInfoBean sampleVoucher = supplierInfoBean.getCertificate().getSampleOrder();

        VoucherItemView itemView = new VoucherItemView(this);
        itemView.setSuplierName(supplierInfoBean.getSupplierName());
        if (null != deliveryVoucher) {
            itemView.setVoucherStatus(deliveryVoucher.getStatus(), deliveryVoucher.getStatusName());
            itemView.setVoucherNotice(deliveryVoucher.getReason());
            itemView.setVoucherImages(deliveryVoucher.getImageUrlList());
        }

        if (null != sampleVoucher) {
            itemView.setSampleStatus(sampleVoucher.getStatus(), sampleVoucher.getStatusName());
            itemView.setSampleNotice(sampleVoucher.getReason());
            itemView.setSampleImages(sampleVoucher.getImageUrlList());
        } else {
            itemView.hideSampleView();
        }

        itemView.setListener(this);

        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParam.setMargins(0, ResourceUtil.getDimension(R.dimen.dp34), 0, 0);
        mVoucherContentView.addView(itemView, itemParam);
    }


    /**
     * Returns true for a null supplier or certificate, or when neither voucher has a non-empty
     * getImgUrl list. For example, a delivery voucher with an empty list and no sample voucher
     * gives true, so no card is added.
     */
    public static boolean isVoucherImageEmpty(SupplierInfoBean supplierInfoBean) {
        if (null == supplierInfoBean) {
            return true;
        }
        if (null == supplierInfoBean.getCertificate()) {
            return true;
        }


        VoucherDataInfoBean deliveryVoucher = supplierInfoBean.getCertificate().getDeliveryOrder();
        VoucherDataInfoBean sampleVoucher = supplierInfoBean.getCertificate().getSampleOrder();

        if ((null != deliveryVoucher && !ArrayUtil.isEmpty(deliveryVoucher.getImgUrl()))
                || (null != sampleVoucher && !ArrayUtil.isEmpty(sampleVoucher.getImgUrl()))) {
            return false;
        }

        return true;

    }


    /**
     * Both the launch extra "1" and the salesman role are required. When true, the pay and
     * confirm-receipt buttons are not shown.
     */
    private boolean isSalesmanCustomerOrder() {
        return "1".equals(mSalesmanOrderType) && UserSharedPref.getInstance().isSalesman();
    }

    /**
     * 判断是供应商收款订单
     *
     * @return
     */
    private boolean isSupplierReceiveMoney() {
        return isBrokerSale && UserSharedPref.getInstance().isSupplier();
    }


    @Override
    public void initOrderInfo(final OrderInfoBean mOrderInfoBean) {
        // A null result leaves every view as the previous load left it.
        if (null == mOrderInfoBean) {
            return;
        }


        mAccreditsUrl = mOrderInfoBean.getAccredits();
        // The link is only ever made visible here and is never hidden again, so once shown it
        // stays visible across reloads.
        if ("5".equals(mUserType) && !TextUtils.isEmpty(mAccreditsUrl)) {
            mAccreditsContentView.setVisibility(View.VISIBLE);
        }


        mOrderStatus = mOrderInfoBean.getOrderStatus();

        // With no pay info the status becomes "", so none of the "0" (unpaid) checks below match.
        mPayStatus = (mOrderInfoBean.getPayInfo() == null) ? "" : mOrderInfoBean.getPayInfo().getPayStatus();
        mDeliveryStatusValue = mOrderInfoBean.getShippingStatus();
        // This must run before the status text below, because the last branch reads
        // mDeliveryStatusString. A shipping status outside "0" to "5" keeps the previous string,
        // which is null on the first load and shows as empty text.
        ondashabi(mOrderStatus, mPayStatus, mDeliveryStatusValue);

        mPayMoneyTitleView.setText(mOrderInfoBean.isPayed() ? (isBrokerSale ? "实收款" : "实付款：") : "需付款：");
        //交易信息
        if (isSupplierReceiveMoney()) {
            mOrderStatusView.setText(mOrderStatus);
        } else if ("2".equals(mOrderStatus)) {
            mOrderStatusView.setText("已取消");
        } else if ("0".equals(mPayStatus)) {
            //待付款时才显示
            mOrderStatusView.setText("待付款");
        } else {
            mOrderStatusView.setText(mDeliveryStatusString);
        }


        //交易附件信息
        if (mOrderInfoBean.getRevicedInfo() != null && !TextUtils.isEmpty(mOrderInfoBean.getRevicedInfo().getAddress())) {
            linear_dizhi.setVisibility(View.VISIBLE);
            linear_peisong.setVisibility(View.GONE);
            mContactNameView.setText(mOrderInfoBean.getRevicedInfo().getContactName());
            mContactPhoneView.setText(mOrderInfoBean.getRevicedInfo().getContactPhone());
            // The four parts are joined with no separators in province, city, district, address
            // order.
            mAddressView.setText(ConvertUtil.convertToString(mOrderInfoBean.getRevicedInfo().getProvinceName()) + ConvertUtil.convertToString(mOrderInfoBean.getRevicedInfo().getCityName()) + ConvertUtil.convertToString(mOrderInfoBean.getRevicedInfo().getDistrictName()) + ConvertUtil.convertToString(mOrderInfoBean.getRevicedInfo().getAddress()));

        } else {
            linear_dizhi.setVisibility(View.GONE);
            linear_peisong.setVisibility(View.VISIBLE);
            text_peisong.setText(isBrokerSale ? "商家配送" : "上门自提");
        }
        //订单信息
        ordersn = mOrderInfoBean.getOrderSn();
        mOrderSnView.setText(mOrderInfoBean.getOrderSn());

        // Parses the chosen amount, falling back to 0 when it cannot be parsed, and formats it
        // with nf. For example, "88.5" becomes "¥88.50".
        mOrderTotalPriceView.setText("¥" + nf.format(ConvertUtil.convertToDouble(isSupplierReceiveMoney() ? mOrderInfoBean.getMoney() : mOrderInfoBean.getGoodsTotalPrice(), 0d)));

        lin_activity_price_total.setVisibility(View.VISIBLE);
        //平台优惠
        $(R.id.order_platform_discount_view).setVisibility(mOrderInfoBean.isDiscountPrice() ? View.VISIBLE : View.GONE);
        // Unlike the total above, this value goes through string concatenation rather than nf, so
        // it is not fixed to two decimals.
        tv_text1.setText("-¥ " + ConvertUtil.convertToDouble(mOrderInfoBean.getPlanDiscount()));

        //米金优惠
        $(R.id.order_rice_gold_view).setVisibility(mOrderInfoBean.isRicegold() ? View.VISIBLE : View.GONE);
        tv_text2.setText("-" + ConvertUtil.convertToDouble(mOrderInfoBean.getRiceGold()));

        //供应商优惠
        $(R.id.order_supplier_discount_view).setVisibility(mOrderInfoBean.isSupplierDiscount() ? View.VISIBLE : View.GONE);
        mSupplierOffer.setText("-¥ " + mOrderInfoBean.getSupplierDiscount());

        //统一显示到底部
        tv_text3.setText("¥" + ConvertUtil.convertToDouble(isSupplierReceiveMoney() ? mOrderInfoBean.getMoney() : mOrderInfoBean.getOrderAmount()));

        View view;
        // Clearing both the container and the spec list first keeps a reload from duplicating rows
        // or keeping stale views in the collapse group.
        layout_validate.removeAllViews();
        mGoodsParamsView.clear();
        if (mOrderInfoBean.getGoodsList() != null) {
            for (int i = 0; i < mOrderInfoBean.getGoodsList().size(); i++) {
                view = inflater.inflate(R.layout.order_detail_goods_attr, null);
                view.setTag(i);
                layout_validate.addView(view);
                ImageView goodsImage = (ImageView) view.findViewById(R.id.ig_goodsimg);
                TextView goodsName = (TextView) view.findViewById(R.id.tv_goodsname);
                TextView goodsPrice = (TextView) view.findViewById(R.id.tv_price);
                final NewExpandTextView tv_spec = (NewExpandTextView) view.findViewById(R.id.tv_spec);
                // The handler ignores isExpanded, so any expand or collapse on this row sets every
                // other row's spec view to collapsed.
                tv_spec.setListener(new NewExpandTextView.OnExpandListener() {
                    @Override
                    public void onExpandChange(boolean isExpanded) {
                        if (ArrayUtil.isEmpty(mGoodsParamsView)) {
                            return;
                        }
                        for (NewExpandTextView v : mGoodsParamsView) {
                            if (v == tv_spec) {
                                continue;
                            }

                            v.setExpanded(false);
                        }
                    }
                });
                mGoodsParamsView.add(tv_spec);
                tv_spec.setNeedExpand(true);
                TextView tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
                TextView tv_price2 = (TextView) view.findViewById(R.id.tv_price2);

                Glide.with(MyApplication.getApplication()).load(Okhttp.JudgmentURL(mOrderInfoBean.getGoodsList().get(i).getGoodsThumb())).centerCrop().placeholder(R.mipmap.icon_default_gray).into(goodsImage);
                goodsName.setText(mOrderInfoBean.getGoodsList().get(i).getGoodsName());
                // The row's spec view is hidden when the converted attribute text is empty.
                String mGoodsFormatAttr = ConvertUtil.convertToDouble2(mOrderInfoBean.getGoodsList().get(i).getGoodsFormatAttr());
                tv_spec.setText(mGoodsFormatAttr);
                tv_spec.setVisibility(TextUtils.isEmpty(mGoodsFormatAttr) ? View.GONE : View.VISIBLE);

                tv_price1.setText("x" + mOrderInfoBean.getGoodsList().get(i).getGoodsNumber());
                tv_price2.setVisibility(View.GONE);
                // An activity price above zero becomes the main price, with the formatted regular
                // price shown struck through beside it. For example, activity "9.9" shows "¥9.9".
                // A missing or non-numeric activity price parses to 0 and shows only the regular
                // price.
                if (ConvertUtil.convertToDouble(mOrderInfoBean.getGoodsList().get(i).getActivityPrice(), 0d) > 0) {
                    tv_price2.setVisibility(View.VISIBLE);
                    goodsPrice.setText("¥" + mOrderInfoBean.getGoodsList().get(i).getActivityPrice());
                    tv_price2.setText(mOrderInfoBean.getGoodsList().get(i).getFormatedGoodsPrice());
                    tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    goodsPrice.setText(mOrderInfoBean.getGoodsList().get(i).getFormatedGoodsPrice());
                }

            }
        }

        // This is the substitute-order path for user type "6" outside view-detail mode. The rest
        // of the order details below are only filled in on the other branch.
        if ("6".equals(mUserType) && !isViewDetail) {
            mButtonContentView.setVisibility(View.VISIBLE);

            // When getPushCustomer parses above zero, both pickers are locked and show the stored
            // supplier and customer. Cancel is hidden, and the submit button opens the sharing
            // screen.
            if (ConvertUtil.convertToDouble(mOrderInfoBean.getPushCustomer(), 0d) > 0) {

                linear_shangjia.setEnabled(false);
                linear_kehu.setEnabled(false);

                text_shangjia.setText(mOrderInfoBean.getSupplierName());
                if (TextUtils.isEmpty(mOrderInfoBean.getUserName())) {
                    text_kehu.setText(mOrderInfoBean.getMobilephone());
                } else {
                    // The customer label is the phone number, followed by two spaces and the name
                    // when a name exists.
                    text_kehu.setText(mOrderInfoBean.getMobilephone() + "  " + mOrderInfoBean.getUserName());
                }
                mCancelOrderButton.setVisibility(View.GONE);
                text_kehu.setTextColor(ContextCompat.getColor(this, R.color.text_voucher));
                text_shangjia.setTextColor(ContextCompat.getColor(this, R.color.text_voucher));
                mSubmitButton.setText("订单二维码");
                mSubmitButton.setVisibility(View.VISIBLE);
                mSubmitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The click rewrites the activity's shared fields from the order captured
                        // when the listener was set, then passes them to
                        // SharingToCustomersActivity.
                        mOrderId = mOrderInfoBean.getOrderId();
                        ordersn = mOrderInfoBean.getOrderSn();
                        payurl = mOrderInfoBean.getPayUrl();
                        wenan = mOrderInfoBean.getWenan();
                        String content = mOrderInfoBean.getContent();
                        String title = mOrderInfoBean.getTitle();

                        Intent intent1 = new Intent(OrderDetailsActivity.this, SharingToCustomersActivity.class);
                        intent1.putExtra("orderid", mOrderId);
                        intent1.putExtra("ordersn", ordersn);
                        intent1.putExtra("payurl", payurl);
                        intent1.putExtra("wenan", wenan);
                        intent1.putExtra("title", title);
                        intent1.putExtra("content", content);
                        startActivity(intent1);
                    }
                });

            } else {


                // 判断是否选择供应商
                if (TextUtils.isEmpty(mOrderInfoBean.getSupplierId())) {
                    linear_shangjia.setEnabled(true);
                } else {
                    linear_shangjia.setEnabled(false);
                    text_shangjia.setText(mOrderInfoBean.getSupplierName());
                    supplier_id=mOrderInfoBean.getSupplierId();
                }
                // Only the order's own user gets the submit and cancel buttons. For anyone else
                // they keep whatever visibility they had before.
                if(UserSharedPref.getInstance().getUserId().equals(mOrderInfoBean.getUserId())){
                    mSubmitButton.setText("代客下单");
                    mSubmitButton.setVisibility(View.VISIBLE);
                    mCancelOrderButton.setVisibility(View.VISIBLE);

                    mCancelOrderButton.setOnClickListener(this);
                    //代客下单
                    mSubmitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The customer is checked before the supplier, and each missing value
                            // shows a toast and stops before any request is sent.
                            if(TextUtils.isEmpty(customid)){
                                showToast("请选择客户");
                                return;
                            }
                            if(TextUtils.isEmpty(supplier_id)){
                                showToast("请选择供应商");
                                return;
                            }

                            // The presenter reports the new order back through
                            // onSubstituteSubmitOrderResult.
                            mPresenter.substituteSubmitOrder(mOrderId,supplier_id,customid);
                        }
                    });
                }
            }

            // A cancelled order ("2") overrides everything set above. It hides the whole button
            // bar and locks both pickers.
            if ("2".equals(mOrderStatus)) {
                mButtonContentView.setVisibility(View.GONE);
                mSubmitButton.setVisibility(View.GONE);
                mCancelOrderButton.setVisibility(View.GONE);
                linear_shangjia.setEnabled(false);
                linear_kehu.setEnabled(false);
            }

        } else {
            //待支付的时候显示
            if (mOrderInfoBean.getPayInfo() != null && "0".equals(mOrderInfoBean.getPayInfo().getPayStatus()) && !"2".equals(mOrderStatus)) {


                mOrderInfoBean.getAccountId();

                // The locked-balance note appears only when surplus parses above zero.
                if (ConvertUtil.convertToDouble(mOrderInfoBean.getSurplus(), 0d) > 0) {
                    locking_balance.setVisibility(View.VISIBLE);
                    locking_balance.setText("*已锁定金额 ¥ " + mOrderInfoBean.getSurplus());
                } else {
                    locking_balance.setVisibility(View.GONE);
                }

                // The settlement screen is started with request code 0, which onActivityResult
                // handles in its default branch.
                if (!isSalesmanCustomerOrder()) {
                    mButtonContentView.setVisibility(View.VISIBLE);
                    mCancelOrderButton.setVisibility(View.VISIBLE);
                    mSubmitButton.setText(R.string.pay_order);
                    mSubmitButton.setVisibility(View.VISIBLE);
                    mSubmitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String ordersn = mOrderInfoBean.getOrderSn();
                            Intent intent = new Intent(OrderDetailsActivity.this, SettlementCenterActivity.class);
                            intent.putExtra("orderid", mOrderId);
                            intent.putExtra("mComeFrom", "discussPrice");
                            intent.putExtra("ordersn", ordersn);
                            startActivityForResult(intent, 0);
                        }
                    });
                }
            } else {
                // Only cancel and the balance note are hidden here. The submit button keeps its
                // earlier state unless a later branch changes it.
                mCancelOrderButton.setVisibility(View.GONE);
                locking_balance.setVisibility(View.GONE);
            }

            //待收货显示收货按钮,业务员订单不显示
            if ("1".equals(mDeliveryStatusValue) && !isSalesmanCustomerOrder()) {
                mButtonContentView.setVisibility(View.VISIBLE);
                mSubmitButton.setText(getString(R.string.confirm_receipt));
                mSubmitButton.setVisibility(View.VISIBLE);
                mSubmitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog shows the order number from ordersn. Only the positive button
                        // sends the confirmReceipt request, using the id taken from the loaded
                        // order.
                        new CommonDialog.Builder(getSupportFragmentManager())
                                .setTitle(getString(R.string.confirm_receipt))
                                .setMessage(getString(R.string.order_number) + ordersn)
                                .setMessageGravity(Gravity.CENTER)
                                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String orderId = mOrderInfoBean.getOrderId();
                                        mPresenter.confirmReceipt(orderId);
                                    }
                                }).show();

                    }
                });
            }

            // Status "0" shows waiting, "1" shows approved and "2" shows rejected with remarks
            // when there are any. Any other value leaves the text unchanged.
            if (mOrderInfoBean.getOrderCertificate() != null && mOrderInfoBean.getOrderCertificate().size() > 0) {

                //等待审核  0未审核，1审核通过，2未通过
                if ("0".equals(mOrderInfoBean.getOrderCertificateStatus())) {
                    mOrderCertificateStatus.setText("等待审核中....");
                    mOrderCertificateStatus.setTextColor(getResources().getColor(R.color.text_voucher));
                }

                if ("1".equals(mOrderInfoBean.getOrderCertificateStatus())) {
                    if (mOrderInfoBean.getOrderCertificateRemarks() != null && mOrderInfoBean.getOrderCertificateRemarks() != "") {
                        mOrderCertificateStatus.setText("审核通过");
                    } else {
                        mOrderCertificateStatus.setText("审核通过");
                    }
                    mOrderCertificateStatus.setTextColor(getResources().getColor(R.color.text_voucher));
                }


                if ("2".equals(mOrderInfoBean.getOrderCertificateStatus())) {
                    if (mOrderInfoBean.getOrderCertificateRemarks() != null && mOrderInfoBean.getOrderCertificateRemarks() != "") {
                        mOrderCertificateStatus.setText("审核不通过:" + mOrderInfoBean.getOrderCertificateRemarks());
                    } else {
                        mOrderCertificateStatus.setText("审核不通过");
                    }
                    mOrderCertificateStatus.setTextColor(getResources().getColor(R.color.button));
                }

                // The certificate section is made visible here only when images exist, and nothing
                // on this path hides it again.
                linlay.setVisibility(View.VISIBLE);

                ViewDetails1Adaper mOrderCertificateAdaper = new ViewDetails1Adaper(OrderDetailsActivity.this, mOrderInfoBean.getOrderCertificate());
                mOrderCertificateImageView.setAdapter(mOrderCertificateAdaper);
                mOrderCertificateImageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // al1 is filled further down in this same call, before any tap can happen,
                        // so a grid position maps to the same index in al1.
                        photoView(position, al1);

                    }
                });
            }

            if (mOrderInfoBean.getOrderShipment() != null && mOrderInfoBean.getOrderShipment().size() > 0) {


                if ("0".equals(mOrderInfoBean.getOrderShipmentStatus())) {
                    mOrderSampleStatus.setText("等待审核中....");
                    mOrderSampleStatus.setTextColor(getResources().getColor(R.color.text_voucher));

                }

                if ("1".equals(mOrderInfoBean.getOrderShipmentStatus())) {
                    if (mOrderInfoBean.getOrderShipmentRemarks() != null && mOrderInfoBean.getOrderShipmentRemarks() != "") {
                        mOrderSampleStatus.setText("审核通过:" + mOrderInfoBean.getOrderShipmentRemarks());
                    } else {
                        mOrderSampleStatus.setText("审核通过");
                    }
                    mOrderSampleStatus.setTextColor(getResources().getColor(R.color.text_voucher));
                }

                if ("2".equals(mOrderInfoBean.getOrderShipmentStatus())) {
                    if (mOrderInfoBean.getOrderShipmentRemarks() != null && mOrderInfoBean.getOrderShipmentRemarks() != "") {
                        mOrderSampleStatus.setText("审核不通过:" + mOrderInfoBean.getOrderShipmentRemarks());
                    } else {
                        mOrderSampleStatus.setText("审核不通过");
                    }
                    mOrderSampleStatus.setTextColor(getResources().getColor(R.color.button));
                }
            }

            //将Url添加到图片浏览器数组中
            al1.clear();
            al2.clear();
            for (int j = 0; j < mOrderInfoBean.getOrderCertificate().size(); j++) {
                al1.add(Okhttp.JudgmentURL(mOrderInfoBean.getOrderCertificate().get(j)));
            }

            for (int k = 0; k < mOrderInfoBean.getOrderShipment().size(); k++) {
                al2.add(Okhttp.JudgmentURL(mOrderInfoBean.getOrderShipment().get(k)));
            }

            //图片空的就隐藏
            if (mOrderInfoBean.getOrderShipment() != null && mOrderInfoBean.getOrderShipment().size() > 0) {
                linlay1.setVisibility(View.VISIBLE);
                ViewDetails1Adaper mOrderSampleAdaper = new ViewDetails1Adaper(OrderDetailsActivity.this, mOrderInfoBean.getOrderShipment());
                mOrderSampleImageView.setAdapter(mOrderSampleAdaper);
                mOrderSampleImageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        photoView(position, al2);
                    }

                });
            } else {
                linlay1.setVisibility(View.GONE);
            }


            String orderTimeFormat = getString(R.string.details_order_time);
            // The time shown is the add time for a supplier receiving money and the order time
            // otherwise, placed into the string resource format.
            mOrderTime.setText(String.format(orderTimeFormat, isSupplierReceiveMoney() ? mOrderInfoBean.getAddtime() : mOrderInfoBean.getOrderTime()));

            // Hiding first and showing only for status "2" makes sure a reload of a non-cancelled
            // order does not keep an old cancel time.
            mCancelTimeView.setVisibility(View.GONE);
            if ("2".equals(mOrderStatus)) {
                mCancelTimeView.setVisibility(View.VISIBLE);
                String cancelTimeFormat = getString(R.string.cancel_order_time);
                mCancelTimeView.setText(String.format(cancelTimeFormat, mOrderInfoBean.getCancelTime()));
            }

            // The remarks row is hidden by default and shown only for a non-empty
            // isotherpayremark.
            mRemarks.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mOrderInfoBean.getIsotherpayremark())) {
                mRemarks.setVisibility(View.VISIBLE);
                String remarksFormat = getString(R.string.order_recharge_record_remarks);
                mRemarks.setText(String.format(remarksFormat, mOrderInfoBean.getIsotherpayremark()));
            }

            String paymentMethodFormat = getString(R.string.details_payment_method);
            // On this path the payment method row is always hidden. The payment status row below
            // is also hidden.
            mPaymentMethod.setVisibility(View.GONE);

            String paymentTimeFormat = getString(R.string.details_payment_time);
            // The time comes from the order itself for a supplier receiving money, and otherwise
            // from the pay info, or "" when there is none. An empty time hides the row.
            String payTime = isSupplierReceiveMoney() ? mOrderInfoBean.getPayTime() : (null == mOrderInfoBean.getPayInfo() ? "" : mOrderInfoBean.getPayInfo().getPayTime());
            String paymentTime = String.format(paymentTimeFormat, payTime);
            mPaymentTime.setText(paymentTime);
            mPaymentTime.setVisibility(TextUtils.isEmpty(payTime) ? View.GONE : View.VISIBLE);

            String paymentStatusFormat = getString(R.string.details_payment_status);
            mPaymentStatus.setVisibility(View.GONE);

            // The delivery time is hidden for shipping status "0", for an empty shipping time, or
            // when a supplier is receiving money.
            mDeliveryTime.setVisibility("0".equals(mDeliveryStatusValue) || TextUtils.isEmpty(mOrderInfoBean.getShippingtime()) || isSupplierReceiveMoney() ? View.GONE : View.VISIBLE);

            String deliveryTimeFormat = getString(R.string.details_delivery_time);
            mDeliveryTime.setText(String.format(deliveryTimeFormat, mOrderInfoBean.getShippingtime()));

            //只在代卖订单中展示供应商名称
            if (isBrokerSale) {
                mSupplierNameTextView.setVisibility(TextUtils.isEmpty(mOrderInfoBean.getSupplierName()) ? View.GONE : View.VISIBLE);
                String supplierNameFormat = getString(R.string.supplier_name_title);
                mSupplierNameTextView.setText(String.format(supplierNameFormat, mOrderInfoBean.getSupplierName()));
            }
            String deliveryDate = mOrderInfoBean.getSupplierExpectDay();
            // The expected delivery row is hidden when the supplier gave no day.
            mDeliveryDate.setVisibility(TextUtils.isEmpty(deliveryDate) ? View.GONE : View.VISIBLE);
            String mDeliveryDateFormat = getString(R.string.discuss_delivery_date_parameter);
            mDeliveryDate.setText(String.format(mDeliveryDateFormat, deliveryDate));

            ViewDetailsAdaper mDetailsAdaper = new ViewDetailsAdaper(OrderDetailsActivity.this, mOrderInfoBean.getSupplier());
            mSupplierInfoView.setAdapter(mDetailsAdaper);

            //增加无图片时的审核默认信息
            mOrderSampleStatus.setText(mOrderInfoBean.getOrderShipmentRemarks());
            mOrderCertificateStatus.setText(mOrderInfoBean.getOrderCertificateRemarks());

            // This runs last on the path, so view-detail mode hides all three buttons whatever the
            // branches above chose.
            if (isViewDetail) {
                mButtonContentView.setVisibility(View.GONE);
                mSubmitButton.setVisibility(View.GONE);
                mCancelOrderButton.setVisibility(View.GONE);
            }
        }

        //操作订单凭证按钮
        if (UserSharedPref.getInstance().isQualityBroker()
                || UserSharedPref.getInstance().isSupplier()
                || "2".equals(mOrderInfoBean.getOrderStatus())
                || !("1".equals(mOrderInfoBean.getCertStatus()) || "2".equals(mOrderInfoBean.getCertStatus()))) {
            mSubmitVoucherButton.setVisibility(View.GONE);
        } else {
            if ("1".equals(mOrderInfoBean.getCertStatus())) {
                mSubmitVoucherButton.setText("上传凭证");
            } else {
                mSubmitVoucherButton.setText("重新上传凭证");
            }

            mButtonContentView.setVisibility(View.VISIBLE);
            mSubmitVoucherButton.setVisibility(View.VISIBLE);
            mSubmitVoucherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoucherActivity.open(OrderDetailsActivity.this, "提交", mOrderInfoBean);
                }
            });
        }


        // The voucher cards are rebuilt from the order's supplier list after the buttons are set.
        initVoucherData(mOrderInfoBean.getSupplier());

    }

    @Override
    public void onSubstituteSubmitOrderResult(SubstituteSubmitOrderResultBean mSubstituteSubmitOrderResultBean) {
        // A null result shows a format-error toast and changes nothing else.
        if(null==mSubstituteSubmitOrderResultBean){
            ToastUtil.showToast(this, "数据格式错误");
            return;
        }

        //如果代客下订单 并且成功将返回到列表
        setResult(200);

        // The new order's id and sn replace the current ones, so later actions and the reload
        // after sharing use the new order.
        mOrderId = mSubstituteSubmitOrderResultBean.getOrderid();
        ordersn = mSubstituteSubmitOrderResultBean.getOrdersn();
        payurl = mSubstituteSubmitOrderResultBean.getPayurl();
        wenan = mSubstituteSubmitOrderResultBean.getWenan();
        String content = mSubstituteSubmitOrderResultBean.getContent();
        String title = mSubstituteSubmitOrderResultBean.getTitle();

        Intent intent1 = new Intent(OrderDetailsActivity.this, SharingToCustomersActivity.class);
        intent1.putExtra("orderid", mOrderId);
        intent1.putExtra("ordersn", ordersn);
        intent1.putExtra("payurl", payurl);
        intent1.putExtra("wenan", wenan);
        intent1.putExtra("title", title);
        intent1.putExtra("content", content);
        // Request code 3 means onActivityResult hides the button bar, marks the result and reloads
        // when the sharing screen returns, whatever result code it gives.
        startActivityForResult(intent1, 3);



    }

    /**
     * Quality brokers and suppliers never see voucher cards. For everyone else old cards are
     * removed first, so an empty or null list leaves the container empty.
     */
    private void initVoucherData(ArrayList<SupplierInfoBean> supplierList) {
        if (UserSharedPref.getInstance().isQualityBroker() || UserSharedPref.getInstance().isSupplier() ) {
            mVoucherContentView.setVisibility(View.GONE);
            return;
        }

        mVoucherContentView.removeAllViews();
        if (ArrayUtil.isEmpty(supplierList)) {
            return;
        }

        for (SupplierInfoBean supplierInfoBean : supplierList) {
            addVoucherItemView(supplierInfoBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is the customer picker and code 2 is the supplier picker. Both are accepted only
        // with result code 100 and data. Code 3 is the sharing screen and runs on any result.
        switch (requestCode) {
            case 1:
                if (resultCode == 100 && data != null) {
                    // The stored customid is passed back to the picker on the next tap and checked
                    // before a substitute-order submit.
                    customid = data.getStringExtra("customid");
                    String realname = data.getStringExtra("realname");
                    String mobilephone = data.getStringExtra("mobilephone");

                    text_kehu.setText(mobilephone + "  " + realname);
                    text_kehu.setTextColor(ContextCompat.getColor(this, R.color.button));

                    LogUtil.Error("Test", "获取客户信息=   " + customid);

                }
                break;
            case 2:
                if (resultCode == 100 && data != null) {
                    String supplier_name = data.getStringExtra("supplier_name");
                    // This overrides any supplier_id preset from the loaded order.
                    supplier_id = data.getStringExtra("supplier_id");

                    text_shangjia.setText(supplier_name);
                    text_shangjia.setTextColor(ContextCompat.getColor(this, R.color.button));


                    LogUtil.Error("Test", "获取商家信息=   " + supplier_id);
                }
                break;
            case 3:
                mButtonContentView.setVisibility(View.GONE);
                //如果代客下订单 并且成功将返回到列表
                setResult(200);
                // The order is reloaded after setResult(200) and the application walk flag is set.
                MyApplication.getApplication().setWalk(true);

                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the full-screen image overlay at the tapped position. It uses a fresh PhotoView's info
     * as the start point for page animations and builds a new adapter over the given URL list each
     * time.
     */
    private void photoView(int position, ArrayList<String> al) {
        mInfo = new PhotoView(this).getInfo();
        mDetailViewPager.setAdapter(new DetailPagerAdapter(al));
        mDetailViewPager.setCurrentItem(position);
        mDetailRelativeLayout.startAnimation(in);
        mDetailRelativeLayout.setVisibility(View.VISIBLE);
        mDetailLinearLayout.removeAllViews();
        if (mDetailLinearLayout.getChildCount() == 0) {
            // With a single image the dot row is made invisible and gets no children. With more
            // images there is one dot per image.
            if (al.size() == 1) {
                mDetailLinearLayout.setVisibility(View.INVISIBLE);
            } else {
                mDetailLinearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < al.size(); i++) {
                    ImageView imageView = new ImageView(UIUtils.getContext());
                    imageView.setImageResource(R.mipmap.dot_normal);  //小点默认图片
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every dot after the first gets a 20-pixel left margin, and the dot at the
                    // opening position is drawn as focused. For example, 3 images opened at
                    // position 1 give normal, focus, normal.
                    if (i != 0) {
                        params.leftMargin = 20; //设置每个小圆点距离左边的间距
                    }
                    if (i == position) {
                        imageView.setImageResource(R.mipmap.dot_focus);//小点选中状态图片
                    }
                    //将小圆点layout添加到容器linearlayout中
                    //并且将之前定义的params作为参数传递给它
                    mDetailLinearLayout.addView(imageView, params);
                }
            }
        }
        //这个方法可以给viewpager设置监听
        mDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {    //页面滑动时调用的方法
                //在里面判断当前是哪个页面被选中
                //循环设置当前页的标记图
                for (int i = 0; i < mDetailLinearLayout.getChildCount(); i++) {
                    ImageView imageView = (ImageView) mDetailLinearLayout.getChildAt(i);
                    imageView.setImageResource(position == i ? R.mipmap.dot_focus : R.mipmap.dot_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Only the shipping status changes state here. Values "0" to "5" map to display text, "1" and
     * "4" give the same shipped text, and any other value keeps the previous string.
     */
    private void ondashabi(String orderStatus, String payStatus, String shippingStatus) {

        if ("0".equals(orderStatus) || "1".equals(orderStatus) || "2".equals(orderStatus) || "3".equals(orderStatus) || "4".equals(orderStatus) || "5".equals(orderStatus) || "6".equals(orderStatus) || "7".equals(orderStatus) || "8".equals(orderStatus)) {

        }
        if ("0".equals(payStatus) || "1".equals(payStatus) || "2".equals(payStatus)) {

        }
        //初始化配送状态
        if ("0".equals(shippingStatus)) {
            mDeliveryStatusString = "未发货";//未处理
        } else if ("1".equals(shippingStatus)) {
            mDeliveryStatusString = "已发货";
        } else if ("2".equals(shippingStatus)) {
            mDeliveryStatusString = "已完成";
        } else if ("3".equals(shippingStatus)) {
            mDeliveryStatusString = "配货中";
        } else if ("4".equals(shippingStatus)) {
            mDeliveryStatusString = "已发货";
        } else if ("5".equals(shippingStatus)) {
            mDeliveryStatusString = "发货中";
        }

    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles the ids this screen set
        // listeners on in initView.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.cancel_an_order://取消订单
                // Cancelling needs confirmation. The dialog shows the order number, and only the
                // positive button sends cancelOrder for mOrderId.
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle("确认取消订单")
                        .setMessage(getString(R.string.order_number) + ordersn)
                        .setMessageGravity(Gravity.CENTER)
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.cancelOrder(mOrderId);
                            }
                        }).show();


                break;
            case R.id.linear_kehu:
                // The picker gets type 0 and the current customid, and its result comes back as
                // request code 1.
                Intent intent1 = SelectCustomersActivity.newIntent(OrderDetailsActivity.this, 0, customid, "");
                startActivityForResult(intent1, 1);
                break;
            case R.id.linear_shangjia:
                // The same picker is opened with type 2 and the current supplier_id, and its
                // result comes back as request code 2.
                Intent intent2 = SelectCustomersActivity.newIntent(OrderDetailsActivity.this, 2, supplier_id, "");
                startActivityForResult(intent2, 2);
                break;

            case R.id.order_detail_accredits_content_view:
                // With no accredits URL the tap does nothing. Otherwise the URL opens in the
                // in-app browser with the accredits title.
                if (TextUtils.isEmpty(mAccreditsUrl)) {
                    return;
                }
                WebBrowserActivity.open(OrderDetailsActivity.this, mAccreditsUrl, "跟单授权书");

                break;
            case R.id.text_contactphone:
                ContextCompat1.contextCompat(this, mContactPhoneView.getText().toString(), "");
                break;
            default:
                break;
        }

    }


    /**
     * Inner pager adapter for the image overlay. It uses the activity's p, mInfo and
     * mDetailRelativeLayout, so it only works inside this activity.
     */
    class DetailPagerAdapter extends PagerAdapter {


        private ArrayList<String> al;

        public DetailPagerAdapter(ArrayList<String> al) {
            this.al = al;
        }

        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            // Each page is a new zoom-enabled PhotoView loaded by Glide. p is reassigned for every
            // page created, so it holds the most recently instantiated page.
            p = new PhotoView(OrderDetailsActivity.this);
            p.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(MyApplication.getApplication()).load(al.get(position)).into(p);
            p.enable();
            container.addView(p);
            p.animaFrom(mInfo);
            p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Tapping any page fades out and hides the overlay, then animates p back
                    // toward mInfo.
                    mDetailRelativeLayout.startAnimation(out);
                    mDetailRelativeLayout.setVisibility(View.GONE);
                    if (p != null) {
                        p.animaTo(mInfo, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            return p;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Pages are removed as they leave the pager's range. instantiateItem creates them
            // again when needed.
            container.removeView((View) object);


        }


        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;

        }
    }

    @Override
    protected boolean onBackClick() {
        // While the image overlay is open, back only closes the overlay and returns false instead
        // of true.
        if (mDetailRelativeLayout.getVisibility() == View.VISIBLE) {
            mDetailRelativeLayout.startAnimation(out);
            mDetailRelativeLayout.setVisibility(View.GONE);
            if (p != null) {
                p.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return false;
        }
        // When the screen was opened from "orderpayment", leaving it also opens the main screen on
        // its home fragment.
        if ("orderpayment".equals(mComeFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);
        }
        return true;
    }

    @Override
    protected OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity, so no responses arrive after the screen
        // is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        // An external refresh hides the button bar before reloading, and initOrderInfo shows it
        // again when the new state calls for it.
        mButtonContentView.setVisibility(View.GONE);
        loadData();

    }

    @Override
    public void onRequestFinish(int requestCode, boolean isSuccess) {
        super.onRequestFinish(requestCode, isSuccess);
        switch (requestCode) {
            // Code 0 ends the pull-to-refresh animation whether or not the request succeeded.
            case 0:
                if (null != mPullRefreshScrollView) {
                    mPullRefreshScrollView.onRefreshComplete();
                }
                break;
            case 1:
            case 2:
                // On success for codes 1 or 2 the bar is hidden and result 200 is set. User type
                // "6" then closes the screen, while other users reload the order.
                if (isSuccess) {
                    if (null != mButtonContentView) {
                        mButtonContentView.setVisibility(View.GONE);
                    }

                    setResult(200);
                    MyApplication.getApplication().setWalk(true);

                    if("6".equals(mUserType)){
                        finish();
                    }else {
                        loadData();
                    }
                }
                break;
            default:
                break;

        }
    }

}
