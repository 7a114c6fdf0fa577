/*
 * Declares the card detail contract: ids for loading, unbinding and saving the city, presenter
 * calls keyed by bid or bean, and one view callback that delivers the loaded card.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.edit;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 银行卡详情：解绑、开户城市
 */
public class EditBankCardContract {

    interface RequestType {
        /**
         * Returned as the action to EditBankCardPresenter, whose switch chooses the handling.
         */
        int GetBankCardInfo = 0;
        /**
         * 解绑成功后页面带结果关闭
         */
        int DeleteBankCard = 2;
        /**
         * 保存开户城市后页面重新加载
         */
        int SaveBankCardCity = 8;
    }

    public interface IView extends IMvpView {
        void onGetBankCardInfoResult(BankCardDataBean bankCardDataBean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getBankCardInfo(String bid);

        void deleteBankCard(String bid);

        void checkBankAddressCardType(BankCardDataBean bankCardDataBean);
    }
}
