/*
 * Passes verify and set requests from the fragment to VerifyPayPasswordWebService, turning on the
 * loading state first. Server errors are shown as a toast with the server's message.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class VerifyPayPasswordPresenter extends BasePresenter<VerifyPayPasswordContract.IView> implements VerifyPayPasswordContract.IPresenter {

    /**
     * The service is given this presenter as its callback, so replies return here and the base
     * presenter forwards them to the view.
     */
    private final VerifyPayPasswordWebService mService = new VerifyPayPasswordWebService(this);

    @Override
    public void verifyPayPassword(String password) {
        setNeedShowLoading(true);
        mService.verifyPayPassword(password);
    }

    @Override
    public void setPayPassword(String password) {
        setNeedShowLoading(true);
        mService.setPayPassword(password);
    }

    @Override
    public void onError(int requestTag, @Nullable BaseServerResult serverResult) {
        super.onError(requestTag, serverResult);

        // When no server result was parsed, no toast is shown beyond what the base onError does.
        if (serverResult != null)
            showToast(serverResult.getMessage());
    }
}
