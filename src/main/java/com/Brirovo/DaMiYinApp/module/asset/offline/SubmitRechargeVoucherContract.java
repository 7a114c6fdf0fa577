/*
 * Declares the offline top-up voucher screen. The presenter fetches the receiving account and
 * submits the voucher form, and the web service implements IModel. A submission uses the payment
 * method itself as its request code. The only fixed code is therefore the account lookup's, and it
 * must stay different from every method value.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.Map;

/**
 * 提交线下充值凭证（支付宝转账 / POS机）
 */
public class SubmitRechargeVoucherContract {

    interface RequestType {
        /**
         * 收款账号信息
         */
        int GetAlipayAccount = 0;
        // 提交凭证的请求码就是充值方式：2 支付宝转账，3 POS机
    }

    public interface IView extends IMvpView {
        void initializeBankCardInformation(BankCardInformationBean bankCardInformation);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getaAlipayAccount();

        void rechargeSubmission(Map<String, Object> params, int method);
    }

    interface IModel extends IMvpModel {
        void getaAlipayAccount();

        void rechargeSubmission(Map<String, Object> params, int method);
    }
}
