/*
 * Loads wallet balance data. getAccountBalanceData sets the loading flag and asks
 * AccountBalanceWebService, which reports back to this presenter through the callback passed in
 * the constructor. On success the AssetDetailServerResult's data goes to an attached view; on
 * failure the server message is toasted.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

/**
 * 我的钱包：加载账户余额数据
 */
public class AccountBalancePresenter extends BasePresenter<AccountBalanceConstract.IView> implements AccountBalanceConstract.IPresenter {

    private final AccountBalanceWebService mService;

    public AccountBalancePresenter() {
        mService = new AccountBalanceWebService(this);
    }

    @Override
    public void getAccountBalanceData(boolean showLoading) {
        setNeedShowLoading(showLoading);
        mService.getAccountBalanceData();
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        // The cast relies on the service parsing this request as AssetDetailServerResult. A
        // detached view is skipped, so a closed screen is not updated.
        super.onSuccess(action, result);
        if (isViewAttached()) {
            getView().onServerResult(((AssetDetailServerResult) result).getData());
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result carries no message, so nothing is shown.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
