/*
 * Shows the detail page of one bargaining order, loaded by the xQ id passed in through open().
 * initData asks the presenter for the order, and the presenter answers through the IView
 * callbacks: updateOrderInfo, updateGoods, updateBargain, updateDisplay, allerOrders and
 * OrderFailed. updateOrderInfo stores the order bean, maxcount and isCancelTheBargaining in
 * fields, and the record rows and click handlers read those fields later, so they show the last
 * order info delivered. The same load runs again on pull-to-refresh, after updateDisplay, and on
 * each RefreshOrderListEvent. Nearly every label, value and button depends on isBroker, which is
 * fixed once from the stored user type.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.ExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOldParamDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.module.discussprice.history.DiscussPriceHistoryActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 议价订单详情
 */
@BindEventBus
public class DiscussPriceOrderDetailActivity extends BaseMvpActivity<DiscussPriceOrderDetailPresenter> implements DiscussPriceOrderDetailContract.IView {
    /**
     * xQ的id
     */
    private static final String XQID_KEY = "xqid";
    /**
     * Intent extra key for the boolean that initData reads into isBackToMain; a missing extra
     * reads as false.
     */
    private static final String IS_BACK_TO_MAIN = "is_back_to_main";
    /**
     * orderId is the xQ id from the intent and is used for every reload and cancel request;
     * orderid comes from the loaded order data and is only passed to the order detail screens, so
     * the two must not be mixed up despite the near-identical names.
     */
    private String orderId, orderid;
    /**
     * Filled by the BindView annotation rather than in initView; it is shown only to brokers whose
     * order allows re-bargaining.
     */
    @BindView(R.id.discuss_price_order_list_button_re_negotiating)
    private Button mButtonReNegotiating;
    private Button mSeeDetailsButton;
    private TextView mCommodityPriceWa;
    private TextView mExpectedPrice;
    private TextView mTvExpectedPrice;
    private TextView mDescr;
    private TextView mTvDescr;
    private TextView mCompanyName;
    private TextView mTvCompanyName;
    private TextView mNegotiationDeadline;
    private TextView mTvNegotiationDeadline;
    private TextView mOrderNumber;
    private TextView mTvOrderNumber;
    private Button mDiscussPriceButtonDiscuss;
    private Button mSupplierOkButton;
    private Button mSupplierRejectOffer;
    private RecyclerView.LayoutManager mLayoutManager;

    private TextView mProductQuotation;
    /**
     * Copied from the order in updateOrderInfo; updateBargain also reads it to decide which
     * per-record buttons appear, so it must be set before the record rows are built.
     */
    private boolean isCancelTheBargaining;
    /**
     * Taken from the order in updateOrderInfo and stamped onto every record bean in updateBargain.
     */
    private String maxcount;
    @BindView(R.id.delivery_date)
    private TextView mDeliveryDate;
    @BindView(R.id.tv_delivery_date)
    private TextView mTvDeliveryDate;
    private ConstraintLayout layout_commodity_price_wa;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Containers that are emptied and rebuilt on each refresh: record rows, goods rows, and the
     * record section that updateOrderInfo shows or hides.
     */
    private LinearLayout mDiscussPriceRecordListView, list_relative, module_bargaining;
    /**
     * True only when the stored user type equals "5"; set once in initView and checked by almost
     * every display branch and click handler.
     */
    private boolean isBroker;
    private String mUserType;
    private LayoutInflater inflater;
    /**
     * Raw expectday from the order, shown only to brokers and only when not empty.
     */
    private String mDeliveryDates;
    private Button cancel_the_bargaining_button;
    private TextView text_status, tv_xqnum;
    /**
     * Bottom action bar for non-brokers; updateOrderInfo shows it only when the order allows both
     * the supplier button and cancelling the bargaining, and updateDisplay hides it at once.
     */
    @BindView(R.id.discuss_price_button)
    private RelativeLayout mDiscussPriceButton;
    /**
     * Last order bean from the presenter; it is null until the first updateOrderInfo call, and the
     * click handlers read from it when they run.
     */
    private DiscussPriceOrderDataBean mPriceOrderDataBean;
    @BindView(R.id.discuss_price_detail_old_params_content)
    private View mOldPramsContentView;
    @BindView(R.id.discuss_price_detail_params_modify_content)
    private LinearLayout mModifyParamsContent;
    @BindView(R.id.discuss_price_detail_old_params_pointer)
    private ImageView mOldParamsPointView;
    /**
     * BindClick routes taps on this view to onClick, where they expand or collapse the
     * old-parameter details.
     */
    @BindClick
    @BindView(R.id.discuss_price_detail_old_params_click_view)
    private View mOldParamsClickView;
    @BindView(R.id.discuss_price_detail_old_params_detail)
    private View mOldParamsDetailView;
    /**
     * When true, pressing back opens the main screen before this page closes.
     */
    private boolean isBackToMain;

