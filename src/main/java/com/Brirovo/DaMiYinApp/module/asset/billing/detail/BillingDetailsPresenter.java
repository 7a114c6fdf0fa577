/*
 * Loads one billing record by order number through the same list request the billing center uses.
 * It passes type All and page 1, so the order is found whatever its status. The view receives the
 * single record from getData. On failure the view is not called, and only the server message is
 * toasted.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.billing.BillingType;
import com.Brirovo.DaMiYinApp.module.asset.billing.BillingWebService;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailListServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

/**
 * 结算中心订单详情：按订单号查出该条结算记录
 */
public class BillingDetailsPresenter extends BasePresenter<BillingDetailsContract.IView> implements BillingDetailsContract.IPresenter {

    private final BillingWebService mService;

    public BillingDetailsPresenter() {
        mService = new BillingWebService(this);
    }

    @Override
    public void getOrderDetails(String orderId) {
        setNeedShowLoading(true);
        // Action code 0 is not used for routing, because this is the only request this presenter
        // makes.
        mService.getBillingList(BillingType.All, 1, orderId, 0);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (isViewAttached()) {
            getView().initOrderInfo(((BillingDetailListServerResult) result).getData());
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
