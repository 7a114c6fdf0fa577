/*
 * Presenter for the proof and shipping screen. Each call sets the loading flag and passes its
 * request to VoucherWebService, which is built with this presenter as its callback. For every
 * success, and for every error that carries a result, the server message is shown as a toast
 * whatever the action code.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

import java.util.ArrayList;

/**
 * 提交凭证与发货，结果以服务器提示显示
 */
public class VoucherPresenter extends BasePresenter<VoucherConstract.IView> implements VoucherConstract.IPresenter {

    private final VoucherWebService mService;

    public VoucherPresenter() {
        mService = new VoucherWebService(this);
    }

    @Override
    public void submitVoucher(ArrayList<String> voucherNames, ArrayList<String> sampleNames, String supplierId, String orderId) {
        setNeedShowLoading(true);
        mService.submitVoucher(voucherNames, sampleNames, supplierId, orderId);
    }

    @Override
    public void markSend(String orderSn) {
        setNeedShowLoading(true);
        mService.markSend(orderSn);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Success is handled the same for both action codes; the server message is the only
        // feedback.
        showToast(result.getMessage());
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // An error without a result object shows nothing.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
