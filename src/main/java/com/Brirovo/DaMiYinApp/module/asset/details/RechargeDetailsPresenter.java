/*
 * Passes the two detail-screen requests to RechargeDetailsWebService, which calls back into this
 * presenter, and sends each success to the matching view method by action code. Both requests show
 * the loading indicator. Errors only toast the server message; the view is never told about a
 * failure.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.GenerateOrdersBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.GenerateOrdersServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsSernerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

/**
 * 记录详情：加载记录，未支付的在线充值可重新发起支付
 */
public class RechargeDetailsPresenter extends BasePresenter<RechargeDetailsContract.IView> implements RechargeDetailsContract.IPresenter {

    private final RechargeDetailsWebService mService;

    public RechargeDetailsPresenter() {
        mService = new RechargeDetailsWebService(this);
    }

    @Override
    public void getRechargeDetails(String uaid) {
        setNeedShowLoading(true);
        mService.getRechargeDetails(uaid);
    }

    @Override
    public void OnlineRecharge(String accountId) {
        setNeedShowLoading(true);
        mService.OnlineRecharge(accountId);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // If the view is detached, the result of either request is dropped, including a new
        // payment order.
        if (!isViewAttached()) return;
        // Any code other than the two in RequestType is ignored.
        switch (action) {
            case RechargeDetailsContract.RequestType.GetRechargeDetails: {
                // The cast matches the result class the web service posts this code with. A null
                // bean skips the view call, so the screen keeps its previous content.
                RechargeDetailsBean bean = ((RechargeDetailsSernerResult) result).getData();
                if (bean != null) {
                    getView().initializationData(bean);
                }
                break;
            }
            case RechargeDetailsContract.RequestType.OnlineRecharge: {
                // The regenerated payment order follows the same rule: with no data,
                // GenerateOrders is not called.
                GenerateOrdersBean bean = ((GenerateOrdersServerResult) result).getData();
                if (bean != null) {
                    getView().GenerateOrders(bean);
                }
                break;
            }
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
