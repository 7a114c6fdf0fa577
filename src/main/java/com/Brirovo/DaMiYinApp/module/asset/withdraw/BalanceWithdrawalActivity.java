/*
 * Lets the user withdraw account balance to a bank card. The presenter's getPaymentAccount reply
 * arrives in InitializationData, which sets the withdrawable balance and shows either the server's
 * card or an "add card" prompt. A card can also come back from the card list or bind-card screens.
 * Submitting runs isClick, opens an SMS-code dialog and calls generateOrders; confirming the code
 * sends BankCardWithdraw. mBankCardDataBean, mDepositmoney, mBankCardQuota and isBankCardDeleted
 * are shared by these paths, and a TextWatcher keeps the typed amount within both the balance and
 * the card quota.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardListActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.MoneyUtil;
import com.Brirovo.DaMiYinApp.util.pro.SmsCountDown.SmsCountDownHandler;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.math.BigDecimal;

public class BalanceWithdrawalActivity extends BaseMvpActivity<BalanceWithdrawPresenter> implements BalanceWithdrawContract.IView, AddressSelectFragment.CitySelectListener, SmsCountDownHandler.ISmsCountDown {
    /**
     * Dialog that hosts the SMS verification layout built in initData.
     */
    @BindView(R.id.common_alert_content_view)
    private CommonAlertEditTextView mCommonAlertEditTextView;
    @BindView(R.id.back_to_home_finish_button)
    @BindClick
    private Button mBackToHomeFinishButton;
    @BindClick
    private Button mSupplierDiscussPriceOrderListButtonOk;
    /**
     * Province/city picker for the card's opening bank. It is rebuilt on every card refresh and on
     * every tap of the address row.
     */
    private AddressSelectFragment mCitySelectPopupWindow;
    /**
     * Province and city passed into the picker so it opens preselected. Filled from the card in
     * initRefreshBankCard and from onCitySelected.
     */
    private AddressDataBean mSelectedAddressData = new AddressDataBean();
    /**
     * This field and the next three belong to the inflated verification layout, not the activity
     * layout, so they stay null until initData runs.
     */
    private TextView mTelephoneNum;
    private EditText mTelephoneSmsEditView;
    private TextView mTelephoneSmsSendButton;
    private FrameLayout mTelephoneSmsContentView;
    @BindView(R.id.pull_to_refresh_view)
    private PullToRefreshScrollView mPullToRefreshView;
    @BindView(R.id.cash_withdrawal_prompt)
    private TextView mCashWithdrawalPrompt;
    @BindView(R.id.can_also_withdraw_cash_on_the_same_day)
    private TextView mCanAlsoWithdrawCashOnTheSameDay;
    @BindView(R.id.cash_withdrawal_balance)
    private TextView mCashWithdrawalBalance;
    @BindView(R.id.bank_card_charge_money_num)
    private ClearEditText mBankCardChargeMoneyNum;
    /*银行卡*/
    @BindClick
    @BindView(R.id.bank_card_item_view)
    private ConstraintLayout mBankCardItemView;
    @BindView(R.id.bank_card_item_icon_view)
    private ImageView mBankCardItemIconView;
    @BindView(R.id.bank_card_item_icon_success_view)
    private ImageView mBankCardItemIconSuccessView;
    /*添加银行卡*/
    @BindClick
    @BindView(R.id.bank_card_noll_item_view)
    private TextView mBankCardNollItemView;
    @BindView(R.id.bank_card_status_authorisation)
    private TextView mBankCardStatusAuthorisation;
    @BindView(R.id.bank_card_item_bank_name)
    private TextView mBankCardItemBankName;
    @BindView(R.id.bank_card_item_bank_success_name)
    private TextView mBankCardItemBankSuccessName;
    @BindView(R.id.bank_card_item_card_number)
    private TextView mBankCardItemCardNumber;
    @BindView(R.id.bank_card_item_card_success_number)
    private TextView mBankCardItemCardSuccessNumber;
    @BindView(R.id.bank_card_item_account_name)
    private TextView mBankCardItemAccountName;
    @BindView(R.id.bank_card_item_card_type)
    private TextView mBankCardItemCardType;
    @BindView(R.id.bank_card_item_un_know_bank_name)
    private TextView mBankCardItemUnKnowBankName;
    @BindClick
    @BindView(R.id.user_card__opening_an_account_content_view)
    private FrameLayout mUserCardOpeningAnAccountContentView;
    @BindView(R.id.user_opening_an_account_please_choose_view)
    private TextView mUserOpeningAnAccountPleaseChooseView;
    @BindView(R.id.bank_card_helper_view)
    private FrameLayout mBankCardHelperView;
    @BindView(R.id.bind_bank_card_success_content_view)
    private View mBindBankCardSuccessContentView;
    @BindView(R.id.bank_card_item_success_cardmessage_view)
    private TextView mBankCardItemSuccessCardmessage;
    @BindClick
    @BindView(R.id.continue_to_withdraw_cash_finish_button)
    private Button mContinueToWithdrawCashButton;
    @BindClick
    @BindView(R.id.bank_card_full_amount)
    private TextView mBankCardFullAmount;
    @BindClick
    @BindView(R.id.bank_card_charge_submit_button)
    private Button mBankCardChargeSubmitButton;
    /**
     * Card chosen for withdrawal. It is null until a card with an id comes from the server or from
     * a returned screen. Submit writes the amount and SMS code onto it before sending.
     */
    private BankCardDataBean mBankCardDataBean;
    /*可提现的金额*/
    private double mDepositmoney = 0d;
    /*银行卡超额*/
    private double mBankCardQuota = 0d;
    /*是否银行卡删除*/
    private boolean isBankCardDeleted;
    /**
     * Instructions page address from the last InitializationData, opened by the title bar's finish
     * button.
     */
    private String mDepositUrl;
    /**
     * Created on the first successful code request and stopped in onDestroy.
     */
    private SmsCountDownHandler mCountDownHandler;

    @Override
    protected BalanceWithdrawPresenter createPresenter() {
        return new BalanceWithdrawPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_balance_withdrawal;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.balance_withdrawa);
        setFinishButonTextColor(Color.parseColor("#333333"));
        setFinishButonText(getString(R.string.cash_withdrawal_instructions));
        showFinishButton();
        // Pull-to-refresh and the first load both call getPaymentAccount. onRequestFinish ends the
        // refresh animation.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.getPaymentAccount();
            }
        });
        mPresenter.getPaymentAccount();
        // The watcher also fires for text set by code, including its own rewrites, so it is
        // written to settle after one extra pass.
        mBankCardChargeMoneyNum.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onFinishButtonClick() {
        super.onFinishButtonClick();
        WebBrowserActivity.open(BalanceWithdrawalActivity.this, mDepositUrl, "提现说明");
    }

    @Override
    protected void initData() {
        //短信验证Dialog
        View icon_cashout_verification_code = View.inflate(this, R.layout.icon_cashout_verification_code, null);
        // The annotation binder does not reach these views, so each is found and wired by hand.
        // Both clickable ones route to onClick.
        mTelephoneNum = (TextView) icon_cashout_verification_code.findViewById(R.id.telephone_num);
        mTelephoneSmsEditView = (EditText) icon_cashout_verification_code.findViewById(R.id.telephone_sms_edit_view);
        mTelephoneSmsSendButton = (TextView) icon_cashout_verification_code.findViewById(R.id.telephone_sms_send_button);
        mTelephoneSmsSendButton.setOnClickListener(this);
        mTelephoneSmsContentView = (FrameLayout) icon_cashout_verification_code.findViewById(R.id.telephone_sms_content_view);
        mSupplierDiscussPriceOrderListButtonOk = (Button) icon_cashout_verification_code.findViewById(R.id.supplier_discuss_price_order_list_button_ok);
        mTelephoneNum.setText(UserSharedPref.getInstance().getAccountName());
        mSupplierDiscussPriceOrderListButtonOk.setOnClickListener(this);
        mCommonAlertEditTextView.setContentView(icon_cashout_verification_code, true);
        mCommonAlertEditTextView.setTitle(getString(R.string.cash_withdrawal_verification));
        // Only the close button is shown; the dialog's own button inside the inflated layout
        // submits the code.
        mCommonAlertEditTextView.setCancelButtonVisibility(false);
        mCommonAlertEditTextView.setSaveButtonVisibility(false);
        mCommonAlertEditTextView.setCloseButtonVisibility(true);
        mCommonAlertEditTextView.setDividerLineVisibility(true);
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, but each one compares v with a different view, so at most one
        // branch runs per click.
        super.onClick(v);
        if (v == mBankCardItemView) {//选择银行卡
            BankCardListActivity.open(BalanceWithdrawalActivity.this, true, mBankCardDataBean);
        }
        if (v == mUserCardOpeningAnAccountContentView) {//开户银行省市
            mCitySelectPopupWindow = AddressSelectFragment.newInstance(mUserOpeningAnAccountPleaseChooseView, mSelectedAddressData);
            mCitySelectPopupWindow.setBankCity(true);
            mCitySelectPopupWindow.setSelectListener(this);
            mCitySelectPopupWindow.show(getSupportFragmentManager());
        }
        if (v == mContinueToWithdrawCashButton) {//继续提现
            startActivity(new Intent(this, BalanceWithdrawalActivity.class));
            finish();
        }
        if (v == mBankCardNollItemView) {//添加银行卡
            BindBankCardActivity.open(BalanceWithdrawalActivity.this, 4);

        }
        // isClick is evaluated only for the submit button because of &&. The old code is cleared
        // and the send button stays disabled until onRequestFinish with code 2 re-enables it on
        // failure or starts the countdown on success.
        if (v == mBankCardChargeSubmitButton && isClick()) {//提交订单
            mTelephoneSmsEditView.setText("");
            mCommonAlertEditTextView.show();
            mTelephoneSmsSendButton.setEnabled(false);
            mPresenter.generateOrders();
        }
        if (v == mBankCardFullAmount) {//全部
            // Fills the smaller of balance and card quota, floored at 0. Balance 500 and quota 300
            // gives 300; balance 200 gives 200. With no card loaded the quota is still 0, so a
            // non-negative balance fills 0.
            double available_balance_double = mDepositmoney >= mBankCardQuota ? mBankCardQuota : mDepositmoney;
            available_balance_double = available_balance_double < 0D ? 0D : available_balance_double;
            mBankCardChargeMoneyNum.setText(ConvertUtil.formatDouble(available_balance_double));//充值金额:可用余额
            // Moves the cursor to the end so further typing appends.
            mBankCardChargeMoneyNum.setSelection(mBankCardChargeMoneyNum.getText().length());
        }
        if (v == mTelephoneSmsSendButton) {
            // Resend makes the same request as submit, so the countdown logic in onRequestFinish
            // handles both.
            mTelephoneSmsSendButton.setEnabled(false);
            mPresenter.generateOrders();
        }
        if (v == mSupplierDiscussPriceOrderListButtonOk) {
            // Only rejects empty input or fewer than 6 characters; anything longer is passed
            // through as typed.
            if (TextUtils.isEmpty(mTelephoneSmsEditView.getText())) {
                showToast("请输入验证码");
                return;
            }
            if (mTelephoneSmsEditView.getText().length() < 6) {
                showToast("验证码不正确");
                return;
            }
            //设置验证码
            mBankCardDataBean.setSmscode(mTelephoneSmsEditView.getText().toString());
            mPresenter.BankCardWithdraw(mBankCardDataBean);
        }
        if (v == mBackToHomeFinishButton) {//返回首页
            // Leaves for the home tab and closes this screen so it is not left on the back stack.
            MainActivity.open(BalanceWithdrawalActivity.this, "homeFragment");
            finish();
        }
    }

    /**
     * Checks run in this order and the first failure shows its own toast. The order is deleted
     * flag, card with id, address missing, address wrong, then amount. Empty text shows the "enter
     * amount" message; "0" or "0.00" shows the zero message; 600 against a balance of 500 is
     * rejected. The amount is compared only with the balance, because the quota is enforced by the
     * TextWatcher. On success the amount is stored as a double's string, for example 100.5 becomes
     * "100.5".
     */
    private boolean isClick() {
        if (isBankCardDeleted) {
            showToast("银行卡信息异常");
            return false;
        }
        if (mBankCardDataBean == null || TextUtils.isEmpty(mBankCardDataBean.getId())) {
            showToast("请选择银行卡");
            return false;
        }
        if (mBankCardDataBean.isAddressEmpty()) {
            showToast("请完善开户省市");
            return false;
        }

        if (mBankCardDataBean.isAddressError()) {
            showToast("开户省市有误，请重选");
            return false;
        }
        // An unparseable string converts to 0, so it fails the zero check unless the text is
        // empty.
        double amount = ConvertUtil.convertToDouble(mBankCardChargeMoneyNum.getText().toString(), 0D);
        if (TextUtils.isEmpty(mBankCardChargeMoneyNum.getText().toString())) {
            showToast(R.string.please_enter_the_amount_of_cash);
            return false;
        } else if (amount == 0D) {
            showToast(R.string.the_amount_of_cash_raised_cannot_be_0);
            return false;
        } else if (amount > mDepositmoney) {
            showToast(R.string.cannot_be_greater_than_the_amount_of_cash_available);
            return false;
        }
        mBankCardDataBean.setAmount(amount + "");
        return true;
    }


    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // The returned intent is parsed the same way whatever requestCode it has, so results from
        // the card list and bind-card screens share this path.
        BankCardDataBean bankCardDataBean = BindBankCardActivity.parseBankCardInfo(data);
        if (bankCardDataBean != null && !TextUtils.isEmpty(bankCardDataBean.getId())) {
            //非已签约信用卡
            if (!bankCardDataBean.isContractBankCard() && bankCardDataBean.isCreditCard()) {
                showToast(R.string.credit_card_withdrawal_is_not_supported);
            } else {
                // Picking a valid card clears the flag set when the server reported the card gone,
                // which unblocks isClick.
                isBankCardDeleted = false;
                initRefreshBankCard(bankCardDataBean);
            }
        }
        // The account is reloaded after every returned result, even when no card was parsed.
        mPresenter.getPaymentAccount();

    }

    @Override
    public void onRequestFinish(int quest_code, boolean success) {
        super.onRequestFinish(quest_code, success);
        if (null != mPullToRefreshView) {
            // Any finished request ends the pull-to-refresh animation.
            mPullToRefreshView.onRefreshComplete();
        }
        switch (quest_code) {
            case 2://验证码
                if (!success) {
                    // On a failed code request the button is re-enabled so the user can retry; on
                    // success the countdown handler takes over the button.
                    mTelephoneSmsSendButton.setEnabled(true);
                } else {
                    //开始倒计时
                    if (mCountDownHandler == null) {
                        mCountDownHandler = new SmsCountDownHandler(this);
                    }
                    mCountDownHandler.start();
                }
                break;
            case 8:
                mPresenter.getPaymentAccount();
                break;
        }

    }

    /*初始化数据*/
    @Override
    public void InitializationData(WithdrawBean result) {
        // Applies the server's account data. The server's card is adopted only while no card is
        // selected yet; later loads keep the user's card and only clamp the typed amount.
        if (result == null) {
            return;
        }
        mCashWithdrawalPrompt.setText(result.getDeposit_explain());
        mDepositUrl = result.getDeposit_url();

        // A missing or unparseable balance becomes 0, which makes the watcher empty any positive
        // amount.
        mDepositmoney = ConvertUtil.convertToDouble(result.getDepositmoney(), 0d);
        //可提现:4,556.62
        mCashWithdrawalBalance.setText(String.format(getString(R.string.cash_withdrawal_balance), ConvertUtil.formatDouble(result.getDepositmoney())));
        if (mBankCardDataBean == null) {
            if (result.getBankCardDataBean() != null && !TextUtils.isEmpty(result.getBankCardDataBean().getId())) {
                //信用卡，非签约过的
                if (result.getBankCardDataBean().isCreditCard() && !result.getBankCardDataBean().isContractBankCard()) {
                    mBankCardItemView.setVisibility(View.GONE);
                    mBankCardNollItemView.setVisibility(View.VISIBLE);
                } else {
                    initRefreshBankCard(result.getBankCardDataBean());
                }
            }else {
                mBankCardItemView.setVisibility(View.GONE);
                mBankCardNollItemView.setVisibility(View.VISIBLE);
            }
        } else {
            // Example: typed 800, balance 500, quota 300 gives 300. The field is rewritten only
            // when the clamped value differs from what is typed.
            double available_balance_double = ConvertUtil.convertToDouble(mBankCardChargeMoneyNum.getText().toString(), 0D);
            if (available_balance_double > mDepositmoney) {
                available_balance_double = mDepositmoney;
            }
            if (available_balance_double > mBankCardQuota) {
                available_balance_double = mBankCardQuota;
            }
            if (available_balance_double != ConvertUtil.convertToDouble(mBankCardChargeMoneyNum.getText().toString(), 0D)) {
                mBankCardChargeMoneyNum.setText(ConvertUtil.formatDouble(available_balance_double));//充值金额:可用余额
            }
        }
    }

    /*提交提现失败 刷新当前银行卡数据*/
    @Override
    public void CashWithdrawalFailedToRefreshData(BalanceWithdrawServerResult result) {
        // With no data, the verification dialog is closed and the account reloaded. When isRefresh
        // is false nothing happens. Otherwise an error dialog shows the server's message.
        final BankCardDataBean bankCardReult = result.getData();
        if (bankCardReult == null) {
            mCommonAlertEditTextView.hide();
            mPresenter.getPaymentAccount();
            return;
        }

        if (!bankCardReult.isRefresh()) {
            return;
        }
        new CommonDialog.Builder(getSupportFragmentManager())
                .setTitle("错误提示")
                .setMessage(result.getMessage())
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both ways of closing the error dialog do the same work. An empty card id
                        // marks the card deleted, which blocks isClick until another card is
                        // chosen. Otherwise the returned card replaces the current one.
                        mCommonAlertEditTextView.hide();
                        mPresenter.getPaymentAccount();
                        if (TextUtils.isEmpty(bankCardReult.getId())) {
                            isBankCardDeleted = true;
                            return;
                        }
                        mBankCardQuota = ConvertUtil.convertToDouble(bankCardReult.getCardamount(), 0d);
                        initRefreshBankCard(bankCardReult);
                    }
                })
                .setDialogListener(new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onDialogClose() {
                        mCommonAlertEditTextView.hide();
                        mPresenter.getPaymentAccount();
                        if (TextUtils.isEmpty(bankCardReult.getId())) {
                            isBankCardDeleted = true;
                            return;
                        }
                        mBankCardQuota = ConvertUtil.convertToDouble(bankCardReult.getCardamount(), 0d);
                        initRefreshBankCard(bankCardReult);
                    }
                })
                .show();
    }

    /*提交提现成功*/
    @Override
    public void CashWithdrawalSuccess(BankCardDataBean bankCardDataBean) {
        // Swaps the submit button for the success panel and closes the verification dialog.
        mBindBankCardSuccessContentView.setVisibility(View.VISIBLE);
        mBankCardChargeSubmitButton.setVisibility(View.GONE);
        mCommonAlertEditTextView.hide();

        // The message comes from the returned bean, but the number, bank name and icon come from
        // the selected card. All four are filled only when a message is present.
        if (!TextUtils.isEmpty(bankCardDataBean.getCardmessage())) {
            mBankCardItemSuccessCardmessage.setText(bankCardDataBean.getCardmessage());
            mBankCardItemCardSuccessNumber.setText(mBankCardDataBean.getFormatCardNumber());
            mBankCardItemBankSuccessName.setText(mBankCardDataBean.getBankName());
            Glide.with(this).load(mBankCardDataBean.getIcon()).centerCrop().placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(mBankCardItemIconSuccessView);
        }
    }

    private void initRefreshBankCard(BankCardDataBean bankCardDataBean) {
        // The only place that replaces the selected card. The quota is parsed from cardamount, so
        // a missing value gives 0, and the watcher then skips its quota clamp.
        this.mBankCardDataBean = bankCardDataBean;
        mBankCardQuota = ConvertUtil.convertToDouble(this.mBankCardDataBean.getCardamount(), 0d);

        mCanAlsoWithdrawCashOnTheSameDay.setText(String.format(getString(R.string.can_also_withdraw_cash_on_the_same_day), this.mBankCardDataBean.getFormatcardamount()));
        mBankCardItemView.setVisibility(View.VISIBLE);
        mBankCardNollItemView.setVisibility(View.GONE);
        mBankCardItemBankName.setText(this.mBankCardDataBean.getBankName());
        mBankCardItemCardNumber.setText(this.mBankCardDataBean.getFormatCardNumber());
        mBankCardItemAccountName.setText(this.mBankCardDataBean.getAccountName());
        mBankCardItemCardType.setText(this.mBankCardDataBean.getType());
        // For an unknown bank, INVISIBLE keeps the icon and name spaces in the layout while the
        // placeholder name shows instead.
        if (this.mBankCardDataBean.isUnKnowBank()) {
            mBankCardItemIconView.setVisibility(View.INVISIBLE);
            mBankCardItemBankName.setVisibility(View.INVISIBLE);
            mBankCardItemUnKnowBankName.setVisibility(View.VISIBLE);
        } else {
            mBankCardItemUnKnowBankName.setVisibility(View.GONE);
            mBankCardItemCardType.setVisibility(View.VISIBLE);
            mBankCardItemIconView.setVisibility(View.VISIBLE);
            mBankCardItemBankName.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(this.mBankCardDataBean.getIcon()).centerCrop().placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(mBankCardItemIconView);

        //省市
        //设置选中省市数据
        mSelectedAddressData.setProvince(this.mBankCardDataBean.getProvinceId());
        mSelectedAddressData.setCity(this.mBankCardDataBean.getCityId());

        // The province/city row is visible only when the card asks for it. Its prompt switches
        // between "wrong, choose again" and "please complete".
        mUserCardOpeningAnAccountContentView.setVisibility(this.mBankCardDataBean.isAddressDisplay() ? View.VISIBLE : View.GONE);
        mUserOpeningAnAccountPleaseChooseView.setText(this.mBankCardDataBean.isAddressError() ? "开户省市有误，请重选" : "请完善开户省市");
        //设置选择省市
        mCitySelectPopupWindow = AddressSelectFragment.newInstance(mUserOpeningAnAccountPleaseChooseView, mSelectedAddressData);
        mCitySelectPopupWindow.setBankCity(true);
        mCitySelectPopupWindow.setSelectListener(this);
    }

    /**
     * Copies the chosen province and city into both the picker state and the card, then asks the
     * presenter to check the card's address. The area argument is ignored.
     */
    @Override
    public void onCitySelected(String province, String city, String area) {
        mSelectedAddressData.setProvince(province);
        mSelectedAddressData.setCity(city);
        mBankCardDataBean.setProvinceId(province);
        mBankCardDataBean.setCityId(city);
        mPresenter.checkBankAddressCardType(mBankCardDataBean);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // Last value the watcher settled on, kept between calls so it can tell a real change from
        // its own rewrite.
        double available_balance_double;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inputString = s.toString();

            // MoneyUtil first normalises the raw text and reports through isDataChange whether it
            // had to alter it.
            MoneyUtil.MoneyHolder moneyHolder = new MoneyUtil.MoneyHolder(inputString);
            moneyHolder = MoneyUtil.handlerInputException(moneyHolder);

            boolean isDataChange = moneyHolder.isDataChange();
            // count or before of 1 means one character was typed or deleted. In that case a
            // differing value alone does not rewrite the field, so normal typing is left alone;
            // pastes and multi-character edits are reformatted.
            boolean editTextChange = ConvertUtil.convertToDouble(moneyHolder.getInputString(), 0D) != available_balance_double && count != 1 && before != 1;

            if (isDataChange) {
                editTextChange = true;
            }
            String filter = moneyHolder.getInputString();
            if (!TextUtils.isEmpty(filter)) {
                // Rounds to two decimals half-down: "1.235" gives 1.23 and "1.236" gives 1.24.
                available_balance_double = new BigDecimal(filter).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            } else {
                available_balance_double = 0;
            }
            // Example: balance 500 and "5000" typed digit by digit. On the last digit the value
            // clamps to 500 and the field is rewritten. The re-entrant call then sees 500 equal to
            // the remembered value and stops.
            if (available_balance_double > mDepositmoney) {
                available_balance_double = mDepositmoney;
                editTextChange = true;
            }
            // The quota clamp applies only with a selected card that has an id and a positive
            // quota. It warns that this withdrawal is over the limit and hides the keyboard.
            if (mBankCardDataBean != null && mBankCardDataBean.getId() != null && mBankCardQuota > 0 && available_balance_double > mBankCardQuota) {
                available_balance_double = mBankCardQuota;
                ToastUtil.showLongToast(BalanceWithdrawalActivity.this, "本次提现已超额，请更改金额或换其他银行卡");
                hideSoftInput();
                editTextChange = true;
            }
            // Zero is shown as an empty field rather than a formatted zero.
            String format_available_balance = "" + (available_balance_double == 0 ? "" : ConvertUtil.formatDouble(available_balance_double));

            if (editTextChange) {
                mBankCardChargeMoneyNum.setText(format_available_balance);//充值金额:可用余额
                mBankCardChargeMoneyNum.setSelection(mBankCardChargeMoneyNum.getText().toString().length());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Drops any decimal digit past the second, one character per call. "12.345" has the
            // dot at 2 and three decimals, so delete(5, 6) leaves "12.34". Text with no dot, or
            // starting with one, is left alone.
            String finalText = s.toString();
            int index = finalText.indexOf(".");
            if (index <= 0) {
                return;
            }
            if (finalText.length() - index - 1 > 2) {
                s.delete(index + 2 + 1, index + 3 + 1);
            }
        }
    };

    @Override
    public TextView getSmsCodeButton() {
        return mTelephoneSmsSendButton;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating the button after the screen is gone.
        if (mCountDownHandler != null) {
            mCountDownHandler.stop();
        }
    }
}
