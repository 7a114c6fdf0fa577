/*
 * Declares the bank card list contract. It defines request ids for the first page, the next page
 * and the city save. Presenter calls take the select-mode flag, and separate view callbacks either
 * replace the list or extend it.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.List;

/**
 * 我的银行卡列表
 */
public class BankCardListContract {

    /**
     * These ids come back as the action in BankCardListPresenter.onSuccess and choose the branch
     * there.
     */
    interface RequestType {
        int LoadInitList = 0;
        int LoadMoreList = 1;
        /**
         * 保存开户城市，成功后页面重新加载
         */
        int SaveBankCardCity = 2;
    }

    public interface IView extends IMvpView {
        void initBankCardListData(List<BankCardDataBean> datas);

        void initMoreBankCardData(List<BankCardDataBean> datas);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadInitListData(boolean isSelect);

        void loadMoreListData(boolean isSelect);

        void saveBankCardCityInfo(BankCardDataBean bankCardDataBean);
    }
}
