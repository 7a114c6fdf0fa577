/*
 * Screen for choosing where withdrawals go: a switch selects the wallet balance, and turning it
 * off falls back to a designated bank card. A layout opens a popup in which the user picks a card
 * and confirms it with an SMS code. Data loads through presenter.getMyTabInfo, and
 * initializationData then sets the switch and the card text. Presenter results come back through
 * onRequestFinish under codes 1 to 4: SMS sent, card set, data loaded and withdrawal mode set. One
 * CommonAlertEditTextView is reused for both the card list and the SMS entry, and visibility
 * toggles between them.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementBankCardDataAdapter;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.SmsCountDown.SmsCountDownHandler;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：提现设置
 */

public class SettingCashWithdrawalActivity extends BaseMvpActivity<SettingCashWithdrawalPresenter> implements SettingCashWithdrawalConstract.IView
        , SettlementBankCardDataAdapter.BankCardListener, SmsCountDownHandler.ISmsCountDown {

    /**
     * Stays false until initializationData runs, and again when the data is not operational; while
     * false, the switch listener undoes every change.
     */
    private boolean isSwitchEnable;//开关是否可用,避免多次点击
    /**
     * Set to false just before a programmatic setChecked that will fire the listener, so that
     * callback is consumed without a request; the listener then resets it to true.
     */
    private boolean isUserClick = true;//区分用户点击和代码回滚开关状态

    /**
     * Starts the screen with an Intent that carries no extras.
     */
    public static void open(SettingActivity activity, String userStatus) {
        Intent intent = new Intent(activity, SettingCashWithdrawalActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.empty_pull_down_view)
    private PullToRefreshScrollView mEmptyPullDownView;
    @BindView(R.id.pull_to_refresh_view)
    private PullToRefreshScrollView mPullToRefreshView;
    @BindClick
    @BindView(R.id.setting_to_bank_card_layout1)
    private ConstraintLayout mSettingToBankCardLayout1;

    @BindView(R.id.setting_to_bank_card_open_notice)
    private TextView mSettingToBankCardOpenNotice;
    @BindView(R.id.setting_to_the_balance_layout)
    private ConstraintLayout mSettingToTheBalanceLayout;
    @BindView(R.id.setting_to_the_balance)
    private TextView mSettingToTheBalance;
    @BindView(R.id.setting_to_the_balance_switch)
    private Switch mSettingToTheBalanceSwitch;

    @BindView(R.id.setting_to_the_balance_open_notice)
    private TextView mSettingToTheBalanceOpenNotice;

    @BindView(R.id.common_alert_content_view)
    private CommonAlertEditTextView mCommonAlertEditTextView;

    private View mCommonAlertTelephoneSmsView;
    private TextView mCommonAlertPaymentMethodName;
    private Button mCommonAlertPayImmediately;
    private EditText mTelephoneSmsEditView;
    private TextView mTelephoneSmsSendButton;
    private ListView mCommonAlertChooseBankCardList;
    private SettlementBankCardDataAdapter mAdapter;
    private List<BankCardDataBean> mBackCardDateBean;
    private MyTabInfoDataBean mMyTabInfoDataBean;

    /**
     * Empty when no default card is shown; it is sent to setUpBankCardBilling and used to
     * preselect the adapter item.
     */
    private String mBankCarid;//选择的收款银行卡id
    private SmsCountDownHandler mCountDownHandler;

    /**
     * Kept until response code 2 succeeds, then stored as the default card.
     */
    private BankCardDataBean mCardDataBean; //用户选择的银行卡
    private boolean isOpen;

    /**
     * 初始化页面布局
     */
    @Override
    protected void initView() {

        setHeadTitle(R.string.cash_withdrawal_setting);

        setEmptyDataMessage(R.string.Thdata_format_is_wrong_please_reload);

        View view = View.inflate(this, R.layout.choose_bank_card_list, null);
        // The list view and the SMS view live in this one layout, and only their visibility
        // decides which one the popup shows.
        mCommonAlertEditTextView.setContentView(view, true);
        mCommonAlertEditTextView.setTitle(getString(R.string.choose_bank_card));
        mCommonAlertEditTextView.setBackButtonVisibility(true);
        mCommonAlertEditTextView.setSaveButtonVisibility(false);
        mCommonAlertEditTextView.setCloseButtonVisibility(true);
        mCommonAlertEditTextView.setDividerLineVisibility(true);//选择卡列表的
        mCommonAlertChooseBankCardList = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.choose_bank_card_list);
        mCommonAlertTelephoneSmsView = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.telephone_sms_view);//短信验证码的
        mCommonAlertPaymentMethodName = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.payment_method_name);

        ImageView nameIcon = (ImageView) mCommonAlertEditTextView.getUserContentView().findViewById(R.id.payment_method_icon);
        nameIcon.setVisibility(View.GONE);

        mCommonAlertPaymentMethodName.setGravity(Gravity.CENTER);
        mCommonAlertPaymentMethodName.setText(UserSharedPref.getInstance().getAccountName());
        mTelephoneSmsSendButton = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.telephone_sms_send_button);//获取验证码的
        mTelephoneSmsSendButton.setOnClickListener(this);

        mTelephoneSmsEditView = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.telephone_sms_edit_view);
        mCommonAlertPayImmediately = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.pay_immediately);
        mCommonAlertPayImmediately.setOnClickListener(this);
        mCommonAlertPayImmediately.setText("确定");

        // The popup starts in list mode; onBankCardClick switches it to SMS mode.
        mCommonAlertChooseBankCardList.setVisibility(View.VISIBLE);
        mCommonAlertTelephoneSmsView.setVisibility(View.GONE);
        mAdapter = new SettlementBankCardDataAdapter(this);
        mAdapter.setListener(this);
        mCommonAlertChooseBankCardList.setAdapter(mAdapter);

        mBackCardDateBean = new ArrayList<>();
        mMyTabInfoDataBean = new MyTabInfoDataBean();

        // Locks the switch until data arrives, so early taps are reverted by the listener.
        isSwitchEnable = false;

        // Both pull views share this listener, so refreshing either one reloads the same data.
        PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.getMyTabInfo();
            }
        } ;
        mEmptyPullDownView.setOnRefreshListener(onRefreshListener);
        mPullToRefreshView.setOnRefreshListener(onRefreshListener);
    }


    @Override
    protected SettingCashWithdrawalPresenter createPresenter() {
        return new SettingCashWithdrawalPresenter();
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mPresenter.getMyTabInfo();//获取我的选项卡数据

        mSettingToTheBalanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reverts any change made while locked; CompoundButton does not re-broadcast a
                // setChecked made inside its own listener, so this revert does not call back here.
                if (!isSwitchEnable) {//不可用时恢复原状态
                    mSettingToTheBalanceSwitch.setChecked(!isChecked);//强制选择
                    return;
                }
                if (!isUserClick) {//代码设置的状态变化，不发请求
                    isUserClick = true;
                    return;
                }
                // The switch already shows the new state before the request; if response code 4
                // reports failure, the switch is flipped back.
                if (isChecked) {//选择钱包
                    mPresenter.setUpBalanceBilling(3);
                } else {//选择银行卡
                    // The wallet can only be turned off when a bank card exists; otherwise the
                    // switch is forced back on with a toast.
                    if (!mMyTabInfoDataBean.isBankCardEmpty()) {//银行卡不能为空时才能关闭
                        mPresenter.setUpBalanceBilling(4);
                    } else {
                        mSettingToTheBalanceSwitch.setChecked(true);
                        showToast("未指定收款银行卡，无法关闭");
                    }
                }
            }
        });
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mSettingToBankCardLayout1) {      //指定收款银行卡
            // Taps are ignored until data with checkout settings has loaded, and also while the
            // data is not operational.
            if (mMyTabInfoDataBean == null || mMyTabInfoDataBean.getCheckout() == null) {//如果提现设置为空，不允许进行打开
                return;
            }
            if (mMyTabInfoDataBean.isNoOperational()) {
                return;
            }
            // The first tap asks the presenter for the card list; later taps reuse the cached
            // list.
            if (ArrayUtil.isEmpty(mBackCardDateBean)) {//没有数据就获取数据，再做选择
                mPresenter.loadInitListData();
            } else {
                initBankCardListData(mBackCardDateBean);
            }
        }
        if (view == mTelephoneSmsSendButton) {  //获取验证码按钮
            // The button stays disabled until response code 1 arrives, which either re-enables it
            // on failure or starts the countdown on success.
            mTelephoneSmsSendButton.setEnabled(false);
            mPresenter.getVerificationCode();
        }
        if (view == mCommonAlertPayImmediately) {   //确定按钮
            // Codes that are empty or shorter than 6 characters are rejected locally; for example,
            // "12345" shows the wrong-code toast and sends nothing.
            if (TextUtils.isEmpty(mTelephoneSmsEditView.getText())) {
                showToast("请输入验证码");
                return;
            } else if (mTelephoneSmsEditView.getText().length() < 6) {
                showToast("验证码不正确");
                return;
            }
            mPresenter.setUpBankCardBilling(mBankCarid, mTelephoneSmsEditView.getText().toString());
        }
    }

    /**
     * 点击银行卡item的回调
     */
    @Override
    public void onBankCardClick(int position, BankCardDataBean bankCardDateBean) {
        // The card is kept so that a successful response code 2 can store it as the default
        // without a reload.
        mCardDataBean = bankCardDateBean;
        mBankCarid = bankCardDateBean.getId();
        mCommonAlertChooseBankCardList.setVisibility(View.GONE);
        mCommonAlertTelephoneSmsView.setVisibility(View.VISIBLE);//显示短信验证码界面
        mCommonAlertEditTextView.setDividerLineVisibility(true);
        // The popup switches to SMS mode and requests a code at once, so the user only has to type
        // it.
        mCommonAlertEditTextView.show();
        mTelephoneSmsSendButton.setEnabled(false);
        mPresenter.getVerificationCode();//当选择银行卡的时候进行获取验证码
    }

    /**
     * 点击增加新银行卡item的回调
     */
    @Override
    public void onAddBankCardClick() {
        BindBankCardActivity.open(this, 5);
    }

    /**
     * 选择银行卡列表界面显示的方法
     */
    @Override
    public void initBankCardListData(List<BankCardDataBean> backCardDataBean) {
        // An empty list opens the bind-card screen, and the method still carries on to show the
        // popup.
        if (ArrayUtil.isEmpty(backCardDataBean)) {
            onAddBankCardClick();
        }
        // This is a reference comparison; the latest list becomes the cache that later taps reuse.
        if (mBackCardDateBean != backCardDataBean) {            //这个是为了保存得到的初始数据
            mBackCardDateBean = backCardDataBean;
        }
        mAdapter.initDatas(mBackCardDateBean);                 //显示银行卡列表
        mCommonAlertChooseBankCardList.setVisibility(View.VISIBLE);
        mCommonAlertTelephoneSmsView.setVisibility(View.GONE);
        mCommonAlertEditTextView.setDividerLineVisibility(true);
        // Preselects the currently designated card; the id is empty when no card is shown.
        mAdapter.setSelectedItemData(mBankCarid);
        mAdapter.notifyDataSetChanged();

        // Clears any code typed for an earlier card.
        mTelephoneSmsEditView.setText("");
        mCommonAlertEditTextView.show();
    }


    @Override
    protected boolean onBackClick() {
        // While the popup is visible, back only hides it and returns false instead of passing the
        // event to the base class.
        if (mCommonAlertEditTextView.isVisible()) {
            mCommonAlertEditTextView.hide();
            return false;

        } else {
            return super.onBackClick();
        }
    }

    @Override
    public TextView getSmsCodeButton() {
        return mTelephoneSmsSendButton;
    }

    /**
     * 结束下拉刷新
     * 控制正常数据页面和加载失败页面的显示
     * 启动短信验证码的倒计时
     * 更新收款银行卡和开关状态
     */
    @Override
    public void onRequestFinish(int requestSucceedCode, boolean isSucceed) {

        // Any response ends both refresh animations, whatever its code.
        super.onRequestFinish(requestSucceedCode, isSucceed);

        if (mEmptyPullDownView != null) {//结束刷新动画
            mEmptyPullDownView.onRefreshComplete();
        }
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }

        switch (requestSucceedCode) {
            case 1:      //获取验证码的响应
                if (!isSucceed) {
                    mTelephoneSmsSendButton.setEnabled(true);
                } else {
                    if (mCountDownHandler == null) {//创建倒计时对象
                        mCountDownHandler = new SmsCountDownHandler(this);
                    }
                    mCountDownHandler.start();//启动倒计时
                }
                break;
            case 2:      //设置收款银行卡的响应
                if (isSucceed) {
                    mCommonAlertEditTextView.hide();
                    // The chosen card is written into the local data, so setBankCardOrBalance can
                    // show it without reloading.
                    mMyTabInfoDataBean.setBank_default(mCardDataBean);
                    setBankCardOrBalance();
                }
                break;
            case 3:          //得到数据的请求

                // On failure the empty view is shown, so the user can pull it to retry.
                handleEmptyView(!isSucceed, !isSucceed);//控制正常数据页面和无数据（网络请求异常的）页面的显示
                if (isSucceed) {
                    mEmptyPullDownView.setVisibility(View.GONE);

                } else {
                    mEmptyPullDownView.setVisibility(View.VISIBLE);
                }
                break;
            case 4:    //设置提现方式的响应，失败时恢复开关状态

                if (isSucceed) {
                    setBankCardOrBalance();
                } else {
                    // Reverts the switch after a failed mode change; the resulting callback sees
                    // isUserClick false, resets the flag and sends no new request.
                    isUserClick = false;
                    mSettingToTheBalanceSwitch.setChecked(!mSettingToTheBalanceSwitch.isChecked());
                }
                break;
        }
    }

    /**
     * 显示收款银行卡信息
     */
    private void setBankCardOrBalance() {
        // The card is shown as name plus last digits, such as bank name + "（" + last digits + "）",
        // only when a default card exists and the switch is off; otherwise generic text is shown
        // and mBankCarid becomes empty.
        BankCardDataBean bank_default = mMyTabInfoDataBean.getBank_default();
        String strInfo = getString(R.string.mobile_shop_order_settlement_to_bank_card);//通用型文字
        if (isNeedShowBankCardInfo(bank_default) && !mSettingToTheBalanceSwitch.isChecked()) {//选择钱包不需要展示银行卡信息
            strInfo = bank_default.getBankName() + "（" + bank_default.getLastCardNumber() + "）";
            mBankCarid = bank_default.getId();
        } else {
            mBankCarid = "";
        }
        mSettingToBankCardOpenNotice.setText(strInfo);
    }

    /**
     * 判断默认卡为空的情况
     */
    private boolean isNeedShowBankCardInfo(BankCardDataBean bankCardDataBean) {
        if (bankCardDataBean == null) {
            return false;
        }
        // A card counts as present if its card data is not empty or it has a bank name.
        if (!bankCardDataBean.isBankCardEmpty() || !TextUtils.isEmpty(bankCardDataBean.getBankName())) {
            return true;
        }
        return false;
    }

    /**
     * 初始化我的选项卡数据
     * 初始化UI开关
     * 判断是否可用
     * 初始化默认银行卡
     */
    @Override
    public void initializationData(MyTabInfoDataBean mMyTabInfoDataBean) {
        this.mMyTabInfoDataBean = mMyTabInfoDataBean;
        // Becomes false only when setChecked below will change the state and fire the listener.
        // For example, with the switch off and isCheckout true, the flag is false and the callback
        // is consumed; if the states already match, no callback fires and the flag stays true.
        isUserClick = mMyTabInfoDataBean.isCheckout() == mSettingToTheBalanceSwitch.isChecked();
        // Must be true before setChecked so the listener does not revert the programmatic change;
        // the next line then locks the switch if the data is not operational.
        isSwitchEnable = true;//用于判断是否可用,已完成数据的请求

        mSettingToTheBalanceSwitch.setChecked(mMyTabInfoDataBean.isCheckout());
        isSwitchEnable = !mMyTabInfoDataBean.isNoOperational();
        String strInfo = getString(R.string.mobile_shop_order_settlement_to_bank_card);//通用型文字
        // Unlike setBankCardOrBalance, this checks isCashToBankCard from the server data rather
        // than the switch state.
        if (isNeedShowBankCardInfo(mMyTabInfoDataBean.getBank_default()) && mMyTabInfoDataBean.isCashToBankCard()) {//选择钱包不需要展示银行卡信息
            strInfo = mMyTabInfoDataBean.getBank_default().getBankName() + "（" + mMyTabInfoDataBean.getBank_default().getLastCardNumber() + "）";
            mBankCarid = mMyTabInfoDataBean.getBank_default().getId();
        } else {
            mBankCarid = "";
        }

        mSettingToBankCardOpenNotice.setText(strInfo);
    }

    /**
     * 页面返回后重新加载银行卡列表
     */
    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);

        // After any returning result, the card list is loaded again so the cache is refreshed.
        mPresenter.loadInitListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS countdown so it does not keep running once the screen is destroyed.
        if (mCountDownHandler != null) {
            mCountDownHandler.stop();
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_setting_cash_withdrawal;
    }
}
