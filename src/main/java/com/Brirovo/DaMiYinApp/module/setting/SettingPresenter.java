/*
 * Presenter for the settings screen: it builds the version label, forwards pay-password toggles to
 * SettingWebService, and logs out through UserWebService while clearing local data. Both services
 * are built with this presenter as their result callback, so their replies come back into
 * onSuccess.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.UserWebService;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class SettingPresenter extends BasePresenter<SettingContact.IView> implements SettingContact.IPresenter {

    private final SettingWebService mService = new SettingWebService(this);
    private final UserWebService mUserWebService = new UserWebService(this);

    @Override
    public void logout() {
        // User id, certificate and password are cleared locally, then the view is told logout
        // finished right after this call returns; nothing here waits for the server reply.
        mUserWebService.logout();
        UserSharedPref.getInstance().setUserId("");
        ConfigSharedPref.getInstance().setCertificate("");
        UserSharedPref.getInstance().setPassword("");//清除本地保留的密码
        if (isViewAttached()) {
            getView().onLogoutFinish();
        }
    }

    @Override
    public String getAppVersion() {
        // A null or empty VERSION_NAME falls back to the un_know_version string; otherwise the
        // name gets the prefix "version ".
        if (!TextUtils.isEmpty(AppParams.VERSION_NAME)) {
            return "version " + AppParams.VERSION_NAME;
        }
        return getString(R.string.un_know_version);
    }

    @Override
    public void setPayPasswordOpen(boolean isOpen) {
        mService.setPayPasswordOpen(isOpen);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (!isViewAttached()) return;

    }
}
