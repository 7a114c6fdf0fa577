/*
 * Runs the withdrawal screen through two services that both report back here.
 * BalanceWithdrawWebService handles preparation, the SMS code, and the withdrawal;
 * BankCardWebService saves the card's city. onSuccess and onError route by action code.
 * Preparation data and withdrawal outcomes reach the view, while the SMS code, the city save, and
 * any other code only toast the server message.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardWebService;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

/**
 * 余额提现：准备数据、短信验证码、提交提现、保存开户省市
 */
public class BalanceWithdrawPresenter extends BasePresenter<BalanceWithdrawContract.IView> implements BalanceWithdrawContract.IPresenter {

    private final BalanceWithdrawWebService mService;
    private final BankCardWebService mBankCardService;

    public BalanceWithdrawPresenter() {
        mService = new BalanceWithdrawWebService(this);
        mBankCardService = new BankCardWebService(this);
    }

    @Override
    public void getPaymentAccount() {
        setNeedShowLoading(true);
        mService.getPaymentAccount();
    }

    @Override
    public void generateOrders() {
        // Unlike the other requests, this one does not ask for the loading indicator.
        mService.generateOrders();
    }

    @Override
    public void BankCardWithdraw(BankCardDataBean bankCardDataBean) {
        setNeedShowLoading(true);
        mService.BankCardWithdraw(bankCardDataBean);
    }

    @Override
    public void checkBankAddressCardType(BankCardDataBean bankCardDataBean) {
        setNeedShowLoading(true);
        // Goes through the bank card service with the SaveBankCardCity code, so its success lands
        // in the default branch of onSuccess and only shows a toast.
        mBankCardService.saveBankCardAddress(bankCardDataBean, 0, BalanceWithdrawContract.RequestType.SaveBankCardCity);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        switch (action) {
            case BalanceWithdrawContract.RequestType.GetPaymentAccount:
                if (isViewAttached()) {
                    getView().InitializationData(((WithdrawServerResult) result).getData());
                }
                break;
            case BalanceWithdrawContract.RequestType.Withdraw: {
                // The success message is toasted even when the view is detached.
                showToast(result.getMessage());
                BankCardDataBean card = ((BalanceWithdrawServerResult) result).getData();
                if (isViewAttached()) {
                    // A missing card is replaced with an empty BankCardDataBean, so the view
                    // always receives a non-null card.
                    getView().CashWithdrawalSuccess(card == null ? new BankCardDataBean() : card);
                }
                break;
            }
            default:
                // Covers SendSmsCode, SaveBankCardCity, and any other code: only the message is
                // shown.
                showToast(result.getMessage());
                break;
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A failure without a result shows nothing at all.
        if (result == null) return;
        // Only a withdrawal failure that carries a BalanceWithdrawServerResult is passed to the
        // view. Every other failure just toasts the message, including a withdrawal whose result
        // is of another type.
        if (action == BalanceWithdrawContract.RequestType.Withdraw && result instanceof BalanceWithdrawServerResult) {
            if (isViewAttached()) {
                getView().CashWithdrawalFailedToRefreshData((BalanceWithdrawServerResult) result);
            }
            // 需要刷新时页面以对话框显示原因，否则（如验证码错误）提示原因
            BankCardDataBean card = ((BalanceWithdrawServerResult) result).getData();
            if (card == null || !card.isRefresh()) {
                showToast(result.getMessage());
            }
            return;
        }
        showToast(result.getMessage());
    }
}
