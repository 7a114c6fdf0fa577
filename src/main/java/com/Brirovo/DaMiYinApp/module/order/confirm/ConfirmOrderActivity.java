/*
 * Drives the order-confirmation screen, from the order data passed in the launching Intent through
 * to a submitted order. The screen shows the shipping address, the goods, the discounts and an
 * optional rice-coin deduction, then submits the order through ConfirmOrderPresenter. initData
 * depends on response from initIntentData and on the views bound in initView.
 * updateConfirmOrderInfo fills mGoodsBeans, the totals and the default address before
 * updateShippingAddress uses them. mTotalOorder, mTextRiceCoins and mEnterRiceCoins are shared by
 * the text watcher, the checkbox handler and riceProcessingLogic, and onTheOtherToPay turns them
 * into the payable amount. Address and supplier picks return through onActivityResultWithData, and
 * a confirmed order leaves through successfullyOrdered, which finishes this screen.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.GenerateOrderActivity;
import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.GoodlistBean;
import com.Brirovo.DaMiYinApp.bean.pro.SupplierPriceBean;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.ExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.module.suppliers.OfferSelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.module.user.address.AddressActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.MoneyUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.BounceScrollView;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView4;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderActivity extends BaseMvpActivity<ConfirmOrderPresenter>
        implements ConfirmOrderContract.IView, KeyboardLayout.KeyboardLayoutListener {

    /**
     * Intent extra key. When true, every address change runs the presenter's conflictAddress
     * check, and submitting requires conflictAddress(a_ids, regionId) to return true.
     */
    public final static String IS_NEED_CHECK_ADDRESS = "is_need_check_address";
    private RelativeLayout mAddressSelection;
    /**
     * Request code used when starting AddressActivity. onActivityResultWithData does not read the
     * request code; it tells results apart by which extra is present.
     */
    private int JUMP_SELECTION_ADDRESS = 0x0;
    /**
     * Sent as the value of the "type" extra (key mTypes) when opening AddressActivity.
     */
    private String CONFIRM_ORDER_PAGE = "1";
    private String mTypes = "type";
    private BounceScrollView mScrollView;
    private Button mSubmitCredentials;
    private TextView mConsigneeText;
    private TextView mPhoneText;
    private TextView mShippingAddress;
    private TextView mAirAddress;
    private TextView mSupplierNameText;
    private TextView mTextRiceCoinsText;
    private TextView mTotalAmountOfGoodsText;
    private TextView mRiceCoins;
    private RelativeLayout mRelativeRiceCoins;
    private RelativeLayout mRelativeTotalDiscount;
    private View mLayoutRiceCoins;
    private CheckBox mBoxUseRiceCoins;
    private EditText mEnterRiceCoinsText;

    private ConstraintLayout mLayoutCommodityPriceWa;
    private TextView mCommodityPriceWa;
    private TextView mCommodityPriceX;

    private LinearLayout mAddress;
    private LinearLayout list_relative;
    private LayoutInflater inflater;
    private TextView text_amount_payable;
    private TextView mTotalDiscount;

    private TextView mPlatformServiceFee;//平台服务费
    private List<GoodlistBean> mGoodsBeans;
    private String mTotalAmountOfGoods;
    private String mSupplierName;//优价供应商名称

    @BindView(R.id.text_address_icon)
    private View mAddressIconView;

    @BindView(R.id.relative_merchant_offer)
    private RelativeLayout mRelativeMerchantOffer;
    @BindView(R.id.merchant_offer)
    private TextView mMerchantOffer;
    /**
     * Available rice-coin balance parsed from response.getRice_gold(). It is one of the two upper
     * bounds on mEnterRiceCoins.
     */
    private double mTextRiceCoins;

    private AddressDataBean mUserAddressBean;
    /**
     * True only when the "mComeFrom" extra equals CUSTOM_PRICE_ORDER. It switches the goods
     * display to the single-item custom panel, makes the supplier row open the supplier picker,
     * and adds qid and supplier_id to the submitted parameters.
     */
    private boolean isCustomPriceOrder = false;
    public static String CUSTOM_PRICE_ORDER = "custom_price_order";
    @BindView(R.id.order_goods_info_content_view)
    private View mOrderGoodsInfoContentView;
    @BindView(R.id.custom_price_order_goods_info_content_view)
    private View mCustomOrderGoodsInfoContentView;
    @BindView(R.id.custom_price_order_detail_goods_image_view)
    private ImageView mGoodsImageView;
    @BindView(R.id.custom_price_order_detail_goods_name_view)
    private TextView mGoodsNameView;
    @BindView(R.id.custom_price_order_detail_goods_params_content_view)
    private LinearLayout mParamsContentView;
    @BindView(R.id.custom_price_order_detail_special_flag_view)
    private TextView mSpecialPriceFlagView;
    @BindView(R.id.custom_price_order_detail_number_view)
    private TextView mGoodsNumView;

    @BindView(R.id.supplier_name_content_view)
    private View mSupplierNameContentView;
    @BindView(R.id.supplier_name_select_icon)
    private View mSelectSupplierRightIconView;
    /**
     * Result-extra key under which the supplier picker returns a SupplierPriceBean;
     * onActivityResultWithData checks it before the address key.
     */
    public static String SELECT_SUPPLIER_DATA_KEY = "select_supplier_data_key";
    @BindView(R.id.custom_price_order_detail_plat_price_view)
    private TextView mPlatPriceView;
    @BindView(R.id.custom_price_order_detail_supplier_price_view)
    private TextView mSupplierPriceView;

    /**
     * Order data behind the whole screen. It is set from the Intent and replaced whenever
     * onGetConfirmOrderInfoResult receives a non-null bean.
     */
    private DiscussPriceOrderedDataBean response;
    @BindView(R.id.customer_name_content_view)
    private View mCustomerInfoContentView;
    @BindView(R.id.customer_name)
    private TextView mCustomerNameView;
    private boolean isNeedCheckAddress = false;
    private AlertView mAlertView;
    private AlertView4 mAlertView4;
    /**
     * Passed with regionId to conflictAddress. It comes from the "a_ids" extra unless response
     * carries a non-empty list, which then takes precedence.
     */
    private ArrayList<String> a_ids = new ArrayList<>();

    /**
     * Rice coins the user applies. The watcher and riceProcessingLogic keep it between 0 and the
     * smaller of mTextRiceCoins and mTotalOorder.
     */
    private double mEnterRiceCoins;
    /**
     * Order total that the deduction is taken from: order_amount when it passes successfulCheck,
     * otherwise sub_total.
     */
    private double mTotalOorder;
    /**
     * Optional ids copied from the Intent; each is added to the submitted parameters only when
     * non-empty.
     */
    private String mYjid;
    private String mXqid;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout mKeyboardLayout;
    /**
     * Status string from UserSharedPref. "0" and "3" show the notCertified dialog, "2" shows the
     * auditingStatus dialog, and only "1" lets riceProcessingLogic pre-fill the deduction.
     */
    private String mStatus;
    /**
     * These address fields are reset to empty strings when no address is chosen. Submitting is
     * refused while mAddressId is empty.
     */
    private String mAddressId;
    private String mConsignee;
    private String mPhone;
    private String mProvinceId;
    private String mCityId;
    private String mDistrictId;
    /**
     * Region of the chosen address; passed to conflictAddress both on address change and at
     * submit.
     */
    private String regionId;

    /**
     * Default for mComeFrom when the launching Intent gives no "mComeFrom" extra; it is forwarded
     * to the next screen after ordering.
     */
    private String ORDER = "orderpayment";
    private String mComeFrom;
    /**
     * Formatted payable amount last computed by onTheOtherToPay.
     */
    private String mActualPayment;
    private boolean mAddressConflict;
    /**
     * True when the user type is "6". It hides the rice-coin rows and sends a confirmed order to
     * OrderDetailsActivity instead of SettlementCenterActivity.
     */
    private boolean mSalesman;

    @Override
    protected void initIntentData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        isNeedCheckAddress = intent.getBooleanExtra(IS_NEED_CHECK_ADDRESS, false);
        // The serializable extra is turned into JSON and parsed back as
        // DiscussPriceOrderedDataBean, so any sender type with matching fields becomes the bean
        // this screen reads.
        Object responseObject = intent.getSerializableExtra("response");
        response = GsonUtils.changeGsonToBean(GsonUtils.createGsonString(responseObject), DiscussPriceOrderedDataBean.class);
        // a_ids starts from the Intent list and is replaced by response.getA_ids() when that list
        // is non-empty.
        a_ids = getIntent().getStringArrayListExtra("a_ids");
        if(!ArrayUtil.isEmpty(response.getA_ids())) {
            a_ids = (ArrayList) response.getA_ids();
        }



        // An empty or absent extra falls back to ORDER. The custom-price flag, however, tests the
        // raw extra, so it is true only when the sender set CUSTOM_PRICE_ORDER explicitly.
        String come_from = intent.getStringExtra("mComeFrom");
        mComeFrom = TextUtils.isEmpty(come_from) ? ORDER: come_from;
        isCustomPriceOrder = CUSTOM_PRICE_ORDER.equals(come_from);
        mSupplierName = intent.getStringExtra("supplier_name");
        mXqid = intent.getStringExtra("xqid");
        mYjid = intent.getStringExtra("yjid");

        // The supplier name comes from the Intent first and from response only when the Intent
        // gives none. An empty result later hides the supplier row.
        if (response != null && TextUtils.isEmpty(mSupplierName)) {
            mSupplierName = response.getSupplierName();
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initView() {
	HideIMEUtil.wrap(this);
        setHeadTitle(getResources().getString( R.string.confirm_order));
        mScrollView = findViewById(R.id.order_pay_scroll_view);
        mAddress = findViewById(R.id.lin_address);
        mConsigneeText = findViewById(R.id.text_consignee);
        mPhoneText = findViewById(R.id.text_phone);
        mShippingAddress = findViewById(R.id.text_address);
        mAirAddress = findViewById(R.id.tv_address);
        mAddressSelection = findViewById(R.id.address_selection);
        mPlatformServiceFee = findViewById(R.id.text_pingtai);
        mSupplierNameText = findViewById(R.id.supplier_name);
        list_relative = findViewById(R.id.linear_item);
        mEnterRiceCoinsText = findViewById(R.id.enter_rice_coins);
        // The field accepts decimal numbers only. PointLengthFilter and the watcher then shape and
        // cap what the user types.
        mEnterRiceCoinsText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEnterRiceCoinsText.setFilters(new InputFilter[]{new PointLengthFilter()});
        mEnterRiceCoinsText.addTextChangedListener(textWatcher);
        inflater = LayoutInflater.from(this);
        mBoxUseRiceCoins = findViewById(R.id.box_use_rice_coins);
        mTextRiceCoinsText = findViewById(R.id.text_rice_coins);
        mTotalAmountOfGoodsText = findViewById(R.id.total_amount_of_goods);
        text_amount_payable = findViewById(R.id.text_amount_payable);
        mRelativeTotalDiscount = findViewById(R.id.relative_total_discount);
        mTotalDiscount = findViewById(R.id.total_discount);
        mRelativeRiceCoins = findViewById(R.id.relative_rice_coins);
        mRiceCoins = findViewById(R.id.rice_coins);
        mLayoutRiceCoins = findViewById(R.id.layout_rice_coins);
        mSubmitCredentials = findViewById(R.id.submit_credentials);
        mCommodityPriceWa = findViewById(R.id.commodity_price_wa);
        mCommodityPriceX = findViewById(R.id.commodity_price_x);
        mLayoutCommodityPriceWa = findViewById(R.id.layout_commodity_price_wa);
        // Keyboard show and hide events arrive in onKeyboardStateChanged, which hides the submit
        // button while typing.
        mKeyboardLayout.setKeyboardListener(this);

        // In custom-price mode the supplier row becomes clickable (handled first in onClick), and
        // the customer row and the normal goods list give way to the custom goods panel.
        if(isCustomPriceOrder){
            mSupplierNameContentView.setOnClickListener(this);
            mSelectSupplierRightIconView.setVisibility(View.VISIBLE);
            mCustomerInfoContentView.setVisibility(View.GONE);
            mOrderGoodsInfoContentView.setVisibility(View.GONE);
            mCustomOrderGoodsInfoContentView.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        // Order matters here: updateConfirmOrderInfo picks mUserAddressBean from response, and
        // only then can updateShippingAddress show it and fill the address fields used at submit.
        updateConfirmOrderInfo();
        updateShippingAddress(mUserAddressBean);
    }

    private void updateConfirmOrderInfo() {

        // The discount banner appears only when the discount total parses above zero. For example,
        // "12.50" shows it and "0" hides it.
        boolean isShowLayoutCommodityPriceWa = ConvertUtil.convertToDouble(response.getOrder().getDiscount_price_total(), 0) > 0;
        mLayoutCommodityPriceWa.setVisibility(isShowLayoutCommodityPriceWa ? View.VISIBLE : View.GONE);

        String waTipsFormat = getString(R.string.tips_discount);
        String waTips = String.format(waTipsFormat, response.getOrder().getDiscount_price_total());
        mCommodityPriceWa.setText(waTips);

        // The close button hides the banner only until updateConfirmOrderInfo runs again, for
        // example after a supplier change.
        mCommodityPriceX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutCommodityPriceWa.setVisibility(View.GONE);
            }
        });

        mStatus = UserSharedPref.getInstance().getStatus();
        mSalesman = "6".equals(UserSharedPref.getInstance().getUserType());
        // On ACTION_DOWN with status "0"/"3" or "2", the field stops being focusable and the touch
        // is consumed, so the keyboard stays closed and the matching dialog opens instead. Any
        // other event or status makes the field focusable again and returns false, so the EditText
        // handles the touch normally.
        mEnterRiceCoinsText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if ("0".equals(mStatus) || "3".equals(mStatus)) {
                        mEnterRiceCoinsText.setFocusable(false);
                        mEnterRiceCoinsText.setFocusableInTouchMode(false);
                        notCertified();
                        return true;
                    } else if ("2".equals(mStatus)) {
                        mEnterRiceCoinsText.setFocusable(false);
                        mEnterRiceCoinsText.setFocusableInTouchMode(false);
                        auditingStatus();
                        return true;
                    }
                }
                mEnterRiceCoinsText.setFocusable(true);
                mEnterRiceCoinsText.setFocusableInTouchMode(true);
                return false;
            }
        });

        // Only the first address becomes the default, and only the goods of the first goods group
        // are shown.
        if (response != null) {
            List<AddressDataBean> list = response.getUser_address();
            if(list != null && list.size() > 0) {
                mUserAddressBean = response.getUser_address().get(0);
            }
            if (response.getGoods() != null && response.getGoods().size() > 0) {
                mGoodsBeans = response.getGoods().get(0).getGoodlist();
            }
        }

        // These three views route to onClick, which switches on their ids.
        mSubmitCredentials.setOnClickListener(this);
        mBoxUseRiceCoins.setOnClickListener(this);
        mAddressSelection.setOnClickListener(this);
        updateProductInformation(mGoodsBeans);
        mSupplierNameContentView.setVisibility(TextUtils.isEmpty(mSupplierName) ? View.GONE : View.VISIBLE);
        // updateOtherConfirmOrder must come before commoditySettlement, because it sets
        // mTextRiceCoins, which caps the deduction computed there.
        updateOtherConfirmOrder();
        commoditySettlement();
    }

    private void commoditySettlement() {
        // When order_amount passes successfulCheck it is the total; otherwise sub_total is used.
        // The result bounds the coin deduction and is the amount before coins.
        mTotalOorder = mPresenter.successfulCheck(response.getOrder().getOrder_amount()) ?
                ConvertUtil.convertToDouble(response.getOrder().getOrder_amount(), 0) :
                ConvertUtil.convertToDouble(response.getOrder().getSub_total(),0);

        // Salesman accounts never see the rice-coin input or the coin line.
        mLayoutRiceCoins.setVisibility(mSalesman ? View.GONE : View.VISIBLE);
        mRelativeRiceCoins.setVisibility(mSalesman ? View.GONE : View.VISIBLE);
        // riceProcessingLogic pre-fills the maximum deduction for status "1", then onTheOtherToPay
        // shows the resulting payable amount.
        riceProcessingLogic();
        onTheOtherToPay();  //通盘计算，展示最终支付额度。
    }

    /**
     * Keeps the rice-coin input at or below the smaller of balance and order total, and updates
     * mEnterRiceCoins and the payable text on every change. Its setText calls re-enter
     * onTextChanged with the rewritten value.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        String availableBalanceString;
        double availableBalanceDouble;
        double riceGold;
        double enterRiceCoinsValue = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            boolean dataChange = false;
            String str = s.toString();

            // MoneyUtil cleans the raw input. When it changed the string, dataChange is true and
            // the cleaned string is written back further down.
            MoneyUtil.MoneyHolder moneyHolder = MoneyUtil.handlerInputException(new MoneyUtil.MoneyHolder(str));
            dataChange = moneyHolder.isDataChange();
            str = moneyHolder.getInputString();

            if (!TextUtils.isEmpty(str)) {
                // Rounds to two decimals with HALF_DOWN. For example, "12.345" becomes 12.34.
                BigDecimal b = new BigDecimal(str);
                availableBalanceDouble = b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();

                // The cap is the smaller of balance and order total. With balance 50 and total 80,
                // typing "60" is rewritten to formatDouble(50). With balance 100 and total 80,
                // typing "90" becomes formatDouble(80). When the two are equal, the total is the
                // cap.
                if (mTextRiceCoins < mTotalOorder) {
                    if (availableBalanceDouble > mTextRiceCoins) {
                        // The capped value is already written to the field, so the cleaned string
                        // must not overwrite it afterwards.
                        dataChange = false;
                        availableBalanceDouble = mTextRiceCoins;
                        availableBalanceString = ConvertUtil.formatDouble(availableBalanceDouble);
                        mEnterRiceCoinsText.setText(availableBalanceString);
                        mEnterRiceCoinsText.setSelection(availableBalanceString.length());
                    }
                } else {
                    if (mTextRiceCoins >= mTotalOorder) {
                        if (availableBalanceDouble > mTotalOorder) {
                            dataChange = false;
                            availableBalanceDouble = mTotalOorder;
                            availableBalanceString = ConvertUtil.formatDouble(availableBalanceDouble);
                            mEnterRiceCoinsText.setText(availableBalanceString);
                            mEnterRiceCoinsText.setSelection(availableBalanceString.length());
                        }
                    }
                }

                    if (dataChange) {
                        mEnterRiceCoinsText.setText(str);
                        mEnterRiceCoinsText.setSelection(str.length());
                    }
                // An empty field counts as a deduction of zero.
                mEnterRiceCoins = availableBalanceDouble;
            } else {
                mEnterRiceCoins = 0.00d;
            }
            // Every edit, whether typed or rewritten, recomputes the payable amount.
            onTheOtherToPay();  //通盘计算，展示最终支付额度。
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deletes one digit past the second decimal per call. For example, "1.234" loses the
            // character at dot+3 and becomes "1.23". Editing s triggers the watcher again, which
            // repeats until at most two decimals remain. A missing dot or a leading dot (posDot <=
            // 0) is left alone.
            String temp = s.toString();
            int posDot = temp.indexOf(".");
            if (posDot <= 0) return;
            int posDiff = temp.length() - posDot - 1;
            if (posDiff > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The supplier row is matched by view identity before the id switch. It opens the supplier
        // picker for response.getqId(), and its result comes back in onActivityResultWithData.
        if(view == mSupplierNameContentView) {
            OfferSelectingSuppliersActivity.open(this,true,response.getqId());
            return;
        }
        // Status is read again on each click, so a status changed after leaving this screen, for
        // example through ACActivity, takes effect.
        mStatus = UserSharedPref.getInstance().getStatus();
        switch (view.getId()) {
            case R.id.address_selection://地址
                goNextView();
                break;
            // Blocked statuses force the box back to unchecked and show their dialog. Otherwise,
            // newly checking the box with an empty field pre-fills the maximum deduction.
            // Unchecking keeps the typed amount, but onTheOtherToPay then ignores it.
            case R.id.box_use_rice_coins:
                if ("0".equals(mStatus) || "3".equals(mStatus)) {
                    notCertified();
                    mBoxUseRiceCoins.setChecked(false);
                } else if ("2".equals(mStatus)) {
                    mBoxUseRiceCoins.setChecked(false);
                    auditingStatus();
                } else {
                    if (mBoxUseRiceCoins.isChecked() && TextUtils.isEmpty(mEnterRiceCoinsText.getText().toString())) {
                        riceProcessingLogic();
                    }
                    onTheOtherToPay();
                }
                break;
            case R.id.submit_credentials:
                if (TextUtils.isEmpty(mAddressId)) {
                    showToast("你尚未添加收货地址");
                } else {
                    // Without the address-check flag, any chosen address is accepted. With it,
                    // conflictAddress(a_ids, regionId) must return true before anything is sent.
                    if(!isNeedCheckAddress || ((ConfirmOrderPresenter)mPresenter).conflictAddress(a_ids, regionId)) {
                        String subTotal = ConvertUtil.convertToString(response.getOrder().getSub_total());
                        String disCountTotal = ConvertUtil.convertToString(response.getOrder().getDiscount_price_total());
                        Map<String, Object> video_params = new HashMap<>();
                        video_params.put("act", "order_confirm");
                        video_params.put("order_amount",mTotalOorder);
                        // recid is the rec_id of the first item of the first goods group, or ""
                        // when there are no goods.
                        video_params.put("recid", ArrayUtil.isEmpty(response.getGoods()) ? "": response.getGoods().get(0).getGoodlist().get(0).getRec_id());
                        // Coins are sent only when the box is checked and the amount is above
                        // zero. A checked box with 0 entered submits check_rice_gold 0.
                        if (mBoxUseRiceCoins.isChecked() && mEnterRiceCoins > 0) {
                            video_params.put("check_rice_gold", 1);
                            video_params.put("rice_gold", mEnterRiceCoins);
                        }else {
                            video_params.put("check_rice_gold", 0);
                        }
                        video_params.put("consignee", mConsignee);
                        video_params.put("mobile", mPhone);
                        video_params.put("province", mProvinceId);
                        video_params.put("city", mCityId);
                        video_params.put("district", mDistrictId);
                        video_params.put("address_id", mAddressId);
                        video_params.put("goods_amount", subTotal);
                        video_params.put("discount", disCountTotal);
                        if (!TextUtils.isEmpty(mXqid)) {
                            video_params.put("xqid", mXqid);
                        }
                        if (!TextUtils.isEmpty(mYjid)) {
                            video_params.put("yjid", mYjid);
                        }
                        // Custom-price orders also carry the quote id and the supplier currently
                        // held in response.
                        if(isCustomPriceOrder) {
                            video_params.put("qid", response.getqId());
                            video_params.put("supplier_id",response.getSupplierId());
                        }
                        ((ConfirmOrderPresenter) mPresenter).submitConfirmOrder(video_params);
                    }
                }
                break;
        }
    }

    @Override
    public void goNextView() {
        // Opens the address picker with the current mAddressId, which is empty when none is
        // chosen. The picked address returns under "address_data_key" in onActivityResultWithData.
        Intent intent = new Intent();
        intent.setClass(ConfirmOrderActivity.this, AddressActivity.class);
        intent.putExtra(mTypes, CONFIRM_ORDER_PAGE);
        intent.putExtra("mAddressId", mAddressId);
        startActivityForResult(intent, JUMP_SELECTION_ADDRESS);
    }

    @SuppressLint("SetTextI18n")
    private void updateShippingAddress(AddressDataBean userAddressBean) {
        // A null address shows the empty-address view and clears every submitted address field, so
        // submitting then stops at the mAddressId check.
        mAddress.setVisibility(userAddressBean == null ? View.GONE : View.VISIBLE);
        mAirAddress.setVisibility(userAddressBean == null ? View.VISIBLE : View.GONE);
        mAddressIconView.setVisibility(userAddressBean == null ? View.GONE : View.VISIBLE);
        if (userAddressBean == null){
            mConsignee = "";
            mPhone = "";
            mProvinceId = "";
            mCityId = "";
            mDistrictId = "";
            mAddressId = "";
            return;
        }

        mConsignee = userAddressBean.getConsignee();
        mPhone = userAddressBean.getMobile();
        mProvinceId = userAddressBean.getProvince();
        mCityId = userAddressBean.getCity();
        mDistrictId = userAddressBean.getDistrict();
        mAddressId = userAddressBean.getAddressId();
        mConsigneeText.setText(mConsignee);
        mPhoneText.setText(mPhone);
        // The full address is the province, city and district names plus the street line,
        // concatenated without separators.
        mShippingAddress.setText(userAddressBean.getProvinceName()+ userAddressBean.getCityName()
                + userAddressBean.getDistrictName() + userAddressBean.getAddress());
        regionId = userAddressBean.getRegionId();

        // In address-check mode, every newly shown address is checked against a_ids at once, not
        // only at submit.
        if(isNeedCheckAddress) {
            mPresenter.conflictAddress(a_ids,regionId);
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateProductInformation( @NonNull List<GoodlistBean> mGoodsBeans ) {
        // An empty list returns before anything is cleared, so the previously shown rows and the
        // service-fee line stay as they were.
        if (ArrayUtil.isEmpty(mGoodsBeans)) return;
        // Existing rows are removed first, so calling this again after a reload does not duplicate
        // items.
        list_relative.removeAllViewsInLayout();
        for (int i = 0; i < mGoodsBeans.size(); i++) {
            // Normal mode inflates one row per item, tagged with its index. Custom mode fills the
            // fixed panel from the first item and stops at the break below.
            if(!isCustomPriceOrder) {
                View view = inflater.inflate(R.layout.item_list_relative, null);
                view.setTag(i);
                list_relative.addView(view);
                ImageView ig_goodsimg = view.findViewById(R.id.ig_goodsimg);
                TextView tv_goodsname = view.findViewById(R.id.tv_goodsname);
                ExpandTextView tv_spec = view.findViewById(R.id.tv_spec);
                TextView tv_price = view.findViewById(R.id.tv_price);
                TextView tv_price2 = view.findViewById(R.id.tv_price2);
                TextView tv_price1 = view.findViewById(R.id.tv_price1);
                tv_spec.setNeedExpand(false);
                Glide.with(MyApplication.getApplication())
                        .load(Okhttp.JudgmentURL(mGoodsBeans.get(i).getGoods_thumb()))
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_gray).into(ig_goodsimg);
                tv_goodsname.setText(mGoodsBeans.get(i).getGoods_name());
                tv_spec.setText(ConvertUtil.convertToDouble2(mGoodsBeans.get(i).getGoods_attr()));
                tv_price1.setText("x" + mGoodsBeans.get(i).getGoods_number());

                // When an activity price passes successfulCheck, it becomes the main price and the
                // subtotal is shown struck through. The second setFlags call replaces the first,
                // leaving strike-through plus anti-aliasing.
                if (mPresenter.successfulCheck(mGoodsBeans.get(i).getActivity_price())) {
                    tv_price2.setVisibility(View.VISIBLE);
                    tv_price.setText("¥ " + mGoodsBeans.get(i).getActivity_price());
                    tv_price2.setText(ConvertUtil.addMoneyCharacter(mGoodsBeans.get(i).getFormated_subtotal()));
                    tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    tv_price.setText(mGoodsBeans.get(i).getFormated_subtotal());
                }
            }else {
                GoodlistBean bean = mGoodsBeans.get(i);
                Glide.with(MyApplication.getApplication())
                        .load(Okhttp.JudgmentURL(bean.getGoods_thumb()))
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_gray).into(mGoodsImageView);
                mGoodsNameView.setText(bean.getGoods_name());
                mSpecialPriceFlagView.setVisibility(bean.isPlatFavourable() ? View.VISIBLE : View.GONE);
                mGoodsNumView.setText("x" + bean.getGoods_number());
                if (mPresenter.successfulCheck(bean.getActivity_price())) {
                    mSupplierPriceView.setVisibility(View.VISIBLE);
                    mPlatPriceView.setText(ConvertUtil.addMoneyCharacter(bean.getActivity_price()));
                    mSupplierPriceView.setText(ConvertUtil.addMoneyCharacter(bean.getFormated_subtotal()));
                    mSupplierPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mSupplierPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    mSupplierPriceView.setVisibility(View.GONE);
                    mPlatPriceView.setText(ConvertUtil.addMoneyCharacter(bean.getFormated_subtotal()));
                }
                // The attribute text is rebuilt as a single grey 13sp TextView after clearing the
                // panel, so repeated calls leave only one line.
                String goodsAttr = bean.getGoodsAttrFormat();
                mParamsContentView.removeAllViews();
                TextView textView = new TextView(this);
                textView.setText(goodsAttr);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setTextSize(13);
                mParamsContentView.addView(textView);
                break;
            }
        }
        // The service-fee line is shown only when response.getSupplierconfirmserviceprice() passes
        // successfulCheck; otherwise it is hidden.
        if (mPresenter.successfulCheck(response.getSupplierconfirmserviceprice())) {
            mPlatformServiceFee.setVisibility(View.VISIBLE);
            mPlatformServiceFee.setText("含平台服务费:¥ " + response.getSupplierconfirmserviceprice());
        }else {
            mPlatformServiceFee.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Nullable
    public void updateOtherConfirmOrder() {

        // Sets the coin balance used by commoditySettlement and the watcher, and formats it into
        // the "available rice coins" string resource.
        mTextRiceCoins = ConvertUtil.convertToDouble(response.getRice_gold(), 0);
        mSupplierNameText.setText(ConvertUtil.convertToString(mSupplierName));
        mCustomerNameView.setText(response.getCustomerName());
        String text = getString(R.string.currently_available_rice_coins);
        mTextRiceCoinsText.setText(String.format(text,mTextRiceCoins));
        mTotalAmountOfGoods = response.getOrder().getSub_total();
        mTotalAmountOfGoodsText.setText("¥ " + mTotalAmountOfGoods);
        // The plan-discount and merchant-offer rows are each shown only when their flag on the
        // order is true; their amounts are always written.
        mRelativeTotalDiscount.setVisibility(response.getOrder().getIsPlanDiscount() ? View.VISIBLE : View.GONE);
        mTotalDiscount.setText("-¥ " + response.getOrder().getPlan_discount());
        mRelativeMerchantOffer.setVisibility(response.getOrder().getIsSupplierDiscoun() ? View.VISIBLE : View.GONE);
        mMerchantOffer.setText("-¥ " + response.getOrder().getSupplier_discount());
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter();
    }

    private void riceProcessingLogic() {
        // Only status "1" gets an automatic deduction. The amount is the smaller of balance and
        // total: balance 30 with total 100 gives 30, and balance 150 gives 100. setText runs the
        // watcher, which recomputes the payable amount.
        if(!"1".equals(mStatus)) {
            return;
        }
        if (mTextRiceCoins >= mTotalOorder) {
            mEnterRiceCoins = mTotalOorder;
        } else {
            mEnterRiceCoins = mTextRiceCoins;
        }
        String riceCoins = ConvertUtil.formatDouble(mEnterRiceCoins);
        mEnterRiceCoinsText.setText(riceCoins);
        mEnterRiceCoinsText.setSelection(riceCoins.length());
        if("1".equals(mStatus)) {
            mBoxUseRiceCoins.setChecked(true);
        }
    }

    private void onTheOtherToPay() {
        String coins;
        if (mBoxUseRiceCoins.isChecked()) {
            // With the box checked, the payable amount is total minus coins, so total 100 with 30
            // coins gives formatDouble(70) and a coin line of "-" plus formatDouble(30).
            // Unchecked, the full total is shown and the coin line reads "-0.00".
            double x = mTotalOorder - mEnterRiceCoins;
            mActualPayment = ConvertUtil.formatDouble(x);
            coins = "-" + ConvertUtil.formatDouble(mEnterRiceCoins);
        } else {
            mActualPayment = ConvertUtil.formatDouble(mTotalOorder);
            coins = "-0.00";
        }
        mRiceCoins.setText(coins);
        // The amount is wrapped in an HTML font tag so that Html.fromHtml colours only the figure.
        String text = "需付款：<font color=\"#CC3132\">¥ " + mActualPayment + "</font>";
        Spanned spanned = Html.fromHtml(text);
        text_amount_payable.setText(spanned);
    }

    @Override
    public void prompt() {
        // Any showing mAlertView is dismissed first. The negative button leads back to address
        // selection through goNextView.
        if(mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss1();
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(getSupportFragmentManager());
        builder.setTitle(getString(R.string.dialog_tile_notice))
                .setMessage(getString(R.string.selected_area_is_temporarily_out_of_stock))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setNegativeButton(getString(R.string.change_the_shipping_address), new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        goNextView();
                    }
                })
                .setPositiveButton(getString(R.string.look_again), null)
                .show();
    }

    private void notCertified() {

        // Both this dialog and auditingStatus store their dialog in mAlertView4, so the most
        // recent one replaces the earlier reference. Button 0 opens ACActivity with mark "5", and
        // button 1 only dismisses.
        mAlertView4 = new AlertView4("", "根据国家反洗钱和《网络安全法》最新要求，您需实名认证后才能使用大米币抵扣",
                null, new String[]{"去认证", "跳过>>"}, null, this, AlertView4.Style.Alert, new OnItemClickListener() {

            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    mAlertView4.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(ConfirmOrderActivity.this, ACActivity.class);
                    intent.putExtra("mark", "5");
                    startActivity(intent);
                } else if (position == 1) {
                    mAlertView4.dismiss();
                    return;
                }
            }
        });
        mAlertView4.show();
    }

    private void auditingStatus() {

        mAlertView4 = new AlertView4("", getString(R.string.your_profile_is_under_review),
                null, new String[]{getString(R.string.call_the_hotline), getString(R.string.jump_over)},
                null, this, AlertView4.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    mAlertView4.dismiss();
                    // The hotline action runs 500 ms after dismissing the dialog, posted through
                    // the mAddress view.
                    mAddress.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ContextCompat1.contextCompat(ConfirmOrderActivity.this,
                                    "4000000000",getString(R.string.contact_service));
                        }
                    },500);

                } else if (position == 1) {
                    mAlertView4.dismiss();
                    return;
                }
            }
        });
        mAlertView4.show();
    }

    @Override
    public void successfullyOrdered(ConfirmationDataBean data) {
        String ordersn = data.getOrdersn();
        String orderid = data.getOrderid();
        String pay_status = data.getPay_status();

        // Posts RefreshOrderListEvent for subscribers before leaving. The target defaults to
        // SettlementCenterActivity, becomes OrderDetailsActivity for salesmen, and becomes
        // GenerateOrderActivity whenever paymentCompleted() is true, whatever the account type.
        EventBus.getDefault().post(new RefreshOrderListEvent());
        Intent intent = new Intent(this, SettlementCenterActivity.class);
        if(mSalesman) {
            intent.setClass(ConfirmOrderActivity.this, OrderDetailsActivity.class);
        }
        if(data.paymentCompleted()) {
            intent.setClass(ConfirmOrderActivity.this, GenerateOrderActivity.class);
        }

        intent.putExtra("ordersn", ordersn);
        intent.putExtra("orderid", orderid);
        // pay_status is sent under both "pay_status" and "state", and this screen finishes after
        // starting the next one.
        intent.putExtra("pay_status", pay_status);
        intent.putExtra("state", pay_status);
        intent.putExtra("mComeFrom", mComeFrom);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGetConfirmOrderInfoResult(DiscussPriceOrderedDataBean response) {
        // A null result leaves the screen unchanged. Otherwise the new response, supplier name and
        // a_ids replace the old ones, and updateConfirmOrderInfo redraws goods and totals and
        // resets mUserAddressBean, but it does not call updateShippingAddress.
        if(response == null) return;
        this.response = response;
        mSupplierName = response.getSupplierName();
        a_ids  = (ArrayList) response.getA_ids();
        updateConfirmOrderInfo();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_order_payment;
    }

    @Override
    public void onKeyboardStateChanged(boolean active, int height, int keyboardHeight) {
        // While the keyboard is open the submit button is hidden, and the view scrolls to the
        // bottom with focus kept on the coin input.
        mSubmitCredentials.setVisibility(active ? View.GONE: View.VISIBLE);
        if(active) {
            mScrollView.fullScroll(View.FOCUS_DOWN);
            mEnterRiceCoinsText.requestFocus();
        }
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // A supplier result is checked first and returns early. It triggers a reload only in
        // custom-price mode, which ends in onGetConfirmOrderInfoResult. Any other result is read
        // as an address, and a missing one clears the address through updateShippingAddress(null).
        if(data != null) {
            SupplierPriceBean bean = data.getParcelableExtra(ConfirmOrderActivity.SELECT_SUPPLIER_DATA_KEY);
            if(bean != null) {
                if(isCustomPriceOrder) {
                    mPresenter.getConfirmOrderInfo(response.getqId(),bean.getSupplierId(),bean.getGs_id());
                }
                return;
            }

            AddressDataBean bean1 = data.getParcelableExtra("address_data_key");
            updateShippingAddress(bean1);
        }
    }
}
