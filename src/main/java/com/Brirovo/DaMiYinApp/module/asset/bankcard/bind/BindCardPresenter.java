/*
 * Runs the bind-card steps through a BankCardWebService that reports back here. Each call tags its
 * request with a BindBankCardContract id. On success, the type check goes to the view as a
 * BankCardCheckInfoBean and the other requests only toast the server message. On error, the check,
 * bind and corporate save show the message in a dialog, while the SMS request toasts it.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardWebService;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

/**
 * 绑卡：检测卡种、发送短信、绑定个人卡、保存对公账户。失败原因以对话框显示。
 */
public class BindCardPresenter extends BasePresenter<BindBankCardContract.IView> implements BindBankCardContract.IPresenter {

    private final BankCardWebService mService;

    public BindCardPresenter() {
        mService = new BankCardWebService(this);
    }

    @Override
    public void checkBankCardType(BankCardDataBean bankCardDataBean, int isPrivate, int cardFrom) {
        // Unlike the other three calls, this one does not set the loading flag.
        mService.checkBankCardType(bankCardDataBean, isPrivate, cardFrom, BindBankCardContract.RequestType.CheckBankCardType);
    }

    @Override
    public void bindBankCardInfo(BankCardDataBean bankCardDataBean) {
        setNeedShowLoading(true);
        mService.bindBankCard(bankCardDataBean, BindBankCardContract.RequestType.BindBankCard);
    }

    @Override
    public void getBindBankCardSms(BankCardDataBean bankCardDataBean) {
        setNeedShowLoading(true);
        mService.getBindBankCardSms(bankCardDataBean, BindBankCardContract.RequestType.GetBindBankCardSms);
    }

    @Override
    public void checkBankAddressCardType(BankCardDataBean bankCardDataBean, int cardFrom) {
        setNeedShowLoading(true);
        mService.saveBankCardAddress(bankCardDataBean, cardFrom, BindBankCardContract.RequestType.SaveBankCardAddress);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // A detached view skips only the type-check callback; the default branch still calls
        // showToast.
        switch (action) {
            case BindBankCardContract.RequestType.CheckBankCardType:
                if (isViewAttached()) {
                    getView().onCheckBankCardTypeResult(((BankCardCheckInfoResult) result).getData());
                }
                break;
            default:
                // The default case covers bind, SMS and address save; the screen gets no separate
                // callback for them, only the message.
                showToast(result.getMessage());
                break;
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result has no message, so neither a dialog nor a toast appears.
        if (result == null) return;
        switch (action) {
            // These three show the message in a dialog; GetBindBankCardSms falls through to the
            // default case and is only toasted.
            case BindBankCardContract.RequestType.CheckBankCardType:
            case BindBankCardContract.RequestType.BindBankCard:
            case BindBankCardContract.RequestType.SaveBankCardAddress:
                if (isViewAttached()) {
                    getView().showMessageDialog(result.getMessage());
                }
                break;
            default:
                showToast(result.getMessage());
                break;
        }
    }
}
