/*
 * Declares the wallet screen's MVP contract: the presenter takes a showLoading flag, the model
 * sends the balance request, and the view receives the parsed AssetDetailDataBean through
 * onServerResult.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 我的钱包
 */
public class AccountBalanceConstract {

    public interface IView extends IMvpView {
        void onServerResult(AssetDetailDataBean bean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getAccountBalanceData(boolean showLoading);
    }

    interface IModel extends IMvpModel {
        void getAccountBalanceData();
    }
}
