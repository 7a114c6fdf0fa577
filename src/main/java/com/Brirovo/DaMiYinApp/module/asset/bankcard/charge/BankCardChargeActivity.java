/*
 * Runs the bank-card transfer top-up screen. It shows the receiving account details fetched by the
 * presenter and lets the user copy them from a dialog. The user enters an amount and a card
 * number, either by typing, from a saved history list, from the camera scan result, or from the
 * result of BindBankCardActivity, and submits both to the presenter. A TextWatcher keeps the card
 * number grouped in fours. The KeyboardLayout callback pads and scrolls the form while the soft
 * keyboard is open. A successful submit (request code 3) saves the card number to history and
 * closes the screen.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.DecimalDigitsInputFilter;
import com.Brirovo.DaMiYinApp.util.bankcard.BankCardInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.EditTextPopupWindow;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.stepdescribe.CommonStepDescribeView;

import java.util.ArrayList;

/**
 * @Description: 银行卡转账
 */
public class BankCardChargeActivity extends BaseMvpActivity<BankCardChargePresenter>
        implements BankCardChargeContract.IView, KeyboardLayout.KeyboardLayoutListener {

    @BindView(R.id.bank_card_charge_money_num)
    private ClearEditText mAmountEditView;
    @BindClick
    @BindView(R.id.bank_card_number_camera_view)
    private View mBankCardCameraButton;
    @BindView(R.id.bank_card_number_edit_view)
    private EditText mBankCardNumberEditView;
    @BindClick
    @BindView(R.id.bind_bank_card_notice)
    private View mBindBankCardNoticeView;

    @BindView(R.id.collectionaccount)
    private TextView mCollectionAccount;

    @BindView(R.id.collectionnum)
    private TextView mCollectionNumView;

    @BindView(R.id.collectionblank)
    private TextView mCollectionBlankView;
    @BindView(R.id.copy_dialog_view)
    private CommonAlertEditTextView mCopyDialogView;
    @BindClick
    @BindView(R.id.bank_card_charge_copy_button)
    private View mCopyButton;

    @BindView(R.id.bottom_button_content_view)
    private View mButtonContentView;
    @BindView(R.id.common_step_describe_view)
    private CommonStepDescribeView mChargeStepDescribeView;
    /**
     * Stays null when there is no saved card history, and in that case no touch listener is
     * installed to show it.
     */
    private EditTextPopupWindow mEditTextPopupWindow;
    @BindView(R.id.bank_card_charge_edit_area_view)
    private View mEditAreaView;
    /**
     * Spacer of half the screen height. It is added to the scroll content only while the keyboard
     * is up, so the form can scroll far enough to keep the edit area visible.
     */
    private View mEmptyView;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout mKeyboardLayout;
    @BindView(R.id.bank_card_charge_scroll_view)
    private ScrollView mScrollView;
    @BindView(R.id.bank_card_charge_scroll_content_view)
    private LinearLayout mScrollContentView;
    /**
     * Kept in a field so the watcher can detach and reattach itself while it rewrites the text.
     */
    private TextWatcher textWatcher;
    @BindClick
    @BindView(R.id.bank_card_charge_submit_button)
    private Button mSubmitButton;

    @BindClick
    @BindView(R.id.bank_card_recharge_process)
    private TextView mBankCardRechargeProcess;

    /**
     * Static launcher. Callers need no knowledge of the Intent or its extras, because this screen
     * reads none.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, BankCardChargeActivity.class));
    }

    @Override
    protected BankCardChargePresenter createPresenter() {
        return new BankCardChargePresenter();
    }

    /**
     * Builds the spacer, the input filters and the history popup. Presenter data arrives later,
     * through initializeBankCardInformation.
     */
    @Override
    protected void initView() {
        setHeadTitle(R.string.bank_card_recharge);
        mKeyboardLayout.setKeyboardListener(this);
        mEmptyView = new View(this);
        LinearLayout.LayoutParams emptyViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, AppParams.SCREEN_HEIGHT / 2);
        mEmptyView.setLayoutParams(emptyViewLayoutParams);

        // Restricts the amount field through DecimalDigitsInputFilter, constructed with 2.
        mAmountEditView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // Underlines the process link text. The anti-alias flag is set separately, because
        // setFlags replaces the paint flags.
        mBankCardRechargeProcess.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBankCardRechargeProcess.getPaint().setAntiAlias(true);
        mCopyDialogView.setContentView(R.layout.bank_card_charege_copy_content_view);

        // The popup is only wired when earlier successful submits have stored card numbers (see
        // onRequestFinish).
        ArrayList<String> chargeBankCardList = UserSharedPref.getInstance().getChargeBankCardHistory();
        if (!ArrayUtil.isEmpty(chargeBankCardList)) {
            mEditTextPopupWindow = new EditTextPopupWindow(this);
            mEditTextPopupWindow.setData(chargeBankCardList);
            mEditTextPopupWindow.setAnchorView(mBankCardNumberEditView);
            mBankCardNumberEditView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mEditTextPopupWindow.show();
                    }
                    // Returning false leaves the touch unconsumed, so the EditText still gains
                    // focus and places its cursor normally.
                    return false;
                }
            });
        }

    }

    /**
     * Fills the step-description view shown by the process link, attaches the card-number
     * formatter, then asks the presenter for the receiving account.
     */
    @Override
    protected void initData() {
        ArrayList<String> stepList = new ArrayList<>();
        stepList.add("转账到易达对公账户");
        stepList.add("填写转账金额和银行卡号");
        stepList.add("提交，易达审核通过后，即转账成功");
        mChargeStepDescribeView.setSteps(stepList);
        mChargeStepDescribeView.setTitle("银行卡转账流程");
        mChargeStepDescribeView.setTitleTextSize(18);

        // 银行卡号每 4 位插入一个空格
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,int arg2,int arg3) {

            }

            // Regroups the whole number after every edit. For example, "123456789" becomes "1234
            // 5678 9". Input shorter than 4 digits is left as typed.
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Drops all existing spaces first, so the text is regrouped from scratch rather
                // than gaining extra separators.
                str = str.trim().replace(" ", "");
                if (str.length() >= 4) {
                    // setText would fire this watcher again and recurse, so it is detached for the
                    // rewrite.
                    mBankCardNumberEditView.removeTextChangedListener(textWatcher);
                    String temp = "";
                    int index = 0;
                    // Appends a space after each 4th character. For 8 digits this gives "1234 5678
                    // ", which the next step trims.
                    for (int i = 0; i < str.length(); ) {
                        index ++;
                        temp += str.charAt(i++);
                        if (index % 4 == 0) {
                            temp += " ";
                        }
                    }
                    // Removes the trailing space left when the digit count is a multiple of 4.
                    if (temp.endsWith(" ")) {
                        temp = temp.substring(0, temp.length() - 1);
                    }
                    mBankCardNumberEditView.setText(temp);
                    mBankCardNumberEditView.addTextChangedListener(textWatcher);
                    // setText resets the cursor, so it is moved to the end to let typing continue
                    // after the last digit.
                    mBankCardNumberEditView.setSelection(mBankCardNumberEditView.getText().toString().length());
                }

            }
        };

        mBankCardNumberEditView.addTextChangedListener(textWatcher);
        // 获取银行卡账号信息
        mPresenter.getaBankCardAccount();
    }

    /**
     * Ignores a null bean. Otherwise it fills the three collection views, which the copy dialog
     * later reads as text.
     */
    @Override
    public void initializeBankCardInformation(BankCardInformationBean bankCardInformationBean, boolean isRefresh) {
        if (bankCardInformationBean == null) {
            return;
        }
        mCollectionAccount.setText(bankCardInformationBean.getCollectionaccount());
        mCollectionNumView.setText(bankCardInformationBean.getCollectionnum());
        mCollectionBlankView.setText(bankCardInformationBean.getCollectionblank());

    }

    /**
     * Handles the card number returned by BindBankCardActivity. A missing bean or an empty number
     * leaves the field unchanged.
     */
    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        BankCardDataBean bankCardDataBean = BindBankCardActivity.parseBankCardInfo(data);
        if (bankCardDataBean == null || TextUtils.isEmpty(bankCardDataBean.getCardNumber())) {
            return;
        }
        // The watcher reformats this value into groups of four.
        mBankCardNumberEditView.setText(bankCardDataBean.getCardNumber());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the bind screen with request code 3. Its result comes back through
        // onActivityResultWithData.
        if (v == mBindBankCardNoticeView) {
            BindBankCardActivity.open(this, 3);
        } else if (v == mBankCardRechargeProcess) {
            mChargeStepDescribeView.show();
        } else if (v == mSubmitButton) {
            String amount = mAmountEditView.getText().toString();
            String bankCardNubmer = mBankCardNumberEditView.getText().toString();
            // convertToDouble falls back to 0 for text it cannot parse, so empty or invalid input
            // fails this check.
            if (ConvertUtil.convertToDouble(amount, 0d) <= 0) {
                showToast(R.string.amount_number_empty);
                return;
            }
            if (TextUtils.isEmpty(bankCardNubmer)) {
                showToast(R.string.bank_card_charge_not_empty);
                return;
            }

            // The length is measured on the formatted text, spaces included. For example, "1234
            // 5678" counts as 9 and is rejected.
            if (bankCardNubmer.length() < 10) {
                showToast(R.string.bank_card_number_length);
                return;
            }
            // The number is sent as displayed, including the grouping spaces.
            mPresenter.sendRequest(amount, bankCardNubmer);
        } else if (v == mBankCardCameraButton) {
            openBankCardCamera();
        } else if (v == mCopyButton) {
            // Rebinds all four copy actions each time the dialog opens. Each one copies the
            // current text of its collection view, shows a toast and closes the dialog.
            View contentView = mCopyDialogView.getContentView();
            contentView.findViewById(R.id.copy_account_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtil.copy(mCollectionAccount.getText().toString());
                    showToast(R.string.copy_success);
                    mCopyDialogView.hide();
                }
            });
            contentView.findViewById(R.id.copy_account_number).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtil.copy(mCollectionNumView.getText().toString());
                    showToast(R.string.copy_success);
                    mCopyDialogView.hide();
                }
            });
            contentView.findViewById(R.id.copy_account_bank_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtil.copy(mCollectionBlankView.getText().toString());
                    showToast(R.string.copy_success);
                    mCopyDialogView.hide();
                }
            });
            contentView.findViewById(R.id.copy_account_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies name, number and bank on separate lines, in that order.
                    SystemUtil.copy(mCollectionAccount.getText().toString() + "\n" +
                            mCollectionNumView.getText().toString() + "\n" +
                            mCollectionBlankView.getText().toString());
                    showToast(R.string.copy_success);
                    mCopyDialogView.hide();
                }
            });

            mCopyDialogView.setCloseButtonVisibility(true);
            mCopyDialogView.setCancelButtonVisibilityOnly(false);
            mCopyDialogView.setSaveButtonVisibility(false);
            // Sizes the mask above the dialog. The value passes through dp2px, so it is in dp
            // rather than raw pixels.
            mCopyDialogView.setTopMaskHeight(ResourceUtil.dp2px(330));
            mCopyDialogView.setTitle("复制");
            mCopyDialogView.show();
        }
    }

    /**
     * The formatted number from the scan passes through the watcher, which strips its spaces and
     * regroups them in fours.
     */
    @Override
    protected void onBankCardCameraResult(@NonNull BankCardInfoDataBean bankCardInfoDataBean) {
        super.onBankCardCameraResult(bankCardInfoDataBean);
        mBankCardNumberEditView.setText(bankCardInfoDataBean.getFormatedNumber());
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_bank_card_change_request_home;
    }

    /**
     * Only a successful request with code 3 stores the entered number in history, which feeds the
     * popup the next time the screen opens. It then closes the screen. Other codes only reach the
     * base class.
     */
    @Override
    public void onRequestFinish(int code, boolean succeed) {
        super.onRequestFinish(code, succeed);
        if (code == 3 && succeed) {
            // 出入金历史账号 保存
            UserSharedPref.getInstance().saveChargeBankCardHistory(mBankCardNumberEditView.getText().toString());
            finish();
        }
    }

    /**
     * Keyboard shown: adds the spacer, scrolls to the edit area and hides the bottom buttons.
     * Keyboard hidden: removes the spacer, scrolls back to the top and shows the buttons.
     */
    @Override
    public void onKeyboardStateChanged(boolean isActive, int keyboardHeight, int windowBottom) {
        if (isActive) {
            mScrollContentView.addView(mEmptyView);
            // The scroll is delayed 150 ms so the spacer is laid out first. Without the delay, the
            // content may still be too short to reach the target offset.
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guards against the callback running after the views have been released.
                    if (mScrollView != null && mEditAreaView != null) {
                        // Scrolls to 20 dp above the edit area's top edge, so the amount and card
                        // fields sit at the top of the visible area.
                        mScrollView.scrollTo(0, mEditAreaView.getTop() + ResourceUtil.dp2px(20));
                    }
                }
            }, 150);
            // Hiding the bottom buttons keeps them from being pushed up over the form by the
            // keyboard.
            mButtonContentView.setVisibility(View.GONE);
        } else {
            // Removing the spacer restores the content height, so fullScroll then returns the view
            // to the top.
            mScrollContentView.removeView(mEmptyView);
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            mButtonContentView.setVisibility(View.VISIBLE);
        }
    }

}
