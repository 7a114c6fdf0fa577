/*
 * Handles bank transfer top-up. It reads the receiving bank account and submits an amount with the
 * paying card number, both through BankCardChargeWebService, which sets the action ids itself. The
 * account reply goes to the view; the submit reply and any error only toast the server message.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

import java.util.ArrayList;

/**
 * 银行卡转账充值：读取公司收款账号，提交金额与付款卡号
 */
public class BankCardChargePresenter extends BasePresenter<BankCardChargeContract.IView> implements BankCardChargeContract.IPresenter {

    private final BankCardChargeWebService mService;

    public BankCardChargePresenter() {
        mService = new BankCardChargeWebService(this);
    }

    @Override
    public void getaBankCardAccount() {
        setNeedShowLoading(true);
        mService.getaBankCardAccount();
    }

    @Override
    public void sendRequest(String amount, String bankCardNumber) {
        setNeedShowLoading(true);
        mService.sendRequest(amount, bankCardNumber);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        switch (action) {
            case BankCardChargeContract.RequestType.GetBankCardAccount: {
                // A detached view ends handling here, because the account reply is used only to
                // fill the screen.
                if (!isViewAttached()) return;
                BankCardInformationResult informationResult = (BankCardInformationResult) result;
                ArrayList<BankCardInformationBean> beans = informationResult.getBankCardInformationBean();
                // Only the first account in the list is shown; a null list passes null, and
                // isBindBank is passed through as isRefresh. Example: if two accounts come back,
                // only index 0 reaches the view.
                getView().initializeBankCardInformation(beans == null ? null : beans.get(0), informationResult.isBindBank());
                break;
            }
            case BankCardChargeContract.RequestType.SubmitCharge:
                // A successful submit is toasted whether or not a view is attached.
                showToast(result.getMessage());
                break;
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
