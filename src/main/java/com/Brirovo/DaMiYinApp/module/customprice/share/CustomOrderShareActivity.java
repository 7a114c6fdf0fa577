/*
 * Shows a custom-price order's share page in one of two modes, chosen by whether a share id
 * arrived in the launch intent. Without an id, the user fills in supplier, customer and contact,
 * adjusts the customer price and submits. With an id, the activity shows an existing share
 * read-only and offers preview and share buttons. The data bean is fetched through the presenter
 * when it was not passed in. In both modes initData copies the bean into the views, and
 * updateProfitInfo recomputes profit from the customer price text. A successful submit reopens
 * this activity in detail mode using the new share id.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.DeleteDataEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceSaleToolDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.detailEdit.ShareDetailEditActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.ShareSelectSupplierActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.MoneyInputFilter;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.util.pro.MoneyUtil;
import com.Brirovo.DaMiYinApp.util.pro.ShareManager;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底价采购清单-生成连接/预览
 */
@BindEventBus
public class CustomOrderShareActivity extends BaseMvpActivity<CustomPriceSharePresenter> implements CustomPriceShareContract.IView, KeyboardLayout.KeyboardLayoutListener {
    private static final int CUSTOM_PRICE_MAX_PERCENT = 10;
    /**
     * Upper bound for a customer price. It caps the profit input filter, clamps prices computed in
     * the dialog watchers and bounds the add-percent filter.
     */
    private static final double MAX_CUSTOMER_PRICE = 99999999.99;
    /**
     * Intent extra key holding the order bean. It is also read back from result intents, so a
     * screen returning an edited bean under this key replaces the current one.
     */
    public static final String CUSTOM_PRICE_ORDER_DATA = "custom_price_order_data";
    public static final String SHARE_ID_KEY = "share_id_key";
    /**
     * Filled from the fetched bean in initShareDetailData. The share button refuses to open the
     * share board while content or URL is empty.
     */
    private String mShareContent, mShareUrl, mShareTitle, mShareImage;
    private ShareManager mShareManager;
    /**
     * Set when a customer is picked in the selection screen, cleared when that customer is deleted
     * elsewhere, and sent with the submit request.
     */
    private String mCustomerPhone;

    /**
     * Source for every displayed field. In detail mode it may be null until the presenter delivers
     * it, which is why updateProfitInfo checks for null.
     */
    private CustomPriceOrderDataBean mOrderDataBean;
    @BindView(R.id.custom_price_order_share_supplier_edit)
    private View mSelectSupplierButtonContentView;
    @BindView(R.id.custom_price_order_share_supplier_name)
    private EditText mSupplierNameEditView;
    @BindClick
    @BindView(R.id.custom_price_order_share_edit)
    private View mDetailEditButton;
    @BindView(R.id.custom_price_order_share_edit_text)
    private TextView mDetailEditText;
    private boolean isShowShareDetail;//true表示详情查看  false表示下单分享链接
    private String mShareId;

    @BindClick
    @BindView(R.id.custom_price_order_share_supplier_select)
    private View mSelectSupplierButton;

    @BindClick
    @BindView(R.id.custom_price_order_share_supplier_clear)
    private View mClearSupplierNameButton;


    @BindView(R.id.share_edit_scroll_view)
    private PullToRefreshScrollView mScrollView;

    @BindView(R.id.custom_price_order_share_goods_param)
    private TextView mGoodsParamView;
    @BindView(R.id.custom_price_order_share_goods_number)
    private TextView mGoodsNumView;
    @BindView(R.id.custom_price_order_share_goods_price)
    private TextView mGoodsUnitPriceView;
    @BindView(R.id.custom_price_order_share_contain_tax)
    private TextView mContainTaxView;
    @BindView(R.id.custom_price_order_share_contain_postage)
    private TextView mContainPostageView;
    @BindView(R.id.custom_price_order_share_contain_remarks)
    private TextView mRemarksView;

    @BindView(R.id.custom_price_order_share_customer_name)
    private EditText mCustomerNameEditView;
    @BindView(R.id.custom_price_order_share_plat_price)
    private TextView mPlatPriceView;

    @BindView(R.id.custom_price_order_share_customer_price)
    private TextView mCustomerPriceView;
    @BindView(R.id.custom_price_order_share_modify_price_text)
    private TextView mModifyPriceTextView;
    @BindClick
    @BindView(R.id.custom_price_order_share_modify_price)
    private View mModifyPriceButton;
    @BindView(R.id.custom_price_order_share_supplier_price)
    private TextView mSupplierPriceView;
    @BindClick
    @BindView(R.id.custom_price_order_share_customer_select)
    private View mSelectCustomerButton;


