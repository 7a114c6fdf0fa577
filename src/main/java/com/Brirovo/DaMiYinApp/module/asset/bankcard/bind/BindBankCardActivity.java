/*
 * Runs the bind-bank-card screen. The user enters a holder name and a card number, picks a
 * personal or company account, and the screen collects the remaining fields and sends them through
 * the presenter. For personal accounts, a card-type check request goes out first, triggered by
 * focus loss, an editor action, the keyboard hiding, a camera scan or the check button. Only a
 * successful check result, through ensureTypeView, reveals the ID, phone, SMS and, for credit
 * cards, expiry and CVV2 rows. Company accounts skip that request and need a bank name and branch
 * area before saving. Presenter callbacks set hasCheckedSuccess, isBindCardSuccess and
 * isNeedRefresh, which close() reads to decide what result to hand back to the caller.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.SelectBankActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.util.bankcard.BankCardInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.SmsCountDown.SmsCountDownHandler;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.Validation;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;

import io.reactivex.annotations.NonNull;

/**
 * 功能：绑定银行卡页面
 */
public class BindBankCardActivity extends BaseMvpActivity<BindBankCardContract.IPresenter> implements BindBankCardContract.IView,
        KeyboardLayout.KeyboardLayoutListener, SmsCountDownHandler.ISmsCountDown,AddressSelectFragment.CitySelectListener {

    /**
     * Extra key for the BankCardDataBean. open() uses it to pass a card in, close() uses it to
     * return one, and parseBankCardInfo reads it back.
     */
    public static final String BANK_CARD_INFO_KEY = "bank_card_info_key";
    /**
     * Extra key for the integer origin code that initIntentData turns into mComFrom.
     */
    private static final String BIND_BANK_CARD_FROM_KEY = "bind_bank_card_from_key";

    /**
     * Opens the screen with no card to prefill, so initData starts from an empty bean and both
     * name and number stay editable.
     */
    public static void open(@NonNull Activity context, @NonNull int from) {
        open(context, null, from);
    }

    /**
     * Starts the screen for a result with request code 0. The card extra is written only for a
     * non-null bean, while the origin code is always written. The cast requires BankCardDataBean
     * to be Parcelable, or it throws ClassCastException.
     */
    public static void open(@NonNull Activity context, BankCardDataBean bankCardDataBean,
                            @NonNull int from) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        if (bankCardDataBean != null) {
            intent.putExtra(BANK_CARD_INFO_KEY, (Parcelable) bankCardDataBean);
        }
        intent.putExtra(BIND_BANK_CARD_FROM_KEY, from);
        context.startActivityForResult(intent, 0);
    }

    @BindView(R.id.bind_card_top_view)
    private View mBindBankCardTopView;
    @BindView(R.id.withdrawal_top_view)
    private View mWithdrawalTopView;
    /**
     * Hidden in initData when a card is passed in, because the number field is then locked.
     */
    @BindClick
    @BindView(R.id.bank_card_number_camera_view)
    private ImageView mBankCardCameraButton;
    @BindClick
    @BindView(R.id.bank_card_bank_name_select_view)
    private TextView mBankNameSelectButton;
    /**
     * Visible while no card-type result is shown. Clicking it forces a new check even after a
     * successful one.
     */
    @BindClick
    @BindView(R.id.bind_bank_card_check_button)
    private View mCheckBankTypeButton;

    @BindView(R.id.bank_card_info_content_view)
    private LinearLayout mBankCardInfoContentView;
    @BindView(R.id.bank_card_info_icon_view)
    private ImageView mBankCardInfoIconView;
    @BindView(R.id.bank_card_info_name_view)
    private TextView mBankCardInfoNameView;
    @BindView(R.id.bank_card_info_type_view)
    private TextView mBankCardInfoTypeView;

    /**
     * 身份证号
     */
    @BindView(R.id.user_card_number_content_view)
    private FrameLayout mUserCardNumberContentView;
    @BindView(R.id.user_card_number_edit_view)
    private EditText mUserCardNumberEditView;
    @BindView(R.id.bank_card_account_name_edit_view)
    private EditText mBankCardAccountNameEditView;
    @BindView(R.id.bank_card_number_edit_view)
    private EditText mBankCardNumberEditView;
    @BindClick
    @BindView(R.id.personal_account)
    private TextView mPersonalAccount;
    @BindClick
    @BindView(R.id.company_account)
    private TextView mCompanyAccount;
    @BindView(R.id.user_opening_an_account_please_choose_view)
    private TextView mSetChooseToOpenAnAccount;
    @BindClick
    @BindView(R.id.user_card__opening_an_account_content_view)
    private View mChooseToOpenAnAccount;
    /**
     * Company-mode save button. It is visible only in company mode and sends
     * checkBankAddressCardType instead of the SMS bind flow.
     */
    @BindClick
    @BindView(R.id.button_save_finish_button)
    private Button mButtonSaveFinishButton;
    /**
     * 手机号
     */
    @BindView(R.id.telephone_content_view)
    private FrameLayout mTelephoneContentView;
    @BindView(R.id.telephone_edit_view)
    private EditText mTelephoneEditView;

    /**
     * 短信验证码
     */
    @BindView(R.id.telephone_sms_content_view)
    private FrameLayout mTelephoneSmsContentView;
    @BindView(R.id.telephone_sms_edit_view)
    private EditText mTelephoneSmsEditView;
    @BindClick
    @BindView(R.id.telephone_sms_send_button)
    private TextView mTelephoneSmsSendButton;

    /**
     * 卡有效期,只有信用卡才有
     */
    @BindView(R.id.bank_card_end_time_content_view)
    private FrameLayout mBankCardEndTimeContentView;
    @BindView(R.id.bank_card_end_time_edit_view)
    private EditText mBankCardEndTimeEditView;

    /**
     * 卡安全码,只有信用卡才有
     */
    @BindView(R.id.bank_card_cvv2_content_view)
    private FrameLayout mBankCardCvv2ContentView;
    @BindView(R.id.bank_card_cvv2_edit_view)
    private EditText mBankCardCvv2EditView;


    /**
     * 提交按钮
     */
    @BindClick
    @BindView(R.id.bind_bank_card_submit_button)
    private Button mBindBankCardSubmitButton;

    @BindView(R.id.bind_bank_card_success_content_view)
    private FrameLayout mBindBankCardSuccessContentView;
    @BindView(R.id.bind_bank_card_step_content_view)
    private View mBindBankCardStepContentView;
    @BindView(R.id.bank_card_bank_name_select_content_view)
    private View mSelectBankNameContentView;//选择开户银行
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout mKeyboardLayout;
    @BindView(R.id.main_content_view)
    private View mMainContentView;//点击检测银行卡类型
    /**
     *  是否为对公账户:1对公，2对私
     */
    private int mIsPrivate = 2;
    @BindView(R.id.personal_account_tap_layout)
    private View mPersonalAccountTapLayout;//对私账户提示
    @BindView(R.id.account_attribute_layout)
    private View mAccountTypeView;//账户属性
    @BindView(R.id.bind_bank_card_error_content_view)
    private FrameLayout mBindBankCardErrorContentView;//绑定失败页
    @BindClick
    @BindView(R.id.bind_fail_back_button)
    private Button mBindFailBackButton;//返回按钮
    @BindClick
    @BindView(R.id.continue_bind_bank_card_button)
    private TextView mContinueBindBankCardButton;//继续绑定按钮
    @BindClick
    @BindView(R.id.bind_success_finish_button)
    private Button mBindSuccessFinishButton;//完成按钮

    /**
     * 银行卡信息
     */
    private BankCardDataBean mBankCardDataBean;

    /**
     * 页面来源，4 为提现页面
     */
    private int mComFrom;
    /**
     * 卡类型是否已检测成功
     */
    private boolean hasCheckedSuccess;

    /**
     * 是否绑卡成功
     */
    private boolean isBindCardSuccess;
    /**
     * 是否需要刷新
     */
    private boolean isNeedRefresh;
    /**
     * 正在进行卡种类检测中
     */
    private boolean isCheckingBankCard = false;
    /**
     * Time of the last check attempt that passed the guard. It is set before validation, so even
     * an attempt that only shows a toast blocks the next one for ALLOW_CHECK_TIME.
     */
    private long mLastCheckTime;
    /**
     * Minimum gap in milliseconds between check attempts. Because the test is <=, an attempt
     * exactly 1000 ms after the last one is still rejected.
     */
    private final int ALLOW_CHECK_TIME = 1000;
    private TextWatcher textWatcher;

    /**
     * Created on the first successful SMS request and reused afterwards. It is stopped in
     * ensureTypeView and onDestroy.
     */
    private SmsCountDownHandler mCountDownHandler;
    //开户行地址
    private AddressSelectFragment mCitySelectPopupWindow;
    /**
     * Origin-derived code sent with the check and address requests. It stays 0 when the bundle is
     * null or the origin code is not 0 to 4.
     */
    private int mCardFromValue;

    /**
     * Reads the card bean and origin code from the bundle, under the keys open() writes. With a
     * null bundle it returns early, leaving mComFrom and mCardFromValue at 0.
     */
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(BANK_CARD_INFO_KEY)) {
            mBankCardDataBean = savedInstanceState.getParcelable(BANK_CARD_INFO_KEY);
        }

        // getInt gives 0 when the key is absent, which falls into the first branch below.
        mComFrom = savedInstanceState.getInt(BIND_BANK_CARD_FROM_KEY);
        // Maps origin to the request code. Origins 0, 1 and 4 give 1 for a quality broker and 2
        // otherwise, 2 gives 8, and 3 gives 4. For example, origin 3 sends 4.
        if (mComFrom == 0 || mComFrom == 1 || mComFrom == 4) {
            mCardFromValue = UserSharedPref.getInstance().isQualityBroker() ? 1 : 2;
        } else if (mComFrom == 2) {
            mCardFromValue = 8;
        } else if (mComFrom == 3) {
            mCardFromValue = 4;
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_bind_bank_card_layout;
    }

    /**
     * Handles results from any request without checking request or result codes. The bank name is
     * filled only when SelectBankActivity yields a non-null bean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BankInfoDataBean bankInfoDataBean = SelectBankActivity.parseBankInfo(data);
        if (bankInfoDataBean != null) {
            mBankNameSelectButton.setText(bankInfoDataBean.getName());
        }
    }

    @Override
    protected BindBankCardContract.IPresenter createPresenter() {
        return new BindCardPresenter();
    }

    /**
     * Picks the top banner by origin (4 shows the withdrawal one). It hides every row that depends
     * on a card-type result until ensureTypeView reveals them.
     */
    @Override
    protected void initView() {
        setHeadTitle(R.string.bind_bank_card_title);
        if (mComFrom == 4){
            mBindBankCardTopView.setVisibility(View.GONE);
            mWithdrawalTopView.setVisibility(View.VISIBLE);
        }else {
            mBindBankCardTopView.setVisibility(View.VISIBLE);
            mWithdrawalTopView.setVisibility(View.GONE);
        }
        mBankCardInfoContentView.setVisibility(View.GONE);
        mUserCardNumberContentView.setVisibility(View.GONE);
        mBankCardEndTimeContentView.setVisibility(View.GONE);
        mBankCardCvv2ContentView.setVisibility(View.GONE);
        mTelephoneContentView.setVisibility(View.GONE);
        mTelephoneSmsContentView.setVisibility(View.GONE);
        mBindBankCardSubmitButton.setVisibility(View.GONE);
        mKeyboardLayout.setKeyboardListener(this);

        // 点击检测银行卡类型
        mMainContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBankCardType();
            }
        });

        // 点击个人账户
        mPersonalAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the number fires onTextChanged, which resets hasCheckedSuccess, so a
                // check result never carries over to the other account type.
                mBankCardNumberEditView.setText("");
                LoadTypeChange(mPersonalAccount, mCompanyAccount);
            }
        });
        //点击公司账户
        mCompanyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBankCardNumberEditView.setText("");
                LoadTypeChange(mCompanyAccount, mPersonalAccount);
            }
        });

        // Leaving either the name or the number field triggers a check. The throttle and flags in
        // checkBankCardType drop repeats.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkBankCardType();
                }
            }
        };

        mBankCardNumberEditView.setOnFocusChangeListener(onFocusChangeListener);
        mBankCardAccountNameEditView.setOnFocusChangeListener(onFocusChangeListener);

        // 点击软键盘提交或回车,检测银行卡类型
        android.widget.TextView.OnEditorActionListener onEditorActionListener = new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView view, int actionId, KeyEvent keyEvent) {
                // Editor actions 4 or 6 check directly. A hardware Enter key checks only on
                // ACTION_DOWN, so its ACTION_UP does not fire a second request. Returning false
                // leaves the event unconsumed, so the system still handles it.
                if (actionId == 4 || actionId == 6) {
                    checkBankCardType();
                } else if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        checkBankCardType();
                    }
                }
                return false;
            }
        };

        mBankCardNumberEditView.setOnEditorActionListener(onEditorActionListener);
        mBankCardAccountNameEditView.setOnEditorActionListener(onEditorActionListener);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the number field marks the previous card-type result stale.
                hasCheckedSuccess = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Regroups the digits in blocks of four. For example, 6222021234567 becomes 6222
                // 0212 3456 7. Input with fewer than four characters is left as typed.
                String cardNum = editable.toString().trim().replace(" ", "");
                int end = cardNum.length();
                if (end >= 4) {
                    // The watcher detaches itself before setText, so its own rewrite does not
                    // re-enter afterTextChanged in a loop.
                    mBankCardNumberEditView.removeTextChangedListener(this);
                    String temp = "";
                    for (int index = 0; index < cardNum.length(); index++) {
                        temp += cardNum.charAt(index);
                        if ((index + 1) % 4 == 0) {
                            temp += " ";
                        }
                    }
                    // A digit count that is a multiple of four leaves a trailing space. For
                    // example, 8 digits give "6222 0212 ", which is trimmed to "6222 0212".
                    final boolean isEndWithSpaceKey = temp.endsWith(" ");
                    if (isEndWithSpaceKey) {
                        temp = temp.substring(0, temp.length() - 1);
                    }
                    mBankCardNumberEditView.setText(temp);
                    mBankCardNumberEditView.addTextChangedListener(this);
                    int selectEnd = mBankCardNumberEditView.getText().toString().length();
                    // The cursor is put back at the end after setText, so an edit in the middle of
                    // the number moves the cursor to the end.
                    mBankCardNumberEditView.setSelection(selectEnd);
                }
            }
        };

        // Only the card number field is formatted; the name field has no watcher.
        mBankCardNumberEditView.addTextChangedListener(textWatcher);
    }

    /**
     * 卡类型切换
     *
     * @param mSelectTitle
     * @param mNoSelectTitle
     */
    private void LoadTypeChange(TextView mSelectTitle, TextView mNoSelectTitle) {
        // Switches the form between personal (mIsPrivate 2) and company (mIsPrivate 1) modes. Any
        // other pair of views only gets restyled.
        mSelectTitle.setTextAppearance(this, R.style.ButtonFunction);
        mSelectTitle.setBackgroundResource(R.drawable.shape_button_normal0);
        mNoSelectTitle.setTextAppearance(this, R.style.ButtonCancel);
        mNoSelectTitle.setBackgroundResource(R.drawable.shape_button_cancel);
        //对私
        if (mSelectTitle == mPersonalAccount) {
            // Personal mode keeps the current bean and writes to it, so mBankCardDataBean must be
            // non-null before this runs. initData ensures that.
            mIsPrivate = 2;
            mSelectBankNameContentView.setVisibility(View.GONE);
            mPersonalAccountTapLayout.setVisibility(View.VISIBLE);
            mChooseToOpenAnAccount.setVisibility(View.GONE);
            mButtonSaveFinishButton.setVisibility(View.GONE);
            mBankCardDataBean.setIsPrivate(true);
            // setFilters replaces all input filters. The limit counts the formatter's spaces, so
            // 24 characters hold 20 digits (20 plus 4 spaces).
            mBankCardNumberEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        } else if (mSelectTitle == mCompanyAccount) {
            //对公
            mIsPrivate = 1;
            mSelectBankNameContentView.setVisibility(View.VISIBLE);
            mPersonalAccountTapLayout.setVisibility(View.GONE);
            mChooseToOpenAnAccount.setVisibility(View.VISIBLE);
            mButtonSaveFinishButton.setVisibility(View.VISIBLE);
            // Company mode replaces the bean with a fresh one, dropping earlier card details,
            // credit-card fields and any check result. It also hides every check-dependent row.
            mBankCardDataBean = new BankCardDataBean();
            mCheckBankTypeButton.setVisibility(View.VISIBLE);
            mBankCardInfoContentView.setVisibility(View.GONE);
            hasCheckedSuccess = false;
            mUserCardNumberContentView.setVisibility(View.GONE);
            mTelephoneContentView.setVisibility(View.GONE);
            mTelephoneSmsContentView.setVisibility(View.GONE);
            mBankCardEndTimeContentView.setVisibility(View.GONE);
            mBankCardCvv2ContentView.setVisibility(View.GONE);
            mBindBankCardSubmitButton.setVisibility(View.GONE);
            mBankCardDataBean.setIsPrivate(false);
            // With the formatter's spaces, 31 characters hold 25 digits (25 plus 6 spaces).
            mBankCardNumberEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(31)});
        }
    }

    @Override
    protected void initData() {
        // A passed-in card locks the name and number fields and runs a check at once. mIsPrivate
        // is still at its default of 2 here, so the request is sent.
        if (mBankCardDataBean != null) {
            setHeadTitle(R.string.bind_bank_card_button);
            mBankCardAccountNameEditView.setText(mBankCardDataBean.getAccountName());
            mBankCardAccountNameEditView.setEnabled(false);
            mBankCardAccountNameEditView.setFocusable(false);
            mBankCardAccountNameEditView.setFocusableInTouchMode(false);

            mBankCardNumberEditView.setText(mBankCardDataBean.getCardNumber());
            mBankCardNumberEditView.setEnabled(false);
            mBankCardNumberEditView.setFocusable(false);
            mBankCardNumberEditView.setFocusableInTouchMode(false);
            mBankCardCameraButton.setVisibility(View.GONE);
            mAccountTypeView.setVisibility(View.GONE);
            checkBankCardType();
        } else {
            // Without a card, a blank bean is created for LoadTypeChange and checkBankCardType to
            // write into.
            mBankCardDataBean = new BankCardDataBean();
        }
        // Personal is the starting mode. This call must follow the bean assignment above, because
        // the personal branch calls setIsPrivate on the bean.
        LoadTypeChange(mPersonalAccount, mCompanyAccount);
        mTelephoneEditView.setText(UserSharedPref.getInstance().getMobilePhone());
        //地址选择
        mCitySelectPopupWindow = AddressSelectFragment.newInstance(mSetChooseToOpenAnAccount,null);
        mCitySelectPopupWindow.setBankCity(true);
        mCitySelectPopupWindow.setSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mBankNameSelectButton) {
            SelectBankActivity.open(this);
        } else if (v == mBankCardCameraButton) {
            openBankCardCamera();
        } else if (v == mBindBankCardSubmitButton) {
            // Submit validates everything, including the SMS code (requestSms false), before
            // sending the bean to bind.
            if (checkBankCardInfo(false)) {
                mPresenter.bindBankCardInfo(mBankCardDataBean);
            }
        } else if (v == mBindFailBackButton) {//返回键
            mBindBankCardStepContentView.setVisibility(View.VISIBLE);
            mBindBankCardErrorContentView.setVisibility(View.GONE);
        } else if (v == mContinueBindBankCardButton) {//继续绑定按钮
            // Reopens a fresh screen with origin 0 and no card, then closes this one.
            BindBankCardActivity.open(this, 0);
            close();
        } else if (v == mBindSuccessFinishButton) {//完成按钮
            close();
        } else if (v == mTelephoneSmsSendButton) {
            // The SMS button is disabled before the request. onRequestFinish case 6 re-enables it
            // on failure; on success it starts the countdown instead.
            if (checkBankCardInfo(true)) {
                mTelephoneSmsSendButton.setEnabled(false);
                mPresenter.getBindBankCardSms(mBankCardDataBean);
            }
        } else if (v == mCheckBankTypeButton){
            // Forcing bypasses the already-checked guard, but not the throttle or the in-progress
            // flag.
            checkBankCardType(true);
        }
        // These two checks sit outside the else-if chain, but each still matches only its own
        // view.
        if (v == mChooseToOpenAnAccount){
            hideSoftInput();
            mCitySelectPopupWindow.show(getSupportFragmentManager());
        }
        if (v == mButtonSaveFinishButton){
            // Company save validates with requestSms true. On success it sends the bean, with its
            // branch ids, together with mCardFromValue.
            if (checkBankCardInfo(true)){
                mPresenter.checkBankAddressCardType(mBankCardDataBean,mCardFromValue);
            }
        }
    }

    /**
     * 检测银行卡信息
     *
     * @param requestSms true 只检测卡相关信息，银行卡名称，姓名，卡号 false 校验短信验证码和检测卡相关信息
     * @return true 成功，false 失败
     */
    private boolean checkBankCardInfo(boolean requestSms) {
        // Checks the fields in a fixed order and shows a toast only for the first failure, then
        // returns false. The bean is written only when every check that applies passes.
        String accountName = mBankCardAccountNameEditView.getText().toString();
        // Strips the formatter's spaces before the length check and before storing the number.
        String number = mBankCardNumberEditView.getText().toString().replaceAll(" ", "");
        String userCardNumber = mUserCardNumberEditView.getText().toString();
        String telNumber = mTelephoneEditView.getText().toString();
        String sms = mTelephoneSmsEditView.getText().toString();
        String accountBank = mBankNameSelectButton.getText().toString();
        if (TextUtils.isEmpty(accountName)) {
            showToast(R.string.bank_card_holder_hint);
        } else if (TextUtils.isEmpty(number)) {
            showToast(R.string.bank_card_number_hint);
        } else if (number.length() < (mIsPrivate == 1 ? 8 : 10)) {
            showToast(R.string.bank_card_number_length);
        } else if (mSelectBankNameContentView.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(accountBank)) {
            showToast(R.string.select_bank_not_empty);
        }else if ( mChooseToOpenAnAccount.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mCitySelectPopupWindow.getSelectCityId())){
            showToast(R.string.bank_area_select_notice);
        }else {
            // Company accounts return here, without any ID, phone or SMS checks.
            if (mIsPrivate == 1) {
                mBankCardDataBean.setAccountBank(accountBank);
                mBankCardDataBean.setCardNumber(number);
                mBankCardDataBean.setUserCardNumber(userCardNumber);
                mBankCardDataBean.setProvinceId(mCitySelectPopupWindow.getSelectProvinceId());
                mBankCardDataBean.setCityId(mCitySelectPopupWindow.getSelectCityId());
                return true;
            }else {
                if (TextUtils.isEmpty(userCardNumber)) {
                    showToast(R.string.person_card_number_hint);
                } else if (!Validation.isIdCard(userCardNumber)) {
                    showToast(R.string.please_input_right_card_number);
                } else if (TextUtils.isEmpty(telNumber)) {
                    showToast(R.string.bank_card_phone_hint);
                } else if (!Utils.isMobile(telNumber)) {
                    showToast(R.string.phone_number_error);
                } else if (!requestSms && TextUtils.isEmpty(sms)) {
                    showToast(R.string.verification_code_hint);
                } else {
                    String endTime = null;
                    String cvv2 = null;
                    boolean check = true;
                    // isCreditCard is read from the bean, which onCheckBankCardTypeResult fills
                    // from the check result. Expiry and CVV2 are therefore required only after a
                    // check has run.
                    if (mBankCardDataBean.isCreditCard()) {
                        endTime = mBankCardEndTimeEditView.getText().toString();
                        cvv2 = mBankCardCvv2EditView.getText().toString();
                        if (TextUtils.isEmpty(endTime)) {
                            showToast(R.string.bank_card_end_time_hint);
                            check = false;
                        } else if (TextUtils.isEmpty(cvv2)) {
                            showToast(R.string.bank_card_cvv2_enpty);
                            check = false;
                        } else {
                            mBankCardDataBean.setValiddate(endTime);
                            mBankCardDataBean.setCvv2(cvv2);
                        }
                    }
                    if (check) {
                        mBankCardDataBean.setCardNumber(number);
                        mBankCardDataBean.setUserCardNumber(userCardNumber);
                        mBankCardDataBean.setAccountName(accountName);
                        mBankCardDataBean.setPhoneNumber(telNumber);
                        if (!requestSms) {
                            mBankCardDataBean.setSms(sms);
                        }
                    }
                    return check;
                }
            }
        }
        return false;
    }

    @Override
    protected void onBankCardCameraResult(@android.support.annotation.NonNull BankCardInfoDataBean result) {
        super.onBankCardCameraResult(result);
        // The scanned number passes through the formatting watcher, then a throttled check runs.
        mBankCardNumberEditView.setText(result.getFormatedNumber());
        checkBankCardType();
    }

    /**
     * 关闭页面
     */
    private void close() {
        // Decides what to return to the caller: the bean with the data flag, a refresh result, or
        // a plain finish.
        Intent intent = new Intent();
        if (mComFrom == 4 || mComFrom == 5) {
            if (mBankCardDataBean != null) {
                //非信用卡，且为对公账户或卡类型已检测成功
                if (!mBankCardDataBean.isCreditCard() && (mIsPrivate == 1 || hasCheckedSuccess)) {
                    intent.putExtra(BANK_CARD_INFO_KEY, (Parcelable) mBankCardDataBean);
                    finishWithDataFlag(intent);
                } else {
                    finish();
                }
                return;
            }
        } else {
            // Other origins return the bean after a successful bind, or, for origin 3, after just
            // a successful check. Otherwise, a pending refresh finishes with result action 1.
            if ((isBindCardSuccess || (mComFrom == 3 && hasCheckedSuccess)) && mBankCardDataBean != null) {
                intent.putExtra(BANK_CARD_INFO_KEY, (Parcelable) mBankCardDataBean);
                finishWithDataFlag(intent);
                return;
            } else if (isNeedRefresh) {
                finishWidthResultAction(1);
                return;
            }
        }
        finish();
    }

    /**
     * Helper for the caller's onActivityResult. Returns null for a null intent or an intent
     * without the extra.
     */
    public static BankCardDataBean parseBankCardInfo(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableExtra(BANK_CARD_INFO_KEY);
    }

    /**
     * 检测银行卡类型
     */
    private void checkBankCardType() {
        checkBankCardType(false);
    }

    /**
     * 检测银行卡类型
     *
     * @param ignoreTimeFilter 已检测成功时仍重新检测
     */
    private void checkBankCardType(boolean ignoreTimeFilter) {
        // Skips when the card is already checked (unless forced), while a check or message dialog
        // is active, or within ALLOW_CHECK_TIME of the last attempt. For example, of attempts at
        // 5000 ms and 5800 ms, only the first runs.
        long temp = System.currentTimeMillis();
        /**
         * 检测卡种类有时间间隔的限制
         * 已检测过，不再检测
         * 正在检测中，不再检测
         * 银行输入字段为空，不允许检测
         */
        if((!ignoreTimeFilter && hasCheckedSuccess) || isCheckingBankCard || (temp - mLastCheckTime <= ALLOW_CHECK_TIME)) {
            return;
        }
        // The time is recorded before validation, so failed attempts also start the throttle
        // window.
        mLastCheckTime = temp;
        String cardNum = mBankCardNumberEditView.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(mBankCardAccountNameEditView.getText().toString())) {
            // The empty-field toast is held back while that field has focus, since the user is
            // still typing there.
            if (!mBankCardAccountNameEditView.hasFocus()) {
                showToast(R.string.bank_card_holder_hint);
            }
        } else if (TextUtils.isEmpty(cardNum)) {
            if (!mBankCardNumberEditView.hasFocus()) {
                showToast(R.string.bank_card_number_hint);
            }
        } else if (cardNum.length() < 10) {
            showToast(R.string.bank_card_number_length);
            return;
        } else {
            // Name and number are stored before the company early return, so the bean keeps the
            // latest entries in both modes.
            mBankCardDataBean.setAccountName(mBankCardAccountNameEditView.getText().toString());
            mBankCardDataBean.setCardNumber(cardNum);
            //对公不发起检测请求
            if (mIsPrivate == 1){
                return;
            }
            // Set before the request and cleared in onRequestFinish case 4. Until then, further
            // checks are ignored.
            isCheckingBankCard = true;
            mPresenter.checkBankCardType(mBankCardDataBean,mIsPrivate,mCardFromValue);
        }
    }

    @Override
    protected boolean onBackClick() {
        // An open address picker is hidden and the back press stops there. Otherwise close() picks
        // the result to return.
        if (mCitySelectPopupWindow != null && mCitySelectPopupWindow.isShowing()){
            mCitySelectPopupWindow.hide(getSupportFragmentManager());
            return false;
        }
        super.onBackClick();
        close();
        return true;
    }

    @Override
    public void onCheckBankCardTypeResult(BankCardCheckInfoBean bankCardCheckInfoBean) {
        //对公没有卡种信息
        if (mIsPrivate == 1){
            return;
        }
        hideSoftInput();
        // A null result hides the keyboard but leaves hasCheckedSuccess false. isCheckingBankCard
        // is cleared separately in onRequestFinish.
        if (bankCardCheckInfoBean == null) {
            return;
        }
        // Marks success and copies the bank name, icon, type and type number into the bean, then
        // fills the ID field from the returned user card id.
        hasCheckedSuccess = true;
        mBankCardDataBean.setBankName(bankCardCheckInfoBean.getBankcn());
        mBankCardDataBean.setIcon(bankCardCheckInfoBean.getIcon());
        mBankCardDataBean.setType(bankCardCheckInfoBean.getType());
        mBankCardDataBean.setAccountType(bankCardCheckInfoBean.getTypenum());
        mUserCardNumberEditView.setText(bankCardCheckInfoBean.getUserCardId());
        // From withdrawal (origin 4), no form is shown. A normal-type card closes at once so
        // close() can hand it back; any other card only shows a toast.
        if (mComFrom == 4) {//提现页面
            if (mBankCardDataBean.isNormalType()) {
                close();
            } else {
                showToast("仅支持储蓄卡提现");
            }
        } else if (!bankCardCheckInfoBean.canBind()) {
            // A card that cannot be bound keeps the form collapsed. hasCheckedSuccess stays true,
            // so only the forcing check button re-checks until the number is edited.
            mCheckBankTypeButton.setVisibility(View.VISIBLE);
            mBankCardInfoContentView.setVisibility(View.GONE);
            mUserCardNumberContentView.setVisibility(View.GONE);
            mTelephoneContentView.setVisibility(View.GONE);
            mTelephoneSmsContentView.setVisibility(View.GONE);
            mBankCardEndTimeContentView.setVisibility(View.GONE);
            mBankCardCvv2ContentView.setVisibility(View.GONE);
            mBindBankCardSubmitButton.setVisibility(View.GONE);
        } else {
            ensureTypeView();
        }
    }

    private void ensureTypeView() {
        // Returns when the activity is finishing or its view isn't visible, so no rows are
        // revealed on a screen that is going away.
        if (isFinishing() || !isVewVisible()) {
            return;
        }
        mCheckBankTypeButton.setVisibility(View.GONE);
        mBankCardInfoContentView.setVisibility(View.VISIBLE);
        // Loads the bank icon, with the default circle shown both while loading and on failure.
        Glide.with(this)
                .load(mBankCardDataBean.getIcon())
                .centerCrop()
                .placeholder(R.mipmap.icon_default_circle)
                .error(R.mipmap.icon_default_circle)
                .into(mBankCardInfoIconView);
        mBankCardInfoNameView.setText(mBankCardDataBean.getBankName());
        mBankCardInfoTypeView.setText(mBankCardDataBean.getType());
        // credit holds the negation of isCreditCard, so the expiry and CVV2 rows appear only for
        // credit cards.
        boolean credit = !mBankCardDataBean.isCreditCard();
        mUserCardNumberContentView.setVisibility(View.VISIBLE);
        mTelephoneContentView.setVisibility(View.VISIBLE);
        mTelephoneSmsContentView.setVisibility(View.VISIBLE);
        mBankCardEndTimeContentView.setVisibility(credit ? View.GONE : View.VISIBLE);
        mBankCardCvv2ContentView.setVisibility(credit ? View.GONE : View.VISIBLE);
        mBindBankCardSubmitButton.setVisibility(View.VISIBLE);
        // Stops any SMS countdown still running when the form is redrawn for a newly checked card.
        if (mCountDownHandler != null) {
            mCountDownHandler.stop();
        }
    }

    @Override
    public void showMessageDialog(String message) {
        // Does nothing for an invisible view or an empty message, so the flag below is never set
        // without a dialog to clear it.
        if (!isVewVisible()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // While the dialog is up, isCheckingBankCard blocks every card-type check until
        // onDialogClose clears it.
        isCheckingBankCard = true;
        new CommonDialog.Builder(getSupportFragmentManager())
                .setTitle(R.string.common_dialog_title)
                .setMessage(message)
                .setMessageGravity(Gravity.CENTER)
                .setNeedAutoLink(true)
                .setPositiveButton(R.string.common_dialog_close, null)
                .setDialogListener(new CommonDialog.CommonDialogListener() {

                    @Override
                    public void onDialogClose() {
                        isCheckingBankCard = false;
                    }
                })
                .show();
    }

    @Override
    public void onKeyboardStateChanged(boolean isShown, int maxHeight, int keyboardHeight) {
        /**
         * 如果键盘隐藏
         * 检测一下银行卡
         */
        if (!isShown && mBankCardNumberEditView.hasFocus()) {
            // Runs only while the number field has focus, so hiding the keyboard from other fields
            // does not trigger a check.
            checkBankCardType();
        }
    }

    /**
     * Supplies the send button to SmsCountDownHandler, which receives this activity as its
     * ISmsCountDown.
     */
    @Override
    public TextView getSmsCodeButton() {
        return mTelephoneSmsSendButton;
    }

    @Override
    public void onRequestFinish(int requestCode, boolean success) {
        super.onRequestFinish(requestCode, success);
        // Case 4 clears the in-progress check flag. Cases 5 and 8 handle bind success identically.
        // Case 6 re-enables the SMS button on failure or starts the countdown on success.
        switch (requestCode) {
            case 4:
                isCheckingBankCard = false;
                // A successful case 4 also marks the card checked and asks close() to request a
                // refresh.
                if (success) {
                    hasCheckedSuccess = true;
                    isNeedRefresh = true;
                }
                break;
            case 5:
                if (success) {
                    isBindCardSuccess = true;
                    isNeedRefresh = true;
                    // Origin 0 shows the in-page success view; every other origin closes at once
                    // and close() decides what to return.
                    if (mComFrom == 0) {
                        mBindBankCardStepContentView.setVisibility(View.GONE);
                        mBindBankCardSuccessContentView.setVisibility(View.VISIBLE);
                        mBindBankCardErrorContentView.setVisibility(View.GONE);
                        mButtonSaveFinishButton.setVisibility(View.GONE);
                    } else {
                        close();
                    }
                }
                break;
            case 6:
                if (!success) {
                    mTelephoneSmsSendButton.setEnabled(true);
                } else {
                    // The handler is made once and restarted on later successes.
                    if (mCountDownHandler == null) {
                        mCountDownHandler = new SmsCountDownHandler(this);
                    }
                    mCountDownHandler.start();
                }
                break;
            case 8:
                // Same handling as case 5.
                if (success) {
                    isBindCardSuccess = true;
                    isNeedRefresh = true;
                    if (mComFrom == 0) {
                        mBindBankCardStepContentView.setVisibility(View.GONE);
                        mBindBankCardSuccessContentView.setVisibility(View.VISIBLE);
                        mBindBankCardErrorContentView.setVisibility(View.GONE);
                        mButtonSaveFinishButton.setVisibility(View.GONE);
                    } else {
                        close();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown when the screen is destroyed.
        if (mCountDownHandler != null) {
            mCountDownHandler.stop();
        }
    }

    @Override
    public void onCitySelected(String p, String c, String d) {
        // The p, c and d arguments are not used. The ids are read back from the picker, matching
        // what checkBankCardInfo stores.
        mBankCardDataBean.setProvinceId(mCitySelectPopupWindow.getSelectProvinceId());
        mBankCardDataBean.setCityId(mCitySelectPopupWindow.getSelectCityId());
    }
}
