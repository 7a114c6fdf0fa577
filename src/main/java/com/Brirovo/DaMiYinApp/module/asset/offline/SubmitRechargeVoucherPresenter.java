/*
 * Sends the account lookup and the voucher submission through SubmitRechargeVoucherWebService and
 * sorts the replies by action code. Code 0 is the lookup. Every other code is a submission, whose
 * success only toasts the server message, so the view is never told that a submission went
 * through. Errors from either request toast the message when there is one.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 提交线下充值凭证：读取收款账号，提交金额、账号与凭证图片
 */
public class SubmitRechargeVoucherPresenter extends BasePresenter<SubmitRechargeVoucherContract.IView> implements SubmitRechargeVoucherContract.IPresenter {

    private final SubmitRechargeVoucherWebService mService;

    public SubmitRechargeVoucherPresenter() {
        mService = new SubmitRechargeVoucherWebService(this);
    }

    @Override
    public void getaAlipayAccount() {
        setNeedShowLoading(true);
        mService.getaAlipayAccount();
    }

    @Override
    public void rechargeSubmission(Map<String, Object> params, int method) {
        setNeedShowLoading(true);
        mService.rechargeSubmission(params, method);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Any code other than the lookup's is treated as a submission, because submissions use the
        // payment method as their code.
        if (action == SubmitRechargeVoucherContract.RequestType.GetAlipayAccount) {
            if (!isViewAttached()) return;
            ArrayList<BankCardInformationBean> beans = ((BankCardInformationResult) result).getBankCardInformationBean();
            // Only the first account in the list is used. A null list passes null to the view.
            getView().initializeBankCardInformation(beans == null ? null : beans.get(0));
        } else {
            // This toast is shown even when the view is detached, because it does not touch the
            // view.
            showToast(result.getMessage());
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
