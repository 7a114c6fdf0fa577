/*
 * Validates phone, code and password input and forwards requests to RegisterService and
 * UserWebService, hashing each password with MD5Util before sending it. Results come back through
 * onSuccess and onError, where the request type and then the result class decide which view
 * callback runs. autoLogin keeps the account name and hashed password in fields that onSuccess
 * writes to UserSharedPref once a login result shows a supported user type.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.UserWebService;
import com.Brirovo.DaMiYinApp.module.user.login.LoginPresenter;
import com.Brirovo.DaMiYinApp.module.user.register.bean.SmsCodeDataBean;
import com.Brirovo.DaMiYinApp.module.user.register.bean.SmsCodeServerResult;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.RegexUtil;

public class RegisterPresenter extends BasePresenter<RegisterContract.IView> implements RegisterContract.IPresenter {
    public final static int PASSWORD_LIMIT_LENGTH=7;
    /**
     * Upper bound shared with the activity's input filters; checkPassword rejects anything longer.
     */
    public final static int PASSWORD_LIMIT_LENGTH_MAXIMUM=16;
    private final RegisterService mRegisterService = new RegisterService(this); //服务器
    private final UserWebService mUserWebService = new UserWebService(this); //服务器
    private String mAccountName;
    private String mPassword;
    /**
     * Used only for its user-type check and its methods that store login data, not as a presenter
     * attached to a view.
     */
    private final LoginPresenter mLoginPresenter=new LoginPresenter();

    @Override
    public void getSmsCode(@NonNull String mobileTel, int mResetPasswordType) {
        mRegisterService.getSmsCode(mobileTel, mResetPasswordType);
    }

    @Override
    public void getPaySmsCode(@NonNull String mobileTel) {
        mRegisterService.getPaySmsCode(mobileTel);
    }

    @Override
    public boolean checkPhoneNumberInput(String phoneNumberStr, String checkNumberStr, String realCheckNum) {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty number, bad format, empty code, wrong length, then mismatch. For example, a valid
        // number with code "12345" fails on length.
        if (TextUtils.isEmpty(phoneNumberStr)) {
            showToast(R.string.telephone_not_empty);//手机号不允许为空
            return false;
        }
        if (!Utils.isMobile(phoneNumberStr)) {
            showToast(R.string.phone_number_error);//手机号格式有误
            return false;
        }
        if (TextUtils.isEmpty(checkNumberStr)) {
            showToast(R.string.verification_code_not_empty); //验证码不允许为空
            return false;
        }
        if (checkNumberStr.length() != 6) {
            showToast(R.string.verification_code_length_notice);//验证码长度必须为6
            return false;
        }
        // A reply without the code leaves the comparison to the server, which checks it on submission.
        if (!TextUtils.isEmpty(realCheckNum) && !checkNumberStr.equals(realCheckNum)) {
            showToast(R.string.verification_code_error);          //验证码错误
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPassword(String mPasswordStr, String rePasswordStr) {
        // Length is tested before the pattern, though both failures give the same toast. The
        // comparison with the repeated entry comes last, so a mismatch is reported only for a
        // password that is otherwise valid.
        if (TextUtils.isEmpty(mPasswordStr)) {
            showToast(R.string.password_empty);//密码不允许为空
            return false;
        }
        if(mPasswordStr.length()>PASSWORD_LIMIT_LENGTH_MAXIMUM){
            showToast(R.string.password_format_error_prompt);  //密码格式错误
            return false;
        }
        if (!RegexUtil.isMatchPassword(mPasswordStr)) {
            showToast(R.string.password_format_error_prompt);  //密码格式错误
            return false;
        }
        if (!mPasswordStr.equals(rePasswordStr)) {
            showToast(R.string.password_different); //两次输入密码不一致
            return false;
        }
        return true;
    }

    @Override
    public void requestRegister(String path, String phoneNum, String mPasswordStr, String registerCode) {
        //传输到服务器端为MD5加密后的密码
       mRegisterService.requestRegister(
               path, phoneNum, MD5Util.getMD5Str(mPasswordStr), registerCode);
    }

    @Override
    public void autoLogin(String phoneNum, String password) {
        // Both values are kept for onSuccess, which saves them after a supported login; the stored
        // password is the MD5 hash, not the plain text.
        mAccountName=phoneNum;
        mPassword = MD5Util.getMD5Str(password);
        mUserWebService.login(mAccountName, mPassword, "1");
    }


    @Override
    public void checkPaySmsCode(String phoneNumberStr, String checkNumberStr) {
        // The only request in this class that turns loading display on before it is sent.
        setNeedShowLoading(true);
        mRegisterService.checkPaySmsCode(phoneNumberStr, checkNumberStr);
    }

    /**
     * @param requestType 请求码
     * @param result      服务器结果
     */
    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        // Results that arrive after the view has detached are dropped.
        if (!isViewAttached()) {
            return;
        }

        // Pay requests are matched by request type first, so their results never reach the class
        // checks below. A sent pay code starts the countdown with an empty code, because that flow
        // checks the code on the server.
        if (requestType == RegisterContract.RequestType.GetPaySnsCode) {
            getView().startCountDownTimer("");
            return;
        }

        if (requestType == RegisterContract.RequestType.CheckPaySmsCode) {
            // The activity's onRequestFinish opens the next screen for this result.
            return;
        }

        if (result instanceof SmsCodeServerResult) {
            SmsCodeDataBean smsCodeDataBean = ((SmsCodeServerResult) result).getData();
            // Without data, no countdown starts and any earlier stored code is kept, but the
            // message toast still shows.
            if (smsCodeDataBean!=null) {
                getView().startCountDownTimer(smsCodeDataBean.getVerify());
            }
            showToast(result.getMessage());
            return;
        }
        if (result instanceof CommonServerResult) {
            // A common result here is taken as success of the register or reset request.
            getView().onRegisterSuccess();//如果服务器返回成功，成功界面
            showToast(result.getMessage());
            return;
        }
        if (result instanceof LoginServerResult) {
            LoginDataBean userInfo = ((LoginServerResult) result).getData();
            // A supported user type marks the app as logged in, stores the user data, config data
            // and autoLogin's credentials, then calls goMainView. Any other type shows a toast and
            // closes the screen.
            String userType = userInfo.getUsertype();
            if (mLoginPresenter.isSupportUser(userType)) {
                //写成全剧标志为已经登录
                AppParams.IS_LOGIN = true;
                //写入本地缓存基本信息
                mLoginPresenter.saveUserInfo(userInfo);
                mLoginPresenter.saveConfigInfo(userInfo);
                // Empty values are skipped, so a stored account or password is not overwritten
                // with blanks.
                if(!TextUtils.isEmpty(mAccountName)){
                    UserSharedPref.getInstance().setAccountName(mAccountName);
                }
                if(!TextUtils.isEmpty(mPassword)){
                    UserSharedPref.getInstance().setPassword(mPassword);
                }
                getView().goMainView();
            }else{
                showToast(R.string.account_not_support_login);//此账号不支持登录
                getView().goBack();
            }
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // Only a non-null result carries a message to show; for a null result nothing is added
        // beyond the superclass handling.
        if(result!=null){
            showToast(result.getMessage());
        }
    }


}
