/*
 * Validates login input, sends a password or SMS-code login through UserWebService, and on a
 * successful reply stores the returned account and configuration data. login and smsLogin keep the
 * account name and, for password login, the MD5 of the password in fields, because saveUserInfo
 * reads them later when the LoginServerResult reaches onSuccess. onSuccess admits only users whose
 * usertype is "3". For them it sets AppParams.IS_LOGIN, saves user data and then config data to
 * shared preferences, opens the main view if one is attached, and posts a LoginEvent on EventBus.
 * Input and server errors surface only as toasts.
 */
package com.Brirovo.DaMiYinApp.module.user.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.event.LoginEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.UserWebService;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.util.pro.OssFileUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录入口类
 */
public class LoginPresenter extends BasePresenter<LoginContract.IView> implements LoginContract.IPresenter {

    /**
     * Created with this presenter as its callback, so replies come back through onSuccess and
     * onError along with their request type.
     */
    private final UserWebService mUserWebService;
    /**
     * Account and hashed password from the latest login request, held until the reply arrives so
     * that saveUserInfo can store them.
     */
    private String mAccountName;
    private String mPassword;

    public LoginPresenter() {
        super();
        mUserWebService = UserWebService.newInstance(this);
    }

    @Override
    public void login(String accountName, String password, String code) {
        if (!checkUserInput(accountName, password)) {
            return;
        }
        setNeedShowLoading(true);
        mAccountName = accountName;
        // Only the MD5 string is kept and sent, and that same hash is what saveUserInfo later
        // writes to UserSharedPref.
        mPassword = MD5Util.getMD5Str(password);
        mUserWebService.login(accountName, mPassword, code);
    }

    @Override
    public void smsLogin(String accountName, String smsCode) {
        if (!checkSmsUserInput(accountName, smsCode)) {
            return;
        }
        setNeedShowLoading(true);
        mAccountName = accountName;
        // Cleared so that saveUserInfo skips the password write and leaves any previously stored
        // password as it was after an SMS login.
        mPassword = null;
        mUserWebService.smsLogin(accountName, smsCode);
    }

    @Override
    public void getLoginSmsCode(String phone) {
        // Runs the same two phone checks as checkSmsUserInput before the loading indicator and the
        // request.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.user_login_account_empty);
            return;
        }
        if (!Utils.isMobile(phone)) {
            showToast(R.string.phone_number_error);
            return;
        }
        setNeedShowLoading(true);
        mUserWebService.getLoginSmsCode(phone);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (result instanceof LoginServerResult) {
            showToast(result.getMessage());
            LoginDataBean data = ((LoginServerResult) result).getData();
            // Any other usertype, including null, only shows a toast, so nothing is saved or
            // posted and IS_LOGIN is not set here.
            if (isSupportUser(data.getUsertype())) {
                AppParams.IS_LOGIN = true;
                saveUserInfo(data);
                saveConfigInfo(data);
                if (isViewAttached()) {
                    getView().goMainView();
                }
                //发送登录成功通知
                EventBus.getDefault().post(new LoginEvent(true));
            } else {
                showToast(R.string.account_not_support_login);
            }
        }
        // Request type 12 shows the server message no matter which result class came back.
        if (requestType == 12) {
            showToast(result.getMessage());
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // A null result shows no message here, so only the base class handling applies.
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    private boolean checkUserInput(String accountName, String password) {
        if (TextUtils.isEmpty(accountName)) {
            showToast(R.string.user_login_account_empty);
            return false;
        }
        if (!Utils.isMobile(accountName)) {
            showToast(R.string.phone_number_error);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.password_not_empty);
            return false;
        }
        // The length is checked on the plain text before hashing; for example, "12345" has 5
        // characters and is rejected.
        if (password.length() < 6) {
            showToast(R.string.password_length_limit);
            return false;
        }
        return true;
    }

    private boolean checkSmsUserInput(String accountName, String smsCode) {
        if (TextUtils.isEmpty(accountName)) {
            showToast(R.string.user_login_account_empty);
            return false;
        }
        if (!Utils.isMobile(accountName)) {
            showToast(R.string.phone_number_error);
            return false;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast(R.string.login_sms_code_hint);
            return false;
        }
        return true;
    }

    /**
     * 保存配置信息
     *
     * @param data 登陆信息
     */
    public void saveConfigInfo(@NonNull LoginDataBean data) {
        ConfigSharedPref configPref = ConfigSharedPref.getInstance();
        configPref.setCertificate(data.getCertificate());
        String loginType = UserSharedPref.getInstance().getLoginType();
        // The server's agent flag is used only when the stored login type is "1" or empty; for
        // example, login type "2" forces "0".
        configPref.setAgent("1".equals(loginType) || TextUtils.isEmpty(loginType) ? data.getIsagent() : "0");
        configPref.setDownOrder(ConvertUtil.convertToboolean1(data.getDownorder()));
        configPref.saveOcrInfo(data.getOcrInfo());
        // The OSS refresh at the end of this method runs only after all four OSS values are
        // stored.
        configPref.saveOssAuthUrl(data.getOssAuthUrl());
        configPref.saveOssBucketName(data.getOssBucketName());
        configPref.saveOssEndPoint(data.getOssEndPoint());
        configPref.saveOssFileName(data.getOssFileName());
        SettingSharedPref.getInstance().setPayPasswordOpen(data.isPayPasswordOpen());
        SettingSharedPref.getInstance().setIsSetPayPassword(data.isSetPayPassword());
        //更新OssConfig
        OssFileUtil.getInstance().initConfig();
    }

    /**
     * 保存用户信息
     *
     * @param data 登录信息
     */
    public void saveUserInfo(@NonNull LoginDataBean data) {
        UserSharedPref userPref = UserSharedPref.getInstance();
        userPref.setUserId(data.getUserid());
        // The empty checks keep earlier stored values when this login did not supply them, such as
        // the password after an SMS login.
        if (!TextUtils.isEmpty(mAccountName)) {
            userPref.setAccountName(mAccountName);
        }
        if (!TextUtils.isEmpty(mPassword)) {
            userPref.setPassword(mPassword);
        }
        //保存短信证书
        if (!TextUtils.isEmpty(data.getSmsCertificatePassword())) {
            userPref.setSmsCertificatePassword(data.getSmsCertificatePassword());
        }
        userPref.setUserMoney(data.getUser_money());
        userPref.setNickName(data.getUserName());
        userPref.setUserType(data.getUserType());
        userPref.setStatus(data.getStatus());
        userPref.setRealName(data.getRealName());
        userPref.setMobilePhone(data.getMobilePhone());
        userPref.setEmail(data.getEmail());
        userPref.setQq(data.getQq());
        userPref.setBirthday(data.getBirthday());
        userPref.setHeadImg(data.getHeadimg());
        userPref.setNatureReg(ConvertUtil.convertToboolean1(data.getIsnaturereg()));
        userPref.setHeadImgNew("");
        userPref.setIsDepartmentManager(data.isDepartmentManager());
        // The application object gets the value from getUsertype, the getter that isSupportUser
        // checked, while the preference gets the value from getUserType.
        MyApplication.getApplication().setUsertype(data.getUsertype());
    }

    /**
     * 供应商用户允许登录
     * @param userType 用户类型，3为供应商
     * @return 是否允许登录
     */
    public boolean isSupportUser(String userType){
        // "3".equals returns false for a null type instead of throwing.
        return "3".equals(userType);
    }
}
