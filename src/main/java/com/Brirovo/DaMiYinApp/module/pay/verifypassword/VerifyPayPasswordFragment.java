/*
 * Runs the six-digit-style pay password entry for each mode in VerifyPayPasswordType, using an
 * input view driven by a custom keyboard. When input is complete, onInputFinish either sends the
 * password to the presenter for checking or setting, or opens the next step. The next step is the
 * host activity in a confirm mode, given the typed password. onRequestFinish receives the server
 * outcome keyed by request tag and either tells the host listener or records the new password
 * state and closes. The mode and first password must be set before initView runs.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.ViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.view.common.MonkeyKeyBoardView;
import com.Brirovo.DaMiYinApp.view.common.PayPasswordInputView;

public class VerifyPayPasswordFragment extends BaseMvpFragment<VerifyPayPasswordPresenter> implements VerifyPayPasswordContract.IView, PayPasswordInputView.PayPasswordInputListener {

    @BindView(R.id.pay_password_input_view)
    private PayPasswordInputView mPayPasswordInputView;

    @BindView(R.id.monkey_keyboard)
    private MonkeyKeyBoardView mMonkeyKeyBoardView;

    @BindView(R.id.pay_password_input_hint)
    private TextView mHintMessageTextView;

    @BindView(R.id.pay_password_forget)
    private TextView mForgetPassword;

    /**
     * Keeps a hint set before the view exists, so initView can still show it.
     */
    private String mHintMessage;

    private VerifyPayPasswordListener mListener;

    /**
     * Decides the hint text, which controls are visible, and what onInputFinish does. The host
     * sets it before the view is built.
     */
    int mVerityPayType = VerifyPayPasswordType.VerifyPayPassword;

    /**
     * The first entry from the earlier step; onInputFinish compares the confirm entry to it.
     */
    private String mUserSetPayPassword;

    @BindView(R.id.verity_pay_password_content_view)
    private View mMainContentView;

    @BindView(R.id.verity_pay_password_cancel_view)
    private View mCancelView;

    @BindView(R.id.pay_password_input_title)
    private TextView mBalancePayTitle;

    @BindView(R.id.balance_pay_empty_content)
    private View mBalanceEmptyView;

    public interface VerifyPayPasswordListener {
        void onVerifyResult(boolean isSuccess);
    }

    public void setUserSetPayPassword(String mUserSetPayPassword) {
        this.mUserSetPayPassword = mUserSetPayPassword;
    }

    public void setVerityPayType(int mVerityPayType) {
        this.mVerityPayType = mVerityPayType;
    }

    public void setListener(VerifyPayPasswordListener listener) {
        mListener = listener;
    }

    @Override
    protected VerifyPayPasswordPresenter createPresenter() {
        return new VerifyPayPasswordPresenter();
    }

    @Override
    protected void initView() {
        // The keyboard feeds the input view, and the input view calls onInputFinish on this
        // fragment once entry is complete.
        mPayPasswordInputView.bindMonkeyKeyBoard(mMonkeyKeyBoardView);
        mPayPasswordInputView.setListener(this);

        // A stored hint is applied first; the switch below may then replace it, because the text
        // view now exists.
        if (!TextUtils.isEmpty(mHintMessage)) {
            mHintMessageTextView.setText(mHintMessage);
        }

        ViewUtil.addUnderLine(mForgetPassword);
        mForgetPassword.setOnClickListener(this);

        // Verify mode shows the verify hint. Set and Modify show the setting hint and hide the
        // forget link. Both confirm modes show the confirm hint and hide the link. BalancePay
        // shows the cancel and empty views, hides the hint and changes the title.
        switch (mVerityPayType) {
            case VerifyPayPasswordType.VerifyPayPassword:
                setHintMessage(R.string.verify_pay_password_hint);
                break;
            case VerifyPayPasswordType.SetPayPassword:
            case VerifyPayPasswordType.ModifyPayPassword:
                setHintMessage(R.string.setting_pay_password_hint);
                mForgetPassword.setVisibility(View.GONE);
                break;
            case VerifyPayPasswordType.SetConfirmPayPassword:
            case VerifyPayPasswordType.ModifyConfirmPayPassword:
                setHintMessage(R.string.setting_pay_password_confirm_hint);
                mForgetPassword.setVisibility(View.GONE);
                break;
            case VerifyPayPasswordType.BalancePay:
                mCancelView.setVisibility(View.VISIBLE);
                mHintMessageTextView.setVisibility(View.GONE);
                mBalancePayTitle.setText(R.string.verify_pay_password);
                mBalanceEmptyView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        mCancelView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_verify_pay_password;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The forget link opens RegisterActivity with "PayPasswordVerify". In every mode except
        // BalancePay the host activity is also finished.
        if (mForgetPassword == v) {
            goModifyPassword();
            if (mVerityPayType != VerifyPayPasswordType.BalancePay) {
                mActivity.finish();
            }
        } else if (v == mCancelView) {
            // Cancel clears what was typed and hides this fragment. commitAllowingStateLoss avoids
            // the IllegalStateException a normal commit throws after the state is saved.
            mPayPasswordInputView.clear();
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }

    }

    public void goModifyPassword() {
        RegisterActivity.open(mActivity, "PayPasswordVerify");
    }

    @Override
    public void onInputFinish() {
        // Verify and BalancePay ask the server to check the password. Set and Modify open a
        // confirm screen carrying the typed password and close this one. The two confirm modes
        // send the password to be set only when it equals the first entry.
        switch (mVerityPayType) {
            case VerifyPayPasswordType.VerifyPayPassword:
            case VerifyPayPasswordType.BalancePay:
                mPresenter.verifyPayPassword(mPayPasswordInputView.getPassword());
                break;
            case VerifyPayPasswordType.SetPayPassword:
                VerifyPayPasswordActivity.openConfirmPassword((BaseActivity) mActivity, VerifyPayPasswordType.SetConfirmPayPassword, mPayPasswordInputView.getPassword());
                mActivity.finish();
                break;
            case VerifyPayPasswordType.SetConfirmPayPassword:
            case VerifyPayPasswordType.ModifyConfirmPayPassword:
                // On a mismatch, for example "123456" against "654321", the toast shows now and
                // the input clears 300 ms later. Nothing is sent to the server.
                if (!mPayPasswordInputView.getPassword().equals(mUserSetPayPassword)) {
                    mPayPasswordInputView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The null check covers the fragment's views being released before the
                            // delayed clear runs.
                            if (mPayPasswordInputView != null)
                                mPayPasswordInputView.clear();
                        }
                    }, 300);
                    showToast(R.string.setting_pay_password_different);
                    return;
                }

                mPresenter.setPayPassword(mPayPasswordInputView.getPassword());
                break;
            case VerifyPayPasswordType.ModifyPayPassword:
                VerifyPayPasswordActivity.openConfirmPassword((BaseActivity) mActivity, VerifyPayPasswordType.ModifyConfirmPayPassword, mPayPasswordInputView.getPassword());
                mActivity.finish();
                break;
            default:
                break;
        }

    }

    /**
     * The text view may not exist yet; the stored message is shown later by initView.
     */
    public void setHintMessage(String message) {
        mHintMessage = message;
        if (mHintMessageTextView != null)
            mHintMessageTextView.setText(mHintMessage);
    }

    public void setHintMessage(int resourceId) {
        mHintMessage = ResourceUtil.getString(resourceId);
        if (mHintMessageTextView != null)
            mHintMessageTextView.setText(mHintMessage);
    }

    @Override
    public void onRequestFinish(int requestTag, boolean isSuccess) {
        super.onRequestFinish(requestTag, isSuccess);

        // The request tag is the one the web service passed to post. VerifyPayPassword covers both
        // verify and BalancePay modes. SetPayPassword covers both confirm modes. On a verify reply
        // the input is cleared and the outcome, success or failure, goes to the host.
        if (requestTag == VerifyPayPasswordType.VerifyPayPassword) {
            mPayPasswordInputView.clear();
            mListener.onVerifyResult(isSuccess);
        } else if (requestTag == VerifyPayPasswordType.SetPayPassword && isSuccess) {
            // On success the wording picks modify or first set from the current type; both local
            // flags are marked true, then the screen closes. A failure was already toasted.
            showToast(mVerityPayType == VerifyPayPasswordType.ModifyConfirmPayPassword ? R.string.modify_pay_password_success : R.string.setting_pay_password_success);
            SettingSharedPref.getInstance().setIsSetPayPassword(true);
            SettingSharedPref.getInstance().setPayPasswordOpen(true);
            mActivity.finish();
        }
    }
}
