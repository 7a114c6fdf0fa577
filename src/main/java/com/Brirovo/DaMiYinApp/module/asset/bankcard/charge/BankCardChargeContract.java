/*
 * Declares the bank transfer top-up contract. It defines ids for reading the receiving account and
 * submitting a charge. Presenter and model have the same two methods, and the view receives the
 * account with a refresh flag.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 银行卡转账充值
 */
public class BankCardChargeContract {

    interface RequestType {
        /**
         * 公司收款账号
         */
        int GetBankCardAccount = 0;
        /**
         * 提交转账充值申请
         */
        int SubmitCharge = 3;
    }

    public interface IView extends IMvpView {
        /**
         * The presenter fills isRefresh from the result's isBindBank flag.
         */
        void initializeBankCardInformation(BankCardInformationBean bankCardInformationBean, boolean isRefresh);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getaBankCardAccount();

        void sendRequest(String amount, String bankCardNumber);
    }

    interface IModel extends IMvpModel {
        void getaBankCardAccount();

        void sendRequest(String amount, String bankCardNumber);
    }
}
