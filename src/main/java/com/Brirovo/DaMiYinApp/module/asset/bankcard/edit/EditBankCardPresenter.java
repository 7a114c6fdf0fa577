/*
 * Supports the card detail screen. It loads one card by bid, unbinds it, or saves its opening city
 * through a BankCardWebService that reports back here. The loaded card goes to the view.
 * Successful unbinds and city saves only toast the server message, and every error is toasted as
 * well.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.edit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardWebService;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

/**
 * 银行卡详情：加载单张卡、解绑、保存开户城市
 */
public class EditBankCardPresenter extends BasePresenter<EditBankCardContract.IView> implements EditBankCardContract.IPresenter {

    private final BankCardWebService mService;

    public EditBankCardPresenter() {
        mService = new BankCardWebService(this);
    }

    @Override
    public void getBankCardInfo(String bid) {
        setNeedShowLoading(true);
        mService.getBankCardInfo(bid, EditBankCardContract.RequestType.GetBankCardInfo);
    }

    @Override
    public void deleteBankCard(String bid) {
        setNeedShowLoading(true);
        mService.deleteBankCard(bid, EditBankCardContract.RequestType.DeleteBankCard);
    }

    @Override
    public void checkBankAddressCardType(BankCardDataBean bankCardDataBean) {
        setNeedShowLoading(true);
        // cardFrom is fixed at 0 here, as on the list screen; the bind screen passes its own
        // value.
        mService.saveBankCardAddress(bankCardDataBean, 0, EditBankCardContract.RequestType.SaveBankCardCity);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        switch (action) {
            case EditBankCardContract.RequestType.GetBankCardInfo:
                // The cast matches BankCardWebService parsing bank_card_info as
                // BankCardServerResult; a detached view is skipped.
                if (isViewAttached()) {
                    getView().onGetBankCardInfoResult(((BankCardServerResult) result).getData());
                }
                break;
            case EditBankCardContract.RequestType.DeleteBankCard:
            // Both cases only toast the message; closing or reloading the page is up to the view.
            case EditBankCardContract.RequestType.SaveBankCardCity:
                showToast(result.getMessage());
                break;
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result has no message to show.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
