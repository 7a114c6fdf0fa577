/*
 * Declares request codes and roles for the withdrawal settings screen. The presenter's methods map
 * to model calls, except the bank-card list and the phone number, which the presenter supplies
 * itself. Each call's code comes back through the shared result callback.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;

import java.util.List;

/**
 * 提现设置的 MVP 约定
 */
public class SettingCashWithdrawalConstract {

    /**
     * 请求码，界面在 onRequestFinish 中按这些值区分
     */
    interface RequestType {
        /**
         * Each request is posted with one of these codes, and the presenter's onSuccess switches
         * on them.
         */
        int LoadBankCardList = 0;    //银行卡列表
        int GetVerificationCode = 1; //短信验证码
        int SetUpBankCard = 2;       //指定收款银行卡
        int GetMyTabInfo = 3;        //提现设置数据
        int SetUpBilling = 4;        //设置提现方式
    }

    interface IView extends IMvpView {
        /**
         * 显示可选的银行卡列表
         */
        void initBankCardListData(List<BankCardDataBean> bankCardList);

        /**
         * 显示提现设置（checkout、bank_default）
         */
        void initializationData(MyTabInfoDataBean myTabInfoDataBean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getMyTabInfo();

        /**
         * @param type 3 提现到余额，4 提现到银行卡
         */
        void setUpBalanceBilling(int type);

        /**
         * Loads the first page of selectable bank cards.
         */
        void loadInitListData();

        /**
         * Takes no phone number; the presenter supplies it, unlike the model method.
         */
        void getVerificationCode();

        void setUpBankCardBilling(String bankCardId, String smsCode);
    }

    interface IModel extends IMvpModel {
        void getMyTabInfo();

        void setUpBalanceBilling(int type);

        void getVerificationCode(String phone);

        void setUpBankCardBilling(String bankCardId, String smsCode);
    }
}
