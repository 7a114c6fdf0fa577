/*
 * Runs the splash screen's silent login with stored credentials and turns the server answer into
 * the view's need-login flag. autoLogin sends the request through UserWebService, which calls back
 * onSuccess or onError on this presenter. For a supported account, onSuccess sets
 * AppParams.IS_LOGIN and saves the user and config data through LoginPresenter helpers.
 */
package com.Brirovo.DaMiYinApp.module.index;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.user.UserWebService;
import com.Brirovo.DaMiYinApp.module.user.login.LoginPresenter;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

/**
 *
 * 开屏页自动登录
 *
 */
public class SplashPresenter extends BasePresenter<SplashContract.ISplashView> implements SplashContract.ISplashPresenter {

    private final UserWebService mUserWebService = UserWebService.newInstance(this);
    private final LoginPresenter mLoginPresenter = new LoginPresenter();

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult serverResult) {
        super.onSuccess(action, serverResult);
        // This stays true for any success that is not a LoginServerResult carrying data of a
        // supported user type.
        boolean isNeedLogin = true;
        if (serverResult instanceof LoginServerResult) {
            LoginDataBean loginDataBean = ((LoginServerResult) serverResult).getData();
            if (loginDataBean != null) {
                String type = loginDataBean.getUsertype();
                boolean isSupport = mLoginPresenter.isSupportUser(type);
                if (isSupport) {
                    AppParams.IS_LOGIN = true;
                    mLoginPresenter.saveUserInfo(loginDataBean);
                    mLoginPresenter.saveConfigInfo(loginDataBean);
                    isNeedLogin = false;
                }
            }
        }
        // The view can detach while the request is in flight, so the flag is delivered only while
        // it is attached.
        if (isViewAttached()) {
            getView().setNeedLogin(isNeedLogin);
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        SettingActivity.clearLoginInfo(false);
        if (result != null) {
            ToastUtil.showToast(AppParams.context, result.getMessage());
        }
    }

    @Override
    public void autoLogin() {
        String accountName = UserSharedPref.getInstance().getAccountName();
        String password = UserSharedPref.getInstance().getPassword();
        String usertype = UserSharedPref.getInstance().getLoginType();
        String smsCertificatePassword = UserSharedPref.getInstance().getSmsCertificatePassword();
        if (!TextUtils.isEmpty(smsCertificatePassword)) {
            password = smsCertificatePassword;
            usertype = "3";
        }
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password)) {
            mUserWebService.login(accountName, password, usertype);
        }
    }
}