    /**
     * 打开当前页面
     *
     * @param context      上下文
     * @param xQId         xQ的id
     * @param isBackToMain 返回时，是否回到主界面
     */
    public static void open(Context context, String xQId, boolean isBackToMain) {
        // Both extras are written here, so a caller only supplies the xQ id and the back
        // behaviour; initData reads them under the same keys.
        Intent intent = new Intent(context, DiscussPriceOrderDetailActivity.class);
        intent.putExtra(XQID_KEY, xQId);
        intent.putExtra(IS_BACK_TO_MAIN, isBackToMain);
        context.startActivity(intent);
    }

    @Override
    protected DiscussPriceOrderDetailPresenter createPresenter() {
        // Presenter that loads the order and submits, cancels and orders on the page's behalf;
        // results come back through the IView methods below.
        return new DiscussPriceOrderDetailPresenter();
    }

    @Override
    protected void initView() {
        // Looks up the views that have no BindView annotation; the buttons registered with this
        // are handled by the switch in onClick.
        setHeadTitle("详情");
        text_status = (TextView) findViewById(R.id.text_status);
        tv_xqnum = (TextView) findViewById(R.id.tv_xqnum);
        list_relative = (LinearLayout) findViewById(R.id.list_relative);
        inflater = LayoutInflater.from(this);
        cancel_the_bargaining_button = (Button) findViewById(R.id.cancel_the_bargaining_button);
        cancel_the_bargaining_button.setOnClickListener(this);
        module_bargaining = (LinearLayout) findViewById(R.id.module_bargaining);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mDiscussPriceRecordListView = (LinearLayout) findViewById(R.id.discuss_price_record_list);
        layout_commodity_price_wa = (ConstraintLayout) findViewById(R.id.layout_commodity_price_wa);
        mSeeDetailsButton = (Button) findViewById(R.id.see_details_button);
        mCommodityPriceWa = (TextView) findViewById(R.id.commodity_price_wa);
        mExpectedPrice = (TextView) findViewById(R.id.expected_price);
        mTvExpectedPrice = (TextView) findViewById(R.id.tv_expected_price);
        mDescr = (TextView) findViewById(R.id.descr);
        mTvDescr = (TextView) findViewById(R.id.tv_descr);
        mCompanyName = (TextView) findViewById(R.id.company_name);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mNegotiationDeadline = (TextView) findViewById(R.id.negotiation_deadline);
        mTvNegotiationDeadline = (TextView) findViewById(R.id.tv_negotiation_deadline);
        mOrderNumber = (TextView) findViewById(R.id.order_number);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        // The user type is read only once, so a change to the stored type takes effect only when
        // this activity is created again.
        mUserType = UserSharedPref.getInstance().getUserType();
        isBroker = "5".equals(mUserType);
        mProductQuotation = (TextView) findViewById(R.id.product_quotation);
        mDiscussPriceButtonDiscuss = (Button) findViewById(R.id.supplier_discuss_price_order_list_button_discuss);
        mSupplierOkButton = (Button) findViewById(R.id.discuss_price_button_submit);
        mSupplierRejectOffer = (Button) findViewById(R.id.supplier_reject_offer);
        mSupplierRejectOffer.setOnClickListener(this);
        mSupplierOkButton.setOnClickListener(this);
        mDiscussPriceButtonDiscuss.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the extras, then starts the first load; pull-from-start repeats the same request,
        // and onRequestFinish ends the refresh spinner.
        orderId = getIntent().getStringExtra(XQID_KEY);
        isBackToMain = getIntent().getBooleanExtra(IS_BACK_TO_MAIN, false);
        mPresenter.updateOrderInfo(orderId);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.updateOrderInfo(orderId);
            }
        });
    }

    @Override
    protected boolean onBackClick() {
        // With isBackToMain set, the main screen is opened on its specifiedPrintingFragment tab
        // and this page finishes, and the base class result is still returned.
        if (isBackToMain) {
            MainActivity.open(this, "specifiedPrintingFragment");
            finish();
        }
        return super.onBackClick();
    }

    @Override
    public void updateOrderInfo(DiscussPriceOrderDataBean discussPriceOrderDataBean) {
        // Stored first because later rows, the re-bargain button and the click handlers read the
        // bean through this field.
        mPriceOrderDataBean = discussPriceOrderDataBean;
        text_status.setText(mPriceOrderDataBean.getFormat_status());
        tv_xqnum.setText(mPriceOrderDataBean.getXqnum());
        isCancelTheBargaining = mPriceOrderDataBean.isCancelTheBargaining();
        boolean mIsShowList = mPriceOrderDataBean.isNegotiationRecord();
        module_bargaining.setVisibility(mIsShowList ? View.VISIBLE : View.GONE);
        maxcount = mPriceOrderDataBean.getMaxcount();
        // The order number label and value appear only when the order reports that details can be
        // shown.
        mOrderNumber.setVisibility(mPriceOrderDataBean.isShowDetails() ? View.VISIBLE : View.GONE);
        mTvOrderNumber.setVisibility(mPriceOrderDataBean.isShowDetails() ? View.VISIBLE : View.GONE);
        // Brokers need only isShowDetails; others also need isShowDetailsButton. For example, with
        // isShowDetails true and isShowDetailsButton false, a broker sees the button and anyone
        // else does not.
        if (isBroker) {
            mSeeDetailsButton.setVisibility(mPriceOrderDataBean.isShowDetails() ? View.VISIBLE : View.GONE);
        } else {
            mSeeDetailsButton.setVisibility(mPriceOrderDataBean.isShowDetails()
                    && mPriceOrderDataBean.isShowDetailsButton() ? View.VISIBLE : View.GONE);
        }
        mDeliveryDates = mPriceOrderDataBean.getExpectday();
        // The delivery date row needs a broker and a non-empty expectday; its text is set only
        // when it is shown, so a hidden row keeps its old text.
        boolean isShowDeliveryDate = isBroker && !TextUtils.isEmpty(mDeliveryDates);
        mTvDeliveryDate.setVisibility(isShowDeliveryDate ? View.VISIBLE : View.GONE);
        mDeliveryDate.setVisibility(isShowDeliveryDate ? View.VISIBLE : View.GONE);
        if (isShowDeliveryDate) {
            mTvDeliveryDate.setText(mDeliveryDates);
        }
        mTvOrderNumber.setText(mPriceOrderDataBean.getOrdersn());
        orderid = mPriceOrderDataBean.getOrderid();
        // Set again on every update, which simply replaces the same listener.
        mSeeDetailsButton.setOnClickListener(this);
        // The same row serves both roles: a broker sees the expected-price label with userprice,
        // and anyone else sees the client-name label with realname.
        int expectedPriceFormat = isBroker ? R.string.expected_price : R.string.client_is_name;
        mExpectedPrice.setText(expectedPriceFormat);
        // The converted userprice is joined to the 元 suffix; a conversion result of 12.5 gives
        // "12.5元".
        String priceText = ConvertUtil.convertToDouble(mPriceOrderDataBean.getUserprice()) + "元";
        String clientIs = mPriceOrderDataBean.getRealname();
        mTvExpectedPrice.setText(isBroker ? priceText : clientIs);
        // This row swaps the same way: a broker sees the label for descr with the remark, and
        // anyone else sees the creation-time label with createtime.
        int descrFormat = isBroker ? R.string.descr : R.string.creation_time;
        mDescr.setText(descrFormat);
        String remark = mPriceOrderDataBean.getRemark();
        String creationTime = mPriceOrderDataBean.getCreatetime();
        mTvDescr.setText(isBroker ? remark : creationTime);
        // The company name is shown only to brokers, but its text is set for every role.
        mCompanyName.setVisibility(isBroker ? View.VISIBLE : View.GONE);
        mTvCompanyName.setVisibility(isBroker ? View.VISIBLE : View.GONE);
        mTvCompanyName.setText(mPriceOrderDataBean.getSuppliername());
        mTvNegotiationDeadline.setText(mPriceOrderDataBean.getEndtime());
        //查看文案商品价格(用户端)
        layout_commodity_price_wa.setVisibility(isBroker ? View.VISIBLE : View.GONE);
        mCommodityPriceWa.setText(mPriceOrderDataBean.getWenan());
        int quotationFormat = isBroker ? R.string.product_quotation : R.string.discuss_price_history_title;
        mProductQuotation.setText(quotationFormat);
        //底部议价button
        mDiscussPriceButton.setVisibility(!isBroker && mPriceOrderDataBean.isShowSupplierButton()
                && mPriceOrderDataBean.isCancelTheBargaining() ? View.VISIBLE : View.GONE);
        // The cancel button needs a broker and the cancel flag that was stored just above.
        cancel_the_bargaining_button.setVisibility(isBroker && isCancelTheBargaining ? View.VISIBLE : View.GONE);
        mButtonReNegotiating.setVisibility(isBroker && mPriceOrderDataBean.isShowReBargainingButton()
                ? View.VISIBLE : View.GONE);
        //继续报价判断
        if (!isBroker && mPriceOrderDataBean.isShowSupplierButton() && mPriceOrderDataBean.isCancelTheBargaining()) {
            // The button text is chosen by isDiscussPriceAgain: the "again" wording when true, the
            // plain discuss wording otherwise.
            mDiscussPriceButtonDiscuss.setText(AppParams.context.getResources().getString(mPriceOrderDataBean
                    .isDiscussPriceAgain() ? R.string.supplier_discuss_price_again : R.string.supplier_discuss_price));
        }
        // The listener reads mPriceOrderDataBean when tapped, so it passes the latest loaded
        // order, not the one from the moment it was set.
        mButtonReNegotiating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReNegotiating(mPriceOrderDataBean);
            }
        });
        // Rebuilds the old-parameter section from this update's data.
        updateOldParams(discussPriceOrderDataBean.getOldParam());
    }

    /**
     * Opens the product parameter screen with the whole order bean so the order can be bargained
     * again.
     */
    public void onReNegotiating(DiscussPriceOrderDataBean orderDataBean) {
        OfferProductParametersActivity.open(this, orderDataBean);
    }

    /**
     * When ArrayUtil reports the list empty, the whole section is hidden and left as it was;
     * otherwise it is shown and its rows are rebuilt.
     */
    private void updateOldParams(List<DiscussPriceOldParamDataBean> params) {
        if (ArrayUtil.isEmpty(params)) {
            mOldPramsContentView.setVisibility(View.GONE);
            return;
        }
        mOldPramsContentView.setVisibility(View.VISIBLE);
        // Cleared first so that refreshing does not add a second copy of every row.
        mModifyParamsContent.removeAllViews();
        for (DiscussPriceOldParamDataBean item : params) {
            // Each row holds the change time (dotime) and the sku string (skustr); rows are
            // inflated with no parent, so the layout params below give them full width.
            View itemView = getLayoutInflater().inflate(R.layout.discuss_price_detail_old_params_item_view, null);
            TextView timeView = (TextView) itemView.findViewById(R.id.old_params_item_time);
            timeView.setText(item.getDotime());
            TextView titleView = (TextView) itemView.findViewById(R.id.old_params_item_name);
            titleView.setText(item.getSkustr());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mModifyParamsContent.addView(itemView, layoutParams);
        }
    }

    @Override
    public void updateGoods(List<GoodsDataBean> goodsDataBeans) {
        // Old goods rows are removed before one row per good is inflated; each row's tag is its
        // list index.
        list_relative.removeAllViewsInLayout();
        View view;
        for (int i = 0; i < goodsDataBeans.size(); i++) {
            view = inflater.inflate(R.layout.item_list_relative, null);
            view.setTag(i);
            list_relative.addView(view);
            ImageView ig_goodsimg = (ImageView) view.findViewById(R.id.ig_goodsimg);
            TextView tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);
            ExpandTextView tv_spec = (ExpandTextView) view.findViewById(R.id.tv_spec);
            tv_spec.setNeedExpand(true);
            // The image is loaded through the application context, with its URL passed first
            // through Okhttp.JudgmentURL; the gray placeholder shows until it loads.
            Glide.with(MyApplication.getApplication())
                    .load(Okhttp.JudgmentURL(goodsDataBeans.get(i).getGoodsimg()))
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_gray)
                    .into(ig_goodsimg);
            tv_goodsname.setText(goodsDataBeans.get(i).getGoodsname());
            // The spec text goes through ConvertUtil.convertToDouble2, and setNeedExpand(true)
            // above lets long specs expand.
            tv_spec.setText(ConvertUtil.convertToDouble2(goodsDataBeans.get(i).getSpec()));
        }
    }

    @Override
    public void updateBargain(List<DiscussPriceRecordBean> discussPriceRecordBeans) {
        // Record rows are rebuilt from scratch. The single holder is only scratch space whose
        // fields are overwritten for each row; the listeners capture the final locals recordBean
        // and previousDate, so each row acts on its own record.
        mDiscussPriceRecordListView.removeAllViews();
        ViewHolder holder = new ViewHolder();
        // Bottom gap placed between record rows, read once before the loop.
        int recordMargin = getResources().getDimensionPixelOffset(R.dimen.discuss_price_detail_record_list_margin);
        for (int i = 0; i < discussPriceRecordBeans.size(); i++) {
            final DiscussPriceRecordBean recordBean = discussPriceRecordBeans.get(i);
            // Every record gets the order's maxcount, as stored by the last updateOrderInfo.
            recordBean.setMaxcount(maxcount);
            View view = LayoutInflater.from(this).inflate(R.layout.icon_bargaining_list, null, false);
            // Tapping anywhere on the row opens the history screen for this record's xqid and
            // supplierid, the same as record_button_discuss below.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 实现点击日志跳转
                    DiscussPriceHistoryActivity.open(DiscussPriceOrderDetailActivity.this,
                            recordBean.getXqid(), recordBean.getSupplierid());
                }
            });
            holder.tv_supplierprice = (TextView) view.findViewById(R.id.tv_supplierprice);
            holder.tv_formatyjstatus = (TextView) view.findViewById(R.id.tv_formatyjstatus);
            holder.tv_suppliercont = (ExpandTextView) view.findViewById(R.id.tv_suppliercont);
            holder.tv_suppliername = (TextView) view.findViewById(R.id.tv_suppliername);
            holder.record_button_discuss = (Button) view.findViewById(R.id.record_button_discuss);
            holder.discuss_price_button_discuss = (Button) view.findViewById(R.id.discuss_price_button_discuss);
            holder.discuss_price_button_submit = (Button) view.findViewById(R.id.discuss_price_button_submit);
            holder.tv_delivery_date = (TextView) view.findViewById(R.id.tv_delivery_date);
            // A broker sees the supplier price under the bj title; others see the user price under
            // the expected-price label. 0.0 is passed to the conversion as its second argument,
            // and the number is wrapped in a red font tag before Html.fromHtml.
            int formatRes = isBroker ? R.string.discuss_price_history_item_title_bj : R.string.expected_price;
            double priceText = ConvertUtil.convertToDouble(isBroker ? recordBean.getSupplierprice() : recordBean.getUserprice(), 0.0);
            Spanned spanned = Html.fromHtml(AppParams.context.getString(formatRes)
                    + "<font color=\"#e31939\">" + priceText + "元");
            holder.tv_supplierprice.setText(spanned);
            // Status and supplier name are shown only to brokers; their text is set either way.
            holder.tv_formatyjstatus.setVisibility(isBroker ? View.VISIBLE : View.GONE);
            holder.tv_formatyjstatus.setText(recordBean.getFormatyjstatus());
            String cont = isBroker ? recordBean.getSuppliercont() : recordBean.getUsercont();
            holder.tv_suppliercont.setText(cont);
            holder.tv_suppliername.setVisibility(isBroker ? View.VISIBLE : View.GONE);
            holder.tv_suppliername.setText(recordBean.getSuppliername());
            // Visible only for a broker, with cancelling allowed, on a record whose
            // isHideDiscussPriceButton returns true.
            holder.discuss_price_button_discuss.setVisibility(isCancelTheBargaining && recordBean.isHideDiscussPriceButton()
                    && isBroker ? View.VISIBLE : View.GONE);
            // The accept button needs the record's isShowButton, cancelling allowed, and a broker.
            holder.discuss_price_button_submit.setVisibility(recordBean.isShowButton() && isCancelTheBargaining
                    && isBroker ? View.VISIBLE : View.GONE);
            // The delivery date is hidden when the record's isDeliveryDate is true and shown
            // otherwise.
            holder.tv_delivery_date.setVisibility(recordBean.isDeliveryDate() ? View.GONE : View.VISIBLE);
            String deliveryDate;
            // The format string takes one argument: the supplier's expected day for brokers, or
            // the user's for others.
            String delDate = getString(R.string.discuss_delivery_date_parameter);
            deliveryDate = isBroker ? recordBean.getSupplierexpectday() : recordBean.getUserexpectday();
            holder.tv_delivery_date.setText(String.format(delDate, deliveryDate));
            // Captured so that the dialog can show this row's date as the earlier one.
            final String previousDate = deliveryDate;
            holder.record_button_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscussPriceHistoryActivity.open(DiscussPriceOrderDetailActivity.this,
                            recordBean.getXqid(), recordBean.getSupplierid());
                }
            });
            holder.discuss_price_button_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no order is loaded yet, the dialog falls back to an empty original price,
                    // a max count of "5" and a non-final round. On submit, the new price, note and
                    // day go to the presenter under this record's yjid.
                    DiscussPriceDialog.show(getSupportFragmentManager(),
                            mPriceOrderDataBean == null ? "" : mPriceOrderDataBean.getOriginalprice(),
                            previousDate,
                            mPriceOrderDataBean == null ? "5"
                                    : mPriceOrderDataBean.getMaxcount(),
                            mPriceOrderDataBean == null ? false : recordBean.isLastDiscussPrice(),
                            new DiscussPriceDialog.DiscussPriceDialogClickListener() {
                                @Override
                                public void onSubmitButtonClick(String userPrice, String userCont, String userExpectDay) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("userprice", userPrice);
                                    map.put("usercont", userCont);
                                    map.put("yjid", recordBean.getYjid());
                                    map.put("expectday", userExpectDay);
                                    mPresenter.submitDiscussPrice(map);
                                }
                            });
                }
            });
            holder.discuss_price_button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Places the order for this record by sending its xqid and yjid to the
                    // presenter.
                    Map<String, Object> map = new HashMap<>();
                    map.put("xqid", recordBean.getXqid());
                    map.put("yjid", recordBean.getYjid());
                    mPresenter.orderRequest(map);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row except the last gets the bottom margin; with 3 records, rows 0 and 1 get
            // the gap and row 2 gets none.
            if (i < discussPriceRecordBeans.size() - 1) {
                layoutParams.setMargins(0, 0, 0, recordMargin);
            }
            mDiscussPriceRecordListView.addView(view, layoutParams);
        }
    }

    @Override
    public void updateDisplay() {
        // Hides the action buttons at once so they cannot be tapped again before the reload
        // finishes, reloads the order, and posts RefreshOrderListEvent. This activity also
        // subscribes to that event, so the post can start a second reload here.
        mDiscussPriceButton.setVisibility(View.GONE);
        cancel_the_bargaining_button.setVisibility(View.GONE);
        mButtonReNegotiating.setVisibility(View.GONE);
        mPresenter.updateOrderInfo(orderId);
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }

    @Override
    public void allerOrders(DiscussPriceOrderedDataBean discussPriceOrderedDataBean) {
        // Opens order confirmation. The casts require the bean to be Serializable and getA_ids to
        // return an ArrayList, otherwise a ClassCastException is thrown; mComeFrom marks the
        // source as discussPrice and the address check is switched on.
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("response", (Serializable) discussPriceOrderedDataBean);
        intent.putExtra("a_ids", (ArrayList) discussPriceOrderedDataBean.getA_ids());
        intent.putExtra("mComeFrom", "discussPrice");
        intent.putExtra("is_need_check_address", true);
        startActivity(intent);
    }

    @Override
    public void OrderFailed(final DiscussPriceOrderedDataBean OrderFailedDataBean) {
        // An empty supplier expected day picks the one-argument prompt with just the supplier
        // price; otherwise the two-argument prompt gets the price and the day. For example, price
        // 90 and no day give the first prompt formatted with 90.
        final String deliveryDate = OrderFailedDataBean.getSupplierexpectday();
        String strMessage;
        strMessage = TextUtils.isEmpty(deliveryDate) ? getString(R.string.discuss_price_order_failure_prompt)
                : getString(R.string.discuss_price_order_failure_prompts);
        Object[] objects = TextUtils.isEmpty(deliveryDate) ? new Object[]{OrderFailedDataBean.getSupplierprice()}
                : new Object[]{OrderFailedDataBean.getSupplierprice(), OrderFailedDataBean.getSupplierexpectday()};
        String messageFormat = String.format(strMessage, objects);
        new CommonDialog.Builder(getSupportFragmentManager())
                .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                .setMessage(messageFormat)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.submit_order), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons call updateDisplay; the positive one then sends the order
                        // request again with the failed result's xqid and yjid.
                        if (mPresenter != null) {
                            updateDisplay();
                            Map<String, Object> map = new HashMap<>();
                            map.put("xqid", OrderFailedDataBean.getXqid());
                            map.put("yjid", OrderFailedDataBean.getYjid());
                            mPresenter.orderRequest(map);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDisplay();
                    }
                })
                .show();
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        // Ends the pull-to-refresh after any request, successful or not, so the spinner never
        // stays on.
        super.onRequestFinish(requestType, isSuccess);
        mPullRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; the title and cancel strings are shared by the
        // dialogs below.
        super.onClick(view);
        int viewId = view.getId();
        String stringTitle = getString(R.string.supplier_discuss_price_ok_title);
        String stringCancel = getString(R.string.common_dialog_cancel);
        switch (viewId) {
            case R.id.cancel_the_bargaining_button:
            case R.id.supplier_reject_offer:
                // Cancel and reject share one confirm dialog; only its message depends on
                // isBroker. On confirm, type 2 is sent with orderId as xqid and the order's yjid.
                int messageResId = isBroker ? R.string.whether_to_cancel_the_price_list : R.string.confirm_cancellation_of_quotation;
                String cancelMessage = getString(messageResId);
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle(stringTitle)
                        .setMessage(cancelMessage)
                        .setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mPresenter != null) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("type", 2);
                                    map.put("xqid", orderId);
                                    map.put("yjid", mPriceOrderDataBean.getYjid());
                                    mPresenter.cancelDiscussPriceOrder(map);
                                }
                            }
                        })
                        .setNegativeButton(stringCancel, null)
                        .show();
                break;
            case R.id.discuss_price_button_submit:
                // Only user type "3" gets this confirm dialog; for other types the tap does
                // nothing. The submission carries only the order's yjid.
                if ("3".equals(mUserType)) {
                    new CommonDialog.Builder(getSupportFragmentManager())
                            .setTitle(stringTitle)
                            .setMessage(getString(R.string.supplier_discuss_price_ok_message))
                            .setMessageGravity(Gravity.CENTER)
                            .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mPresenter != null) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("yjid", mPriceOrderDataBean.getYjid());
                                        mPresenter.submitDiscussPrice(map);
                                    }
                                }
                            })
                            .setNegativeButton(stringCancel, null)
                            .show();
                }
                break;
            case R.id.discuss_price_detail_old_params_click_view:
                // Toggles the old-parameter details: if they are not visible they are shown with
                // the collapse icon, otherwise hidden with the dropdown icon.
                boolean visibleOfParam = mOldParamsDetailView.getVisibility() != View.VISIBLE;
                mOldParamsDetailView.setVisibility(visibleOfParam ? View.VISIBLE : View.GONE);
                mOldParamsPointView.setImageResource(visibleOfParam ? R.mipmap.collapse : R.mipmap.dropdown);
                break;
            case R.id.see_details_button:
                // Brokers go to OrderDetailsActivity and everyone else is redirected to
                // SupplierOrderDetailActivity, in both cases with the orderid taken from the
                // loaded data.
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                if (!isBroker) {
                    intent.setClass(this, SupplierOrderDetailActivity.class);
                }
                intent.putExtra("orderid", orderid);
                startActivity(intent);
                break;
            case R.id.supplier_discuss_price_order_list_button_discuss:
                // The dialog's earlier date is the userexpectday of the first yjlog entry, cast to
                // DiscussPriceRecordBean; on submit, the price, note and day go out under the
                // order's own yjid.
                DiscussPriceDialog.show(getSupportFragmentManager(),
                        mPriceOrderDataBean.getOriginalprice(),
                        ((DiscussPriceRecordBean) mPriceOrderDataBean.getYjlog().get(0)).getUserexpectday(),
                        mPriceOrderDataBean.getMaxcount(),
                        mPriceOrderDataBean.isLastDiscussPrice(), new DiscussPriceDialog.DiscussPriceDialogClickListener() {
                            @Override
                            public void onSubmitButtonClick(String userPrice, String userCont, String userExpectDay) {
                                if (mPresenter != null) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("userprice", userPrice);
                                    map.put("usercont", userCont);
                                    map.put("expectday", userExpectDay);
                                    map.put("yjid", mPriceOrderDataBean.getYjid());
                                    mPresenter.submitDiscussPrice(map);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread and reloads this order whenever any sender posts
     * RefreshOrderListEvent, including updateDisplay here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        mPresenter.updateOrderInfo(orderId);
    }

    /**
     * Scratch holder for the views of the record row being built in updateBargain; it does not
     * stay attached to any row.
     */
    public static class ViewHolder {
        TextView tv_supplierprice, tv_formatyjstatus, tv_suppliername, tv_delivery_date;
        ExpandTextView tv_suppliercont;
        Button record_button_discuss, discuss_price_button_discuss,
                discuss_price_button_submit;
    }

    @Override
    protected int getContentViewLayoutResID() {
        // Layout inflated by the base activity for this page.
        return R.layout.activity_disscuss_price_orderdetail;
    }
}
