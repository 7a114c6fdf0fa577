/*
 * Declares the withdrawal screen. The presenter prepares the page, sends the SMS code, submits the
 * withdrawal, and saves a card's province and city. IModel has no city-save call because that
 * request goes through the bank card service. The RequestType codes are the action values that
 * both services report back with.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 余额提现到银行卡
 */
public class BalanceWithdrawContract {

    /**
     * Both web services call back into the same presenter, so these codes must not collide.
     * SaveBankCardCity is handed to the bank card service so that its reply is recognised here.
     */
    interface RequestType {
        /**
         * 提现准备：可提现金额、说明、默认银行卡
         */
        int GetPaymentAccount = 0;
        /**
         * 提现短信验证码
         */
        int SendSmsCode = 2;
        /**
         * 提交提现
         */
        int Withdraw = 3;
        /**
         * 保存开户省市，结束后重新加载
         */
        int SaveBankCardCity = 8;
    }

    public interface IView extends IMvpView {
        void InitializationData(WithdrawBean result);

        /**
         * Called when a withdrawal fails and returns a withdrawal result, passing that result on
         * to the page.
         */
        void CashWithdrawalFailedToRefreshData(BalanceWithdrawServerResult result);

        void CashWithdrawalSuccess(BankCardDataBean bankCardDataBean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getPaymentAccount();

        void generateOrders();

        void BankCardWithdraw(BankCardDataBean bankCardDataBean);

        void checkBankAddressCardType(BankCardDataBean bankCardDataBean);
    }

    interface IModel extends IMvpModel {
        void getPaymentAccount();

        void generateOrders();

        void BankCardWithdraw(BankCardDataBean bankCardDataBean);
    }
}
