/*
 * Fetches the AC status through AcWebService and pushes it to the attached view. The service is
 * built with this presenter as its callback, so the reply from getAcStatus returns through
 * onSuccess. Only an AcStatusServerResult with non-null data is handled. Its supplier store URL,
 * share text and share image are cached in UserSharedPref, then a non-empty status is cached and
 * passed to updateAcStatus.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.authentication.bean.AcStatusDataBean;
import com.Brirovo.DaMiYinApp.module.user.authentication.bean.AcStatusServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class AcPresenter extends BasePresenter<AcContract.IView> implements AcContract.IPresenter {
    private final AcWebService mService = new AcWebService(this);

    AcPresenter() {
    }

    @Override
    public void onSuccess(int requestId, @NonNull BaseServerResult resultBean) {
        super.onSuccess(requestId, resultBean);
        // A reply that arrives after the view is detached is dropped before anything is cached.
        if (!isViewAttached()) return;
        if (resultBean instanceof AcStatusServerResult) {
            AcStatusDataBean data = ((AcStatusServerResult) resultBean).getData();
            if (data == null)
                return;

            String supplierStoreUrl = data.getSupplierStoreUrl();
            // The three store fields are written whatever their value, even when the status below
            // is empty.
            UserSharedPref.getInstance().setSupplierStoreUrl(supplierStoreUrl);
            UserSharedPref.getInstance().setSupplierStoreShareContent(data.getSupplierStoreShareContent());
            UserSharedPref.getInstance().setSupplierStoreShareImage(data.getSupplierStoreShareImage());

            String status = data.getStatus();
            // 更新Ac状态
            if (!TextUtils.isEmpty(status)) {
                // An empty or null status leaves both the cached status and the screen unchanged.
                UserSharedPref.getInstance().setStatus(status);
                getView().updateAcStatus(status);
            }
        }

    }

    @Override
    public void getAcStatus() {
        mService.getAcStatus();
    }
}