    @BindView(R.id.custom_price_order_share_supplier_name_title)
    private TextView mSupplierNameTitleView;
    @BindView(R.id.custom_price_order_share_customer_name_title)
    private TextView mCustomerNameTitleView;
    @BindView(R.id.custom_price_order_contact_name)
    private EditText mContactNameEditText;
    @BindView(R.id.custom_price_order_phone)
    private EditText mContactPhoneEditText;

    @BindView(R.id.keyboard_layout)
    private KeyboardLayout mKeyboardLayout;


    //提交成功后显示,否则隐藏
    @BindClick
    @BindView(R.id.customer_order_preview_button)
    private Button mPreviewButton;
    @BindClick
    @BindView(R.id.customer_order_share_button)
    private Button mShareButton;

    //提交分享
    @BindClick
    @BindView(R.id.daily_record__add_comment_button_view)
    private Button mSubmitButton;

    @BindView(R.id.custom_price_order_share_profit)
    private TextView mProfitPercentView;
    @BindView(R.id.custom_price_order_final_offer_price)
    private TextView mFinalPriceView;

    @BindView(R.id.custom_price_order_share_earn)
    private TextView mProfitView;

    @BindView(R.id.share_detail_button_content_view)
    private View mShareDetailButtonContentView;
    @BindView(R.id.custom_price_order_share_plat_profit)
    private TextView mSaleToolPriceView;


    @BindView(R.id.share_modify_price_alert_edit_view)
    private CommonAlertEditTextView mAlertEditTextView;

    @BindView(R.id.offer_price_share_sale_tool_content_view)
    private View mSaleToolContentView;

    @BindView(R.id.offer_price_share_sale_tool_switch)
    private Switch mSaleToolSwitch;

    @BindView(R.id.offer_price_share_sale_tool_title)
    private TextView mSaleToolTitle;

    @BindView(R.id.offer_price_share_sale_tool_money)
    private TextView mSaleToolName;
    @BindView(R.id.offer_price_share_sale_tool_describe)
    private TextView mSaleToolDescribe;
    @BindView(R.id.sale_tool_plat_money_content)
    private View mSaleToolPlatMoneyContentView;
    @BindView(R.id.sale_tool_final_money_content)
    private View mSaleToolFinalMonetContentView;
    @BindView(R.id.sale_tool_customer_money_line)
    private View mSaleToolCustomerLine;
    /**
     * Guard that keeps the two linked dialog fields from updating each other in a loop. It is set
     * to false right before a programmatic setText, so the receiving watcher skips that one change
     * and sets the flag back to true.
     */
    private boolean isUserInput = true;

    @BindView(R.id.custom_price_order_share_bottom_button_content)
    private View mButtonContentView;

