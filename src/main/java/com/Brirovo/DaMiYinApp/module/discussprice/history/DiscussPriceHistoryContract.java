/*
 * Declares the three roles of the history screen: the view receives record lists, the presenter
 * starts one of two loads, and the model makes the matching server calls.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;

import java.util.List;

public class DiscussPriceHistoryContract {

    /**
     * Codes for the two loads; DiscussPriceHistoryPresenter's callbacks handle both codes the same
     * way.
     */
    public interface RequestType {
        int GetDiscussPriceHistory = 0;
        int GetCustomPriceDiscussPriceHistory = 1;
    }

    interface IPresenter extends IMvpPresenter<IView> {

        void initListData(@NonNull String orderId, @NonNull String supplierId);

        void initCustomPriceListData(@NonNull String qId);
    }

    public interface IModel extends IMvpModel {

        void getDiscussPriceHistory(@NonNull String orderId, @NonNull String supplierId);

        void getCustomPriceDiscussPriceHistory(@NonNull String qId);
    }

    interface IView extends IMvpView {

        void refreshListData(List<DiscussPriceRecordBean> recordBeans);
    }
}
