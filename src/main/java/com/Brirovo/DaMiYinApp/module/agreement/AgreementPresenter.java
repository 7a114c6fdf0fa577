/*
 * Forwards the three agreement loads to AgreementWebService with the loading indicator on. The
 * request type travels with each call and comes back unchanged. onSuccess hands the
 * AgreementDataBean to the view with that same type, so one view can tell which text arrived.
 * Failures show the server's message.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementDataBean;
import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class AgreementPresenter extends BasePresenter<AgreementContract.IView> implements AgreementContract.IPresenter {

    /**
     * The presenter is passed as the callback, so every reply returns through onSuccess or onError
     * below.
     */
    private final AgreementWebService mService = new AgreementWebService(this);

    @Override
    public void getPromoterProtocolData(int type) {
        setNeedShowLoading(true);
        mService.getPromoterProtocolData(type);
    }

    @Override
    public void getSupplierJoinProtocol() {
        setNeedShowLoading(true);
        mService.getSupplierJoinProtocol();
    }

    @Override
    public void getWithdrawRule() {
        setNeedShowLoading(true);
        mService.getWithdrawRule();
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        // The view may have detached while the request was in flight, and then the result is
        // dropped.
        if (!isViewAttached()) {
            return;
        }
        if (result instanceof AgreementServerResult) {
            AgreementDataBean data = ((AgreementServerResult) result).getData();
            // A reply with no data object is ignored: the view is not called and nothing is shown.
            if (data != null) {
                getView().onRequestResult(requestType, data);
            }
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // With no parsed reply there is no message, so no toast appears.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
