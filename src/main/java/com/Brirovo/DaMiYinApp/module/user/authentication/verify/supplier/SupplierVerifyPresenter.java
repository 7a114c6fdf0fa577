/*
 * Forwards the request map to the service with the loading indicator turned on. On a successful
 * submission it updates the stored user state and shows the server message. On error it shows the
 * message only when a result object is present.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class SupplierVerifyPresenter extends BasePresenter<SupplierVerifyContract.IView> implements SupplierVerifyContract.IPresenter {

    /**
     * The service receives this presenter as its callback, so server responses come back into
     * onSuccess and onError below.
     */
    private final SupplierVerifyService mService = new SupplierVerifyService(this);

    @Override
    public void submitVerify(Map<String, Object> map) {
        setNeedShowLoading(true);
        mService.submitVerify(map);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        switch (requestType) {
            case SupplierVerifyContract.RequestType.SubmitVerify: {
                // Stored locally after success: status "2" and user type "3", the same member type
                // the activity submitted.
                MyApplication.getApplication().setWalk(true);
                UserSharedPref.getInstance().setStatus("2");
                UserSharedPref.getInstance().setUserType("3");
                showToast(result.getMessage());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        if (null != result) {
            showToast(result.getMessage());
        }
    }
}
