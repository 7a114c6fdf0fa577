/*
 * Runs one screen for several phone-verification flows chosen by a type string: registration,
 * password reset, password change, SMS login, and a phone check before setting a pay password. The
 * user enters a phone number and SMS code in one panel, then a password twice in a second panel,
 * and finally sees a success panel. Only one of the three panels is visible at a time. Input
 * checks and network calls go through RegisterPresenter, which answers by calling the view methods
 * here. A nested CountDownTimer keeps the get-code button locked for 60 seconds after a code is
 * sent.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.ChineseCharInputFilter;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;

import java.lang.ref.WeakReference;

/**
 * Describe:忘记密码，注册页面
 */
//BaseMvpActivity 属于mvp的view的基类，主要写一些通用的方法，展示错误信息等等，
// RegisterContact.IView属于Contact的view的基类
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterContract.IView {

    /**
     * Flow key read in initIntentData; initView, goNextStep, onClickGetSmsCode,
     * onClickFinishButton, onRegisterSuccess, goMainView and showModifyPasswordSuccessView all
     * branch on it. An unknown or empty value gets the default layout, the non-pay code requests
     * and the "password_reset" request.
     */
    private String mRegisterType; //标记路由地址
    private LinearLayout mRegistrationSuccessText;
    private View mNextStepContentView;//下一步view
    private View mRegisterContentView;//注册的view

    private View mRegisterSuccessContentView;//注册成功的界面

    public EditText mSmsVerifyCodeEditText;//验证码

    private String mPassword;//密码
    /**
     * Code returned with the server's SMS reply and stored by startCountDownTimer. It stays null
     * until then, and a null or empty value makes the presenter skip the local comparison.
     */
    private String mSmsVerifyCode;//验证码
    /**
     * Captured in goNextStep and later sent with the register or reset request.
     */
    private String mUserInputSmsCode;//用户输入的验证码

    private CheckBox mAgreeCheckBox;//开发协议

    public EditText mPhoneNumberEditText; //手机号
    private TextView mGetSmsVerifyCodeButton;//获得验证码

    private TextView mFinishButton;//完成
    private EditText mPasswordEditText;//密码编辑框
    private EditText mRePasswordEditText;//再次输入密码

    /**
     * Filled from the "phone" extra, falling back to the stored account name. It is prefilled in
     * the change-password, SMS-login and pay-verify flows.
     */
    private String mDefaultPhoneNumber;  //修改手机号界面自动显示手机用户已登陆的号码
    /**
     * Set from the phone field in onClickGetSmsCode and goNextStep; onClickFinishButton and the
     * start and certify buttons use this captured value.
     */
    private String mPhoneNumber;//添加注册页面手机号
    /**
     * Set only by the certify button. When the flow is registration, it makes goMainView open the
     * certification screen instead of the main screen.
     */
    private boolean isClickAC; //判断是不是点击了认证
    /**
     * Sent as the code type in getSmsCode. It stays 1 for every flow except registration, which
     * sets it to 2 in initView.
     */
    private int mRequestType=1; //获取验证码类型，验证所需要 不可删除
    private TimeCount mCountDownTimer;

    private static final String OPEN_TYPE_KEY="open_type_key";

    //显示页面
    public static void open(Context context,String mType){
        Intent intent=new Intent(context,RegisterActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString(OPEN_TYPE_KEY, mType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // The "mark" extra is read first; the saved-state bundle is consulted only when that extra
        // is empty and a saved state exists.
        Intent intent = getIntent();
        mRegisterType = intent.getStringExtra("mark");
        if (TextUtils.isEmpty(mRegisterType) && savedInstanceState != null) {
            mRegisterType = savedInstanceState.getString(OPEN_TYPE_KEY);
        }
        mDefaultPhoneNumber = intent.getStringExtra("phone"); //手机号主要是根据改手机号码，获取验证码
        if (TextUtils.isEmpty(mDefaultPhoneNumber)) {
            mDefaultPhoneNumber = UserSharedPref.getInstance().getAccountName();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        HideIMEUtil.wrap(this);
        mNextStepContentView = findViewById(R.id.register_password_content); //密码部分界面
        mRegisterContentView = findViewById(R.id.register_content);  //手机号码部分界面
        mRegisterSuccessContentView = findViewById(R.id.register_success_content);
        mRegistrationSuccessText = (LinearLayout) findViewById(R.id.img_icon); //认证
        // 获取角色,如果mLoginType==2,则是业务员
        String mLoginType = UserSharedPref.getInstance().getLoginType();

        LinearLayout mProtocolLayout = (LinearLayout) findViewById(R.id.laly_xiyi);  //协议

        mPhoneNumberEditText = (EditText) findViewById(R.id.txt_moblieNum); //电话号

        ImageButton mClearPhoneNumberButton = (ImageButton) findViewById(R.id.imbt_abolish);  //清空电话按钮
        mClearPhoneNumberButton.setOnClickListener(this);

        TextView mRegisterSuccessMessage = (TextView) findViewById(R.id.register_result_text); // 结果文字

        Button mAuthenticationButton = (Button) findViewById(R.id.ac_certify_button);  //认证按钮
        mAuthenticationButton.setOnClickListener(this);

        Button mStartButton = (Button) findViewById(R.id.start_button); // 立即体验
        mStartButton.setOnClickListener(this);
        //通过界面跳转来区分界面：注册、修改、重置、验证等
        if ("zhuce".equals(mRegisterType)) {
            setHeadTitle(R.string.title_user_register);       //标题
            // Registration is the only flow that changes the code type from its default.
            mRequestType = 2;//用户注册的验证码
            mStartButton.setText(R.string.experience_now);  //立即体验
            mAuthenticationButton.setVisibility(View.VISIBLE);//认证显示
            mRegisterSuccessMessage.setText(R.string.register_success_result);//显示注册完成的提示
        } else if ("wangjimima".equals(mRegisterType)) {
            // A stored login type of "2" selects the alternate title here and in the
            // change-password branch.
            if("2".equals(mLoginType)){
                setHeadTitle(R.string.title_salesman_reset_password);     //业务员重置密码界面
            }else {
                setHeadTitle(R.string.title_reset_password);                  //重置密码界面
            }
            mProtocolLayout.setVisibility(View.GONE);
            mRegisterSuccessMessage.setText(R.string.find_password_success_result); //找回密码成功的提示
        } else if ("genggaimima".equals(mRegisterType)) {
            if("2".equals(mLoginType)){
                setHeadTitle(R.string.title_salesman_modify_password);   //业务员修改密码
            }else {
                setHeadTitle(R.string.title_modify_password);                 //修改密码界面
            }
            mRegisterSuccessMessage.setText(R.string.modify_password_success_result);
            mClearPhoneNumberButton.setVisibility(View.GONE);//清空电话按钮隐藏
            mProtocolLayout.setVisibility(View.GONE);                      //协议隐藏
            mPhoneNumberEditText.setText(mDefaultPhoneNumber);             //显示已登陆用户的电话,因为获取验证码，需要知道手机号码
            mPhoneNumberEditText.setEnabled(false);                        //电话文本框不可编辑
        } else if ("duanxin".equals(mRegisterType)) {  //短信登录
            setHeadTitle(R.string.title_sms_login);
            mProtocolLayout.setVisibility(View.GONE);
            // SMS login prefills the number but, unlike change-password, leaves the field editable
            // and the clear button visible.
            mPhoneNumberEditText.setText(mDefaultPhoneNumber);
        } else if ("PayPasswordVerify".equals(mRegisterType)) {  //设置和修改支付密码时，验证已登录手机号，获取此页面
            setHeadTitle(R.string.register_pay_password_phone_verify_title);
            mProtocolLayout.setVisibility(View.GONE);
            mClearPhoneNumberButton.setVisibility(View.GONE);
            // Pay verification fixes the number to the logged-in one. The code request and code
            // check for this flow go to the pay methods in onClickGetSmsCode and goNextStep.
            mPhoneNumberEditText.setText(mDefaultPhoneNumber);
            mPhoneNumberEditText.setEnabled(false);
        }

        mGetSmsVerifyCodeButton = (TextView) findViewById(R.id.btn_GetVerification);   //获得验证码按钮
        mGetSmsVerifyCodeButton.setOnClickListener(this);
        mSmsVerifyCodeEditText = (EditText) findViewById(R.id.importVerification);    //验证码文本框
        TextView mAgreementText = (TextView) findViewById(R.id.agreement_text);
        mAgreementText.setOnClickListener(this);

        TextView mNextStepButton = (TextView) findViewById(R.id.next_step);
        mAgreeCheckBox = (CheckBox) findViewById(R.id.check_pass);
        mNextStepButton.setOnClickListener(this);

        mPasswordEditText = (EditText) findViewById(R.id.txt_pwdInput);
        // Both password fields cap input at PASSWORD_LIMIT_LENGTH_MAXIMUM, the same maximum
        // checkPassword enforces, in addition to ChineseCharInputFilter.
        mPasswordEditText.setFilters(new InputFilter[]{new ChineseCharInputFilter(),
                new InputFilter.LengthFilter(RegisterPresenter.PASSWORD_LIMIT_LENGTH_MAXIMUM)});
        mRePasswordEditText = (EditText) findViewById(R.id.txt_pwdInput1);
        mRePasswordEditText.setFilters(new InputFilter[]{new ChineseCharInputFilter(),
                new InputFilter.LengthFilter(RegisterPresenter.PASSWORD_LIMIT_LENGTH_MAXIMUM)});
        mFinishButton = (TextView) findViewById(R.id.btn_finish);   //完成
        mFinishButton.setOnClickListener(this);
    }

    /**
     * 计时器
     */
    private static class TimeCount extends CountDownTimer {
        /**
         * Held weakly so a running timer does not keep a destroyed activity reachable; each
         * callback returns early once the reference has been cleared.
         */
        private WeakReference<RegisterActivity> mReference;

        //主要是控制点击验证码后，60s内不能重复获得验证码
        //60s内，根据系统时间依次剪去1000ms
        TimeCount(RegisterActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            if (mReference.get() == null) {
                return;
            }
            mReference.get().onTickFinish();  //时间结束
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mReference.get() == null) {
                return;
            }
            mReference.get().onTick(millisUntilFinished); //开始计时
        }
    }

    //创建计时器
    @Override
    public void startCountDownTimer(String verifyCode) {
        // Counts down 60,000 ms in 1,000 ms steps, so onTick runs about once a second before
        // onTickFinish re-enables the button. The code is stored even when empty: the pay flow
        // passes "", and that flow never uses the local comparison.
        mCountDownTimer = new TimeCount(this, 60000, 1000);
        mCountDownTimer.start();
        mSmsVerifyCode = verifyCode;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_finish:
                onClickFinishButton();
                break;
            case R.id.imbt_abolish: //删除电话号码
                clearPhoneNumber();
                break;
            case R.id.next_step: //下一步
                goNextStep();
                break;
            case R.id.start_button: //立即开启/完成注册，根据不同的状态来跳转不同界面
                // If either value is empty, the login screen opens and this one closes. Otherwise
                // the presenter logs in, and a supported account leads to goMainView.
                if (TextUtils.isEmpty(mPhoneNumber) || TextUtils.isEmpty(mPassword)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finishWidthExitFlag();
                } else {
                    mPresenter.autoLogin(mPhoneNumber, mPassword);
                }

                break;
            case R.id.ac_certify_button: //直接认证
                // Must be set before the login call, because goMainView reads it when the login
                // result arrives.
                isClickAC = true;
                mPresenter.autoLogin(mPhoneNumber, mPassword);//判断是否是认证的user 再跳转
                break;
            case R.id.btn_GetVerification: //获取验证码
                onClickGetSmsCode();
                break;
            case R.id.agreement_text: //点击协议文本框
                showUserServerProtocol();
                break;
            default:
                break;
        }
    }


    @Override
    public void clearPhoneNumber() {
        mPhoneNumberEditText.setText("");
    }

    @Override
    public void showUserServerProtocol() {
        WebBrowserActivity.open(this,
                getString(R.string.protocol_url),
                getString(R.string.rice_printing_platform_service_agreement));
    }

    @Override
    protected boolean onBackClick() {
        super.onBackClick();
        // While the password panel is shown, back returns to the phone panel and reports false; in
        // any other state it reports true. The superclass handler runs first in both cases.
        if (mNextStepContentView.getVisibility() == View.VISIBLE) {
            showRegisterView();
            return false;
        }
        return true;
    }

    /**
     * 跳转到下一步
     * 我们注册界面分为两部分，第一部分是验证手机号码部分，第二部分是设置密码部分
     * 点击下一步后对mPhoneNumber,验证码获取，并进行验证，验证通过后切换到第二部分
     */
    @Override
    public void goNextStep() {
        //如果同意开发者协议
        if (mAgreeCheckBox.isChecked()) {
            // Phone and code are captured here for the later register request, even when the
            // checks below fail.
            mPhoneNumber = mPhoneNumberEditText.getText().toString();
            mUserInputSmsCode = mSmsVerifyCodeEditText.getText().toString();
            // Pay verification checks only presence and six-character length locally; the server
            // checks the code. On success, onRequestFinish opens the pay-password screen, so this
            // flow never shows the password panel.
            if ("PayPasswordVerify".equals(mRegisterType)) {
                if (TextUtils.isEmpty(mUserInputSmsCode)) {
                    showToast(R.string.verification_code_not_empty);
                    return;
                } else if (mUserInputSmsCode.length() != 6) {
                    showToast(R.string.verification_code_length_notice);
                    return;
                }

                mPresenter.checkPaySmsCode(mPhoneNumber, mUserInputSmsCode);
            } else {
                //验证手机号码
                boolean checkOk = mPresenter.checkPhoneNumberInput(mPhoneNumber, mUserInputSmsCode, mSmsVerifyCode);
                // A false result comes after the presenter has already shown the matching toast,
                // so nothing more is done here.
                if (checkOk) {
                    showPasswordView(); //验证通过，切换到密码部分界面
                }
            }

        } else {
            showLongToast(R.string.register_protocol_select);
        }
    }

    /**
     * 获取验证码
     */
    @Override
    public void onClickGetSmsCode() {
        mPhoneNumber = mPhoneNumberEditText.getText().toString();
        // An empty number only shows a toast and leaves the button as it was. Otherwise the button
        // is disabled before the request, so taps are ignored while it is pending. It is
        // re-enabled here for a bad number and by onRequestFinish after the request ends, while
        // onTick disables it again on each tick of the countdown.
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            //计时结束前不能点击
            mGetSmsVerifyCodeButton.setEnabled(false);
            if (Utils.isMobile(mPhoneNumber)) {
                if ("PayPasswordVerify".equals(mRegisterType)) {
                    mPresenter.getPaySmsCode(mPhoneNumber);
                } else {
                    mPresenter.getSmsCode(mPhoneNumber, mRequestType);
                }
            } else {
                showToast(R.string.phone_number_error);
                mGetSmsVerifyCodeButton.setEnabled(true);
            }
        } else {
            showToast(R.string.telephone_not_empty);
        }
    }

    /**
     * 验证密码，提交服务器进行注册（重置密码）
     */
    @Override
    public void onClickFinishButton() {
        // The request uses mPhoneNumber and mUserInputSmsCode captured by goNextStep, not the
        // phone and code fields' current text.
        mPassword = mPasswordEditText.getText().toString();  //用户输入密码
        String rePassword = mRePasswordEditText.getText().toString();  //重复输入密码

        if (mPresenter.checkPassword(mPassword, rePassword)) { //验证密码
            // Only registration sends "register"; every other flow, including password change and
            // SMS login, sends "password_reset".
            String requestType = "zhuce".equals(mRegisterType) ? "register" : "password_reset";
            mPresenter.requestRegister(requestType, mPhoneNumber, mPassword, mUserInputSmsCode);  //提交服务器注册
        }
    }

    /**
     * 如果服务器返回成功，成功界面
     */
    @Override
    public void onRegisterSuccess() {
        // In SMS login, an accepted request is followed by an automatic login with the captured
        // number and password. The other flows stop at the success panel.
        if ("duanxin".equals(mRegisterType)) {
            mPresenter.autoLogin(mPhoneNumber, mPassword);
        } else {
            showModifyPasswordSuccessView();
        }
    }

    /**
     * 进入Main界面
     */
    @Override
    public void goMainView() {
        // Both conditions are needed, because isClickAC is set only by the certify button. This
        // path opens the certification screen with mark "2" and does not save the account.
        if ("zhuce".equals(mRegisterType) && isClickAC) {
            Intent intent = new Intent(this, ACActivity.class);
            intent.putExtra("mark", "2");
            startActivity(intent);
            finishWidthExitFlag();
        } else {
            // The account to save comes from the fields' current text rather than from
            // mPhoneNumber and mPassword.
            String phoneNumber = mPhoneNumberEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            //保存 手机号和登录密码
            ConfigSharedPref.getInstance().saveAccount(phoneNumber, password);
            Intent intent = new Intent(this, MainActivity.class);
            //都到首页
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);
            finishWidthExitFlag();
        }

    }

    @Override
    public void goBack() {
        // Called by the presenter when the logged-in account type is not supported; it only closes
        // the screen.
        finish();
    }

    @Override
    public void showRegisterView() {
        // Each of the three show methods makes one panel visible and sets the other two to gone,
        // so exactly one panel is on screen.
        mRegisterContentView.setVisibility(View.VISIBLE);
        mNextStepContentView.setVisibility(View.GONE);
        mRegisterSuccessContentView.setVisibility(View.GONE);
    }

    @Override
    public void showPasswordView() {
        mNextStepContentView.setVisibility(View.VISIBLE);
        mRegisterContentView.setVisibility(View.GONE);
        mRegisterSuccessContentView.setVisibility(View.GONE);
    }

    /**
     * 如果服务器返回成功，成功界面
     */
    @Override
    public void showModifyPasswordSuccessView() {
        mRegisterSuccessContentView.setVisibility(View.VISIBLE);
        mRegisterContentView.setVisibility(View.GONE);
        mNextStepContentView.setVisibility(View.GONE);
        // Only registration shows the extra block and pushes the button group down by the dp51
        // dimension, changing its layout params in place.
        if ("zhuce".equals(mRegisterType)) {
            mRegistrationSuccessText.setVisibility(View.VISIBLE);
            View buttonContent = findViewById(R.id.button_content);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonContent.getLayoutParams();
            layoutParams.setMargins(0, ResourceUtil.getDimension(R.dimen.dp51), 0, 0);
        }

    }

    /*********   验证码的倒计时   *********/
    private void onTick(long millisUntilFinished) {
        if (mGetSmsVerifyCodeButton == null) {
            return;
        }
        mGetSmsVerifyCodeButton.setEnabled(false);
        // Whole seconds left are put before the retry text; for example, 45,300 ms gives "45"
        // followed by that string. The button is disabled on every tick, which undoes any
        // re-enable from onRequestFinish during the countdown.
        String time = (millisUntilFinished / 1000) + getString(R.string.retry_get_sms_code);
        mGetSmsVerifyCodeButton.setText(time);
    }

    private void onTickFinish() {
        if (mGetSmsVerifyCodeButton == null) {
            return;
        }
        // Restores the default label and lets the user request a new code.
        mGetSmsVerifyCodeButton.setText(R.string.get_sms_code);
        mGetSmsVerifyCodeButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further timer callbacks after the screen is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // A successful pay-code check hands over to the pay-password screen with argument 1 and
        // closes this one. Every other finished request re-enables the get-code button, except a
        // successful pay-code send, whose countdown keeps it locked.
        if (requestType == RegisterContract.RequestType.CheckPaySmsCode && isSuccess) {
            VerifyPayPasswordActivity.open(this, 1);
            finish();
        } else if (requestType != RegisterContract.RequestType.GetPaySnsCode || !isSuccess) {
            mGetSmsVerifyCodeButton.setEnabled(true);
        }

        // 登录请求失败时关闭页面
        if (requestType == 10 && !isSuccess) {
            // This check runs after the branches above, so such a failure also re-enables the
            // get-code button before the screen closes.
            finish();
        }
    }


}
