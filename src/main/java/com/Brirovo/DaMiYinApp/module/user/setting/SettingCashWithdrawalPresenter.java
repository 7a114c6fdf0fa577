/*
 * Presents withdrawal settings using two web services that both report back to this presenter.
 * Result handling therefore depends on the request codes. Settings data and the bank-card list are
 * sent to the view, and every other successful request only shows the server message. Most calls
 * turn on the loading indicator, but the SMS code request does not.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardWebService;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class SettingCashWithdrawalPresenter extends BasePresenter<SettingCashWithdrawalConstract.IView>
        implements SettingCashWithdrawalConstract.IPresenter {

    /**
     * Both services use this presenter as their callback, so the request code is the only thing
     * that separates their replies in onSuccess and onError.
     */
    private final SettingCashWithdrawalWebService mService = new SettingCashWithdrawalWebService(this);
    private final BankCardWebService mBankCardWebService = new BankCardWebService(this);

    @Override
    public void getMyTabInfo() {
        setNeedShowLoading(true);
        mService.getMyTabInfo();
    }

    @Override
    public void setUpBalanceBilling(int type) {
        setNeedShowLoading(true);
        mService.setUpBalanceBilling(type);
    }

    @Override
    public void loadInitListData() {
        setNeedShowLoading(true);
        // 提现选卡的列表，第一页
        mBankCardWebService.getBankCardList(1, true, SettingCashWithdrawalConstract.RequestType.LoadBankCardList);
    }

    /**
     * This request does not turn on the loading indicator.
     */
    @Override
    public void getVerificationCode() {
        // 验证码发到登录账号（手机号）
        mService.getVerificationCode(UserSharedPref.getInstance().getAccountName());
    }

    @Override
    public void setUpBankCardBilling(String bankCardId, String smsCode) {
        setNeedShowLoading(true);
        mService.setUpBankCardBilling(bankCardId, smsCode);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (!isViewAttached()) {
            return;
        }
        // Switches on the request code rather than the result type, and each branch still checks
        // the type before casting.
        switch (requestType) {
            case SettingCashWithdrawalConstract.RequestType.GetMyTabInfo:
                if (result instanceof MyTabInfoServerResult) {
                    MyTabInfoDataBean data = ((MyTabInfoServerResult) result).getData();
                    // A missing data bean is skipped silently, so the view is not initialised.
                    if (data != null) {
                        getView().initializationData(data);
                    }
                }
                break;
            case SettingCashWithdrawalConstract.RequestType.LoadBankCardList:
                if (result instanceof BankCardServerResult) {
                    getView().initBankCardListData(((BankCardServerResult) result).getDataList());
                }
                break;
            // Covers the SMS code, card selection and withdrawal method requests, and any other
            // code, by showing the server message as confirmation.
            default:
                showToast(result.getMessage());
                break;
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
