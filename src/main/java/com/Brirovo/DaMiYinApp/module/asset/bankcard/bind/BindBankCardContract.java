/*
 * Declares the bind-card contract. It defines request ids for the card type check, binding, the
 * bind SMS and the corporate account save. Presenter calls take the card bean, and the view
 * receives either the check result or a message for a dialog.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 绑定银行卡（个人卡短信验证，对公账户保存开户地址）
 */
public class BindBankCardContract {

    /**
     * Each id is sent through BankCardWebService and comes back as the action BindCardPresenter
     * switches on, so the ids must differ from each other.
     */
    interface RequestType {
        /**
         * 检测卡种
         */
        int CheckBankCardType = 4;
        /**
         * 绑定个人卡
         */
        int BindBankCard = 5;
        /**
         * 绑卡短信
         */
        int GetBindBankCardSms = 6;
        /**
         * 对公账户保存（开户地址）
         */
        int SaveBankCardAddress = 8;
    }

    public interface IView extends IMvpView {
        void onCheckBankCardTypeResult(BankCardCheckInfoBean bankCardCheckInfoBean);

        void showMessageDialog(String message);
    }

    public interface IPresenter extends IMvpPresenter<IView> {
        void checkBankCardType(BankCardDataBean bankCardDataBean, int isPrivate, int cardFrom);

        void bindBankCardInfo(BankCardDataBean bankCardDataBean);

        void getBindBankCardSms(BankCardDataBean bankCardDataBean);

        /**
         * BindCardPresenter sends this as the bank_card_address save, with the caller's cardFrom.
         */
        void checkBankAddressCardType(BankCardDataBean bankCardDataBean, int cardFrom);
    }
}