    /**
     * Opens the create mode: only the order bean is passed, so no share id is present.
     */
    public static void open(BaseActivity activity, CustomPriceOrderDataBean orderDataBean) {
        Intent intent = new Intent(activity, CustomOrderShareActivity.class);
        intent.putExtra(CUSTOM_PRICE_ORDER_DATA, (Parcelable) orderDataBean);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Opens the detail mode: the non-empty share id makes initIntentData set isShowShareDetail,
     * and the bean is loaded through the presenter.
     */
    public static void open(BaseActivity activity, String shareId) {
        Intent intent = new Intent(activity, CustomOrderShareActivity.class);
        intent.putExtra(SHARE_ID_KEY, shareId);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void initIntentData(Bundle intentData) {
        super.initIntentData(intentData);
        mOrderDataBean = intentData.getParcelable(CUSTOM_PRICE_ORDER_DATA);
        mShareId = intentData.getString(SHARE_ID_KEY);
        // The mode depends only on the share id; an order bean passed alongside an id is still
        // used, and initData skips the fetch because the bean is non-null.
        isShowShareDetail = !TextUtils.isEmpty(mShareId);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.custom_order_share_activity;
    }

    @Override
    protected CustomPriceSharePresenter createPresenter() {
        return new CustomPriceSharePresenter();
    }

    @Override
    protected void initView() {
        // Detail mode turns every editable control into a read-only label: it hides the selectors
        // and price editing, and removes hints and focusability from the text fields. It swaps the
        // submit button for the preview/share buttons.
        setHeadTitle(isShowShareDetail ? R.string.share_detail_title : R.string.custom_price_share_title);
        mKeyboardLayout.setKeyboardListener(this);
        if (isShowShareDetail) {
            mSupplierNameTitleView.setTextSize(15);
            mCustomerNameTitleView.setTextSize(15);

            mModifyPriceButton.setVisibility(View.GONE);
            mDetailEditButton.setVisibility(View.GONE);
            mSelectCustomerButton.setVisibility(View.GONE);
            mSelectSupplierButtonContentView.setVisibility(View.GONE);

            mCustomerNameEditView.setHint("");
            mCustomerNameEditView.setFocusable(false);
            mCustomerNameEditView.setFocusableInTouchMode(false);
            mSupplierNameEditView.setHint("");
            mSupplierNameEditView.setFocusable(false);
            mSupplierNameEditView.setFocusableInTouchMode(false);

            mContactNameEditText.setHint("");
            mContactNameEditText.setFocusable(false);
            mContactNameEditText.setFocusableInTouchMode(false);

            mContactPhoneEditText.setHint("");
            mContactPhoneEditText.setFocusable(false);
            mContactPhoneEditText.setFocusableInTouchMode(false);

            mSubmitButton.setVisibility(View.GONE);
            mShareDetailButtonContentView.setVisibility(View.VISIBLE);
            // The share manager is created only in detail mode; the share button that uses it sits
            // in the detail button area made visible just above.
            mShareManager = ShareManager.newInstance(this).setShareBoardTitle(R.string.custom_order_share_title);
        }


        // setFlags replaces all paint flags, so anti-aliasing is passed again alongside the
        // underline to keep the text smooth.
        mModifyPriceTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mDetailEditText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mAlertEditTextView.setTitle("修改报价");
        mAlertEditTextView.setContentView(R.layout.share_modify_price_view);
        // Save handler for the price dialog. The dialog fields it reads are bound in
        // showModifyPriceView, which always runs before the dialog is shown. It returns false on
        // each failed check and true only after the bean and the customer price view have been
        // updated.
        mAlertEditTextView.setListener(new CommonAlertEditTextView.CommonAlertEditTextViewListener() {
            @Override
            public boolean onSaveButtonClick(View contentView, String editText) {
                TextView modifyPriceView = (TextView) contentView.findViewById(R.id.share_modify_customer_price);
                // The dialog's customer price text carries a ¥ prefix; stripping it leaves the
                // bare number that is stored in the bean.
                String price = modifyPriceView.getText().toString().replaceAll("¥", "");

                double profitValue = ConvertUtil.convertToDouble(mEditProfitView.getText()
                        .toString(), 0);
                double profitPercent = ConvertUtil.convertToDouble(mEditAddPercentView.getText()
                        .toString(), 0);
                // Checks run in this order: profit must be positive, then add-percent must be
                // positive, then the new price must not fall below the plant price. Only the first
                // failing check shows its toast.
                if (profitValue <= 0) {
                    showToast(R.string.profit_min);
                    return false;
                } else if (profitPercent <= 0) {
                    showToast(R.string.profit_percent_min);
                    return false;
                }
                double platPrice = ConvertUtil.convertToDouble(mOrderDataBean.getPlantPrice(), 0);
                double currentPrice = ConvertUtil.convertToDouble(modifyPriceView.getText().toString().replaceAll("¥", ""), 0);
                if (currentPrice < platPrice) {
                    showToast(R.string.custom_price_limit_min);
                    return false;
                }
                // The bean now holds the new price string; the submit check and submitShare read
                // it from here rather than from the view.
                mOrderDataBean.setCustomerPrice(price);

                mCustomerPriceView.setText("¥" + price);
                // The profit summary reads the customer price back from mCustomerPriceView, so the
                // view must be updated before this call.
                updateProfitInfo();
                return true;
            }

            @Override
            public void onCancelButtonClick(View contentView) {
            }
        });

        // Pull-to-refresh only refetches in detail mode. In create mode there is nothing to
        // reload, so the refresh indicator is ended at once.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (isShowShareDetail) {
                    mPresenter.getShareData(mShareId);
                } else {
                    mScrollView.onRefreshComplete();
                }
            }
        });

        // Turning the sale tool on shows the platform-discount and final-price rows, hides the
        // divider under the customer price, and drops its bold/dark style. Profit is then
        // recomputed, because getSaleToolPrice returns a non-zero discount only while the switch
        // is on.
        mSaleToolSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSaleToolPlatMoneyContentView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mSaleToolFinalMonetContentView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mSaleToolCustomerLine.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                // setFlags replaces every flag, so the unchecked branch re-adds fake bold together
                // with anti-aliasing.
                mCustomerPriceView.getPaint().setFlags(isChecked ? Paint.ANTI_ALIAS_FLAG : Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mCustomerPriceView.setTextColor(Color.parseColor(isChecked ? "#666666" : "#333333"));
                updateProfitInfo();
            }
        });

    }


    @Override
    protected void initData() {
        // With no bean yet, the presenter fetches it and calls initShareDetailData. That method
        // stores the bean and calls initData again, which then passes this check.
        if (isShowShareDetail && mOrderDataBean == null) {
            mPresenter.getShareData(mShareId);
            return;
        }

        if (isShowShareDetail) {
            mContactNameEditText.setText(mOrderDataBean.getContactName());
            mContactPhoneEditText.setText(mOrderDataBean.getContactMobilePhone());
        } else {
            // In create mode the contact name is prefilled from the name saved by the last
            // successful submit, and the phone from the account name. The cursor is moved to the
            // end of each.
            String contactName = UserSharedPref.getInstance().getOfferPriceShareName();
            if (!TextUtils.isEmpty(contactName)) {
                mContactNameEditText.setText(contactName);
                mContactNameEditText.setSelection(contactName.length());
            }
            String contactPhone = UserSharedPref.getInstance().getAccountName();
            if (!TextUtils.isEmpty(contactPhone)) {
                mContactPhoneEditText.setText(contactPhone);
                mContactPhoneEditText.setSelection(contactPhone.length());
            }
        }
        // Ends any running pull-to-refresh, since this method also runs after a refresh fetch
        // completes.
        mScrollView.onRefreshComplete();
        mSupplierNameEditView.setText(mOrderDataBean.getSupplierName());
        mCustomerNameEditView.setText(mOrderDataBean.getCustomerName());
        mPlatPriceView.setText("¥" + ConvertUtil.formatDouble(mOrderDataBean.getPlantPrice()));
        // The customer price view is the working value of the price: getCustomerPrice parses it
        // back, so this text drives all later profit math.
        mCustomerPriceView.setText("¥" + ConvertUtil.formatDouble(mOrderDataBean.getCustomerPrice()));
        //用来计算提高百分比
        String supplierPrice = mOrderDataBean.getSupplierPrice();
        mSupplierPriceView.setText("¥" + ConvertUtil.formatDouble(supplierPrice));

        // The switch is first reset so its listener fires again if the real state is on, which
        // redraws the sale tool rows.
        mSaleToolSwitch.setChecked(false);
        if (isShowShareDetail) {
            mSaleToolSwitch.setChecked(isUseSaleTool());
        } else {
            // The sale tool section is shown only in create mode and only when the bean carries
            // sale tool data. isUseSaleTool treats a hidden section as not in use, even if the
            // switch were checked.
            CustomPriceSaleToolDataBean saleToolDataBean = mOrderDataBean.getSaleToolData();
            if (saleToolDataBean != null) {
                if (!isShowShareDetail) {//不是详情的时候才显示大秘卷
                    mSaleToolContentView.setVisibility(View.VISIBLE);
                }
                // getSaleToolPrice returns 0 here because the switch was just reset to off, so the
                // discount initially shows as zero.
                mSaleToolPriceView.setText("¥" + ConvertUtil.formatDouble(getSaleToolPrice()));
                mSaleToolTitle.setText(saleToolDataBean.getSaleToolTitle());
                mSaleToolName.setText(saleToolDataBean.getSaleToolName());
                mSaleToolDescribe.setText(saleToolDataBean.getSaleToolDescribe());
            } else {
                mSaleToolContentView.setVisibility(View.GONE);
            }
            mSaleToolSwitch.setChecked(false);
        }

        // Goods info must be filled before the profit update, because updateProfitInfo reads the
        // quantity from mGoodsNumView.
        updateGoodsInfo();
        updateProfitInfo();
    }


    //更新商品明细
    private void updateGoodsInfo() {
        // Detail mode shows the demand format stored with the share, while create mode shows the
        // goods attribute format from the order.
        mGoodsParamView.setText(isShowShareDetail ? mOrderDataBean.getDemandFormat() : mOrderDataBean.getGoodsAttrThumbFormat());
        mGoodsNumView.setText(ConvertUtil.formatDouble(mOrderDataBean.getGoodsNumber()));
        // This unit price is overwritten by updateProfitInfo, which in each shown call runs right
        // after this method and shows final price divided by quantity.
        mGoodsUnitPriceView.setText(ConvertUtil.formatDouble(mOrderDataBean.getUnitPrice()));
        mContainTaxView.setText(mOrderDataBean.isContainTaxString());
        mContainPostageView.setText(mOrderDataBean.isContainPostageString());
        mRemarksView.setText(mOrderDataBean.getRemark());
    }

    /**
     * Views inside the price dialog, bound lazily on the first call to showModifyPriceView; a null
     * mCustomPriceView marks that first call.
     */
    private TextView mCustomPriceView;
    private TextView mModifyProfitView;
    private EditText mEditProfitView;
    private EditText mEditAddPercentView;

    private EditText mTouchEditText;//正在使用的是哪个EditText

    //显示修改报价页面
    private void showModifyPriceView() {
        // Fills the dialog from the current state each time it opens. On the first call it also
        // binds the dialog fields and installs their filters, touch listeners and text watchers.
        View contentView = mAlertEditTextView.getContentView();
        ((TextView) contentView.findViewById(R.id.share_modify_plat_price)).setText("¥" + mOrderDataBean.getPlantPrice());
        TextView supplierPriceView = (TextView) contentView.findViewById(R.id.share_modify_supplier_price);
        double supplierPrice = ConvertUtil.convertToDouble(mOrderDataBean.getSupplierPrice(), 0);
        supplierPriceView.setText("¥" + ConvertUtil.formatDouble(supplierPrice));
        double profitValue = getCustomerPrice();
        double platPrice = ConvertUtil.convertToDouble(mOrderDataBean.getPlantPrice(), 0);
        double saleToolPrice = getSaleToolPrice();
        // Profit percent is measured against the plant price after the discount. Example: customer
        // 120, discount 5, plant 100 gives (120-5-100)/100 = 0.15, shown as 15%.
        double profitPercent = (profitValue - saleToolPrice - platPrice) / platPrice;
        if (mCustomPriceView != null) {
            mCustomPriceView.setText("¥" + getCustomerPrice());
            mModifyProfitView.setText(ConvertUtil.formatDouble(profitPercent * 100) + "%");

            // Each programmatic setText below is preceded by clearing isUserInput, so the matching
            // watcher ignores it and does not overwrite the other field.
            isUserInput = false;
            // The profit field holds customer price minus supplier price, and the add-percent
            // field holds that profit over the supplier price. Example: customer 120, supplier 100
            // gives profit 20 and percent 20.
            mEditProfitView.setText(ConvertUtil.formatDouble(profitValue - supplierPrice));
            double profitPercent2 = ConvertUtil.convertToDouble(mEditProfitView.getText().toString(), 0) / supplierPrice;
            isUserInput = false;
            mEditAddPercentView.setText(ConvertUtil.formatDouble(profitPercent2 * 100));
        } else {
            mCustomPriceView = (TextView) contentView.findViewById(R.id.share_modify_customer_price);
            mCustomPriceView.setText("¥" + getCustomerPrice());
            mEditAddPercentView = (EditText) contentView.findViewById(R.id.share_modify_add_percent);
            mEditProfitView = (EditText) contentView.findViewById(R.id.share_modify_profit_money);
            mModifyProfitView = (TextView) contentView.findViewById(R.id.share_modify_price_profit);
            // Registers the add-percent field as the dialog's bottom edit text.
            mAlertEditTextView.setBottomEditText(mEditAddPercentView);

            // The profit amount input is capped at the maximum customer price by the money filter.
            mEditProfitView.setFilters(new InputFilter[]{new MoneyInputFilter(MAX_CUSTOMER_PRICE)});
            mModifyProfitView.setText(ConvertUtil.formatDouble(profitPercent * 100) + "%");
            // Remembers which dialog field was touched last, so onKeyboardStateChanged can give it
            // focus after the keyboard appears; returning false keeps normal touch handling.
            mEditProfitView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchEditText = mEditProfitView;
                    return false;
                }
            });
            // When the user types a profit amount, the watcher rebuilds the customer price as
            // supplier price plus profit. It then updates the profit percent and add-percent
            // without triggering the add-percent watcher. Example: supplier 100, typed 20 gives
            // price 120 and add-percent 20.
            mEditProfitView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!isUserInput) {
                        isUserInput = true;
                        return;
                    }
                    double price = ConvertUtil.convertToDouble(mEditProfitView.getText().toString(), 0);
                    double supplierPrice = ConvertUtil.convertToDouble(mOrderDataBean.getSupplierPrice(), 0);
                    double finalPrice = ConvertUtil.formatDoubleValue(supplierPrice + price);
                    // A sum above the cap shows a toast and the displayed price is clamped to the
                    // maximum; the typed profit text itself is left as entered.
                    if (finalPrice > MAX_CUSTOMER_PRICE) {
                        isUserInput = false;
                        showToast(R.string.custom_price_limit_max);
                        finalPrice = MAX_CUSTOMER_PRICE;
                    }
                    mCustomPriceView.setText("¥" + ConvertUtil.formatDouble(finalPrice));
                    // Cleared right before the add-percent setText below, so that field's watcher
                    // skips this update.
                    isUserInput = false;

                    double saleToolPrice = getSaleToolPrice();
                    double platPrice = ConvertUtil.convertToDouble(mOrderDataBean.getPlantPrice(), 0);
                    mModifyProfitView.setText(ConvertUtil.formatDouble((finalPrice - saleToolPrice - platPrice) / platPrice * 100) + "%");
                    mEditAddPercentView.setText(ConvertUtil.formatDouble(price / supplierPrice * 100));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // Caps the add-percent input so supplier price times (1 + percent) cannot pass the
            // maximum price. Example: supplier 100 gives (99999999.99-100)/100*100 = 99999899.99.
            // When the supplier price is not positive, -1 is passed instead of dividing by zero.
            double providerPrice = ConvertUtil.convertToDouble(mOrderDataBean.getSupplierPrice(), 0);
            double maxPercent = -1;
            if (providerPrice > 0) {
                maxPercent = (MAX_CUSTOMER_PRICE - providerPrice) / providerPrice * 100;
            }
            mEditAddPercentView.setFilters(new InputFilter[]{new MoneyInputFilter(maxPercent)});
            mEditAddPercentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchEditText = mEditAddPercentView;
                    return false;
                }
            });
            // When the user types an add-percent, the watcher computes supplier price times (1 +
            // percent/100), clamps it to the maximum and writes back the profit amount and
            // customer price. Example: supplier 100, typed 15 gives price 115 and profit 15.
            mEditAddPercentView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!isUserInput) {
                        isUserInput = true;
                        return;
                    }
                    double supplierPrice = ConvertUtil.convertToDouble(mOrderDataBean.getSupplierPrice(), 0);
                    double profitPercent = ConvertUtil.convertToDouble(mEditAddPercentView.getText().toString(), 0) / 100;
                    double finalPrice = supplierPrice * (1 + profitPercent);
                    if (finalPrice > MAX_CUSTOMER_PRICE) {
                        finalPrice = MAX_CUSTOMER_PRICE;
                    }
                    // Cleared right before the profit setText below, so the profit watcher does
                    // not react to it.
                    isUserInput = false;

                    double saleToolPrice = getSaleToolPrice();
                    double platPrice = ConvertUtil.convertToDouble(mOrderDataBean.getPlantPrice(), 0);
                    mModifyProfitView.setText(ConvertUtil.formatDouble((finalPrice - saleToolPrice - platPrice) / platPrice * 100) + "%");
                    mEditProfitView.setText(ConvertUtil.formatDouble(supplierPrice * profitPercent));
                    mCustomPriceView.setText("¥" + ConvertUtil.formatDouble(finalPrice));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Both watchers are now attached, so the initial values are written with the flag
            // cleared before each field.
            isUserInput = false;
            mEditProfitView.setText(ConvertUtil.formatDouble(profitValue - supplierPrice));
            double profitPercent2 = ConvertUtil.convertToDouble(mEditProfitView.getText().toString(), 0) / supplierPrice;
            isUserInput = false;
            mEditAddPercentView.setText(ConvertUtil.formatDouble(profitPercent2 * 100));
        }
        mAlertEditTextView.show();
    }

    /**
     * Parses the number from the customer price text, falling back to 0 when it cannot be parsed.
     * Callers therefore see the price as currently displayed, not the bean's value.
     */
    private double getCustomerPrice() {
        String profitPriceString = MoneyUtil.getMoneyNum(mCustomerPriceView);
        return ConvertUtil.convertToDouble(profitPriceString, 0);
    }


    /**
     * @return 大米券的优惠价
     */
    private double getSaleToolPrice() {
        // Detail mode uses the discount stored with the share. In create mode the discount is
        // computed from the current customer price, but only while the sale tool is in use;
        // otherwise it is 0.
        if (isShowShareDetail) {
            return ConvertUtil.convertToDouble(mOrderDataBean.getPlanProfit(), 0);
        }
        double customerPrice = getCustomerPrice();
        double finalPrice = 0;
        if (isUseSaleTool()) {
            finalPrice = mOrderDataBean.getSaleToolPrice(customerPrice);
        }
        return finalPrice;
    }

    // 更新盈利明细
    private void updateProfitInfo() {
        // Can run from the switch listener or the dialog before a detail-mode bean has arrived, so
        // a missing bean skips the update.
        if (mOrderDataBean == null) {
            return;
        }
        double customerPrice = getCustomerPrice();
        double purchasePrice = ConvertUtil.convertToDouble(mOrderDataBean.getPlantPrice(), 0);
        double saleToolPrice = getSaleToolPrice();
        mSaleToolPriceView.setText(ConvertUtil.formatDouble(saleToolPrice));
        // The final price is customer price minus the discount, and profit is final price minus
        // the plant price. Example: customer 120, discount 5, plant 100 gives final 115 and profit
        // 15.
        double finalPrice = customerPrice - saleToolPrice;
        double profitAmount = finalPrice - purchasePrice;

        //盈利(采购额)%=(卖出价-采购额)/采购额*100%
        mProfitPercentView.setText((purchasePrice <= 0 ? "0.00" : ConvertUtil.formatDouble(100 * profitAmount / purchasePrice)) + "%");
        //总利润总额
        mProfitView.setText("¥" + ConvertUtil.formatDouble(profitAmount));
        double goodsNum = ConvertUtil.convertToDouble(mGoodsNumView.getText().toString(), 0);
        //单品的实际售价
        mGoodsUnitPriceView.setText(goodsNum == 0 ? "" : ConvertUtil.formatDouble(finalPrice / goodsNum));
        //卖出价
        mFinalPriceView.setText("¥" + ConvertUtil.formatDouble(finalPrice));
    }


    /**
     * Reacts to a company or customer being deleted elsewhere. If the deleted name matches the
     * shown supplier, only the supplier is cleared. Otherwise, a matching customer clears the
     * customer name and phone, both in the view and in the bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteDataEvent event) {
        if (event.isDeleteCompany(mSupplierNameEditView.getText().toString())) {
            mSupplierNameEditView.setText("");
            mOrderDataBean.setSupplierName("");
        } else if (event.isDeleteCustomer(mCustomerNameEditView.getText().toString())) {
            mCustomerNameEditView.setText("");
            mOrderDataBean.setCustomerName("");
            mCustomerPhone = "";
        }
    }


    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // One result intent type covers several screens: the supplier and customer pickers return
        // a selection, and the detail edit screen returns a whole edited bean. Each part is
        // applied only when present.
        ShareSelectSupplierDataBean selectSupplierDataBean = data.getParcelableExtra("share_select_supplier_data");
        ShareSelectSupplierDataBean selectCustomerDataBean = data.getParcelableExtra("share_select_customer_data");
        if (selectSupplierDataBean != null) {
            mSupplierNameEditView.setText(selectSupplierDataBean.getSupplierName());
            mOrderDataBean.setSupplierName(selectSupplierDataBean.getSupplierName());

        }
        if (selectCustomerDataBean != null) {
            mCustomerNameEditView.setText(selectCustomerDataBean.getCustomerName());
            mOrderDataBean.setCustomerName(selectCustomerDataBean.getCustomerName());
            mCustomerPhone = selectCustomerDataBean.getCustomerPhone();
        }
        CustomPriceOrderDataBean orderDataBean = data.getParcelableExtra(CUSTOM_PRICE_ORDER_DATA);
        if (orderDataBean != null) {
            // The edited bean replaces the current one, then goods and profit figures are redrawn
            // from it.
            mOrderDataBean = orderDataBean;
            updateGoodsInfo();
            updateProfitInfo();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mSelectSupplierButton) {
            ShareSelectSupplierActivity.open(this);
        } else if (v == mClearSupplierNameButton) {
            // Clearing the supplier makes the name field editable and focused with the keyboard
            // open, so a name can be typed instead of picked.
            mSupplierNameEditView.setText("");
            mSupplierNameEditView.setFocusableInTouchMode(true);
            mSupplierNameEditView.setFocusable(true);
            mSupplierNameEditView.requestFocus();
            HideIMEUtil.ShowKeyboard(mSupplierNameEditView);
        } else if (v == mSelectCustomerButton) {
            // The same selection screen opens in customer mode when passed true; its result comes
            // back through onActivityResultWithData under the customer key.
            ShareSelectSupplierActivity.open(this, true);
        } else if (v == mModifyPriceButton) {//修改报价
            showModifyPriceView();
        } else if (v == mDetailEditButton) {
            ShareDetailEditActivity.open(this, mOrderDataBean);
        } else if (v == mPreviewButton) {
            WebBrowserActivity.open(this, mOrderDataBean.getPreviewShareUrl(), null, 2);
        } else if (v == mShareButton) {
            // Share content and URL come from the fetched detail bean; the share board opens only
            // when both are non-empty.
            if (TextUtils.isEmpty(mShareContent) || TextUtils.isEmpty(mShareUrl)) {
                showToast(R.string.share_param_error);
                return;
            }
            mShareManager.show(mShareTitle, mShareContent, mShareUrl, mShareImage);
        } else if (mSubmitButton == v) {
            // Submit checks the supplier name, contact name, contact phone and then the price
            // floor, showing the first failing message. The customer name is not required. A
            // confirmation dialog then sends the request.
            String supplierName = mSupplierNameEditView.getText().toString();
            if (TextUtils.isEmpty(supplierName)) {
                showToast(R.string.supplier_share_not_empty);
                return;
            }
            String contactName = mContactNameEditText.getText().toString();
            if (TextUtils.isEmpty(contactName)) {
                showToast(R.string.share_contact_name);
                return;
            }
            String contactPhone = mContactPhoneEditText.getText().toString();
            if (TextUtils.isEmpty(contactPhone)) {
                showToast(R.string.share_contact_phone);
                return;
            }
            double platPrice = ConvertUtil.convertToDouble(mOrderDataBean.getPlantPrice(), 0);
            double currentPrice = ConvertUtil.convertToDouble(mOrderDataBean.getCustomerPrice(), 0);
            // Uses the bean's stored customer price, which the dialog save handler keeps in sync
            // with the view.
            if (currentPrice < platPrice) { //当前价不得低于底价
                showToast(R.string.custom_price_limit_min);
                return;
            }
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle(R.string.update_dialog_ok)
                    .setMessage(R.string.custom_price_share_ensure_message)
                    .setMessageGravity(Gravity.CENTER)
                    .setNegativeButton(R.string.custom_price_share_cancel, null)
                    .setPositiveButton(R.string.custom_price_share_ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Values are read when the user confirms, except supplier, contact
                            // name and phone, which were captured when submit was pressed.
                            mPresenter.submitShare(mOrderDataBean.getqId(),
                                    supplierName, mCustomerNameEditView.getText().toString(),
                                    mCustomerPhone, mOrderDataBean.getCustomerPrice(),
                                    mOrderDataBean.getGoodsNumber(), mGoodsParamView.getText().toString(),
                                    mOrderDataBean.isContainTax(), mOrderDataBean.isContainPostage(),
                                    mOrderDataBean.getRemark(), contactName, contactPhone, isUseSaleTool());
                        }
                    })
                    .show();
        }
    }

    /**
     * In detail mode the stored flag is used. In create mode the sale tool counts only when its
     * section is visible, which needs sale tool data, and its switch is on.
     */
    private boolean isUseSaleTool() {
        if (isShowShareDetail) {
            return mOrderDataBean.isUseSaleTool();
        }
        return (mSaleToolContentView.getVisibility() == View.VISIBLE && mSaleToolSwitch.isChecked());
    }


    @Override
    public void onRequestFinish(int type, boolean result) {
        super.onRequestFinish(type, result);
        // Ends any pull-to-refresh left running by a fetch, whatever its outcome.
        if (mScrollView != null) {
            mScrollView.onRefreshComplete();
        }
        // A finished request of type 0 closes the screen.
        if (type == 0) {
            finish();
        }
    }

    @Override
    public void initShareDetailData(CustomPriceOrderDataBean orderDataBean) {
        // Stores the fetched bean and share fields before initData runs, because initData and
        // getSaleToolPrice read mOrderDataBean.
        mOrderDataBean = orderDataBean;
        mShareUrl = mOrderDataBean.getShareUrl();
        mShareContent = mOrderDataBean.getShareContent();
        mShareTitle = mOrderDataBean.getShareTitle();
        initData();
        //状态为0或1时才显示操作按钮
        if (!"0".equals(orderDataBean.getStatus())
                && !"1".equals(orderDataBean.getStatus())) {
            mButtonContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmitShareResult(CustomPriceOrderDataBean orderDataBean) {
        if (orderDataBean == null) {
            return;
        }
        // The contact name is saved only after a successful submit, which is where initData
        // prefills it from next time.
        UserSharedPref.getInstance().setOfferPriceShareName(mContactNameEditText.getText().toString());
        // Opens this screen again in detail mode with the new share id, which loads the saved
        // share through the presenter.
        open(this, orderDataBean.getSid());
    }

    @Override
    public void onKeyboardStateChanged(boolean keyShown, int oldTop, int top) {
        // When the keyboard opens over the price dialog, the last touched field gets focus after a
        // 100 ms delay. Nothing happens until one of the dialog fields has been touched.
        if (mTouchEditText != null) {
            if (keyShown) {
                mTouchEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTouchEditText.setFocusable(true);
                        mTouchEditText.setFocusableInTouchMode(true);
                        mTouchEditText.requestFocus();
                    }
                }, 100);
            }
        }
    }
}
