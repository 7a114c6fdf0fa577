/*
 * Fetches the bank list through BankCardWebService, which reports back to this presenter as its
 * callback, and passes the list to the attached view. On failure the view is not called, so it
 * keeps what it showed, and only the server message is toasted.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardWebService;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.List;

/**
 * 开户银行列表
 */
public class SelectBankPresenter extends BasePresenter<SelectBankPresenter.IView> implements IMvpPresenter<SelectBankPresenter.IView> {

    public interface IView extends IMvpView {
        void initBankList(List<BankInfoDataBean> banks);
    }

    private final BankCardWebService mService;

    public SelectBankPresenter() {
        mService = new BankCardWebService(this);
    }

    public void getBankList() {
        setNeedShowLoading(true);
        // Action code 0 is the only request this presenter makes, so onSuccess does not check the
        // code.
        mService.getBankList(0);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (isViewAttached()) {
            // If the view is detached, the fetched list is dropped.
            getView().initBankList(((BankInfoServerResult) result).getDataList());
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
