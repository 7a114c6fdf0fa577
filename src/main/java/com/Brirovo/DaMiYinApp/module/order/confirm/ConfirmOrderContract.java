/*
 * Defines the contract for the confirm-order screen: the view asks the presenter to load or
 * submit, the presenter calls the model, and each model reply comes back tagged with a RequestType
 * code that decides which view callback runs.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;

import java.util.ArrayList;
import java.util.Map;

class ConfirmOrderContract {
    /**
     * Codes passed as the request tag when posting and switched on in the presenter's onSuccess,
     * so each must stay distinct.
     */
    interface RequestType {
        int GetConfirmOrderInfo = 0;
        int SubmitConfirmOrder = 1;
    }

    interface IModel extends IMvpModel {
        void getConfirmOrderInfo(String qid, String supplierId, String gsid);

        void submitConfirmOrder(Map<String, Object> requestParams);
    }

    interface IView extends IMvpView {
        void onGetConfirmOrderInfoResult(DiscussPriceOrderedDataBean dataBean);

        void successfullyOrdered(ConfirmationDataBean dataBean);

        void prompt();

        void goNextView();
    }

    interface IPresenter extends IMvpPresenter<IView> {

        void submitConfirmOrder(Map<String, Object> requestParams);

        boolean conflictAddress(ArrayList<String> addressesList, String addr);

        void getConfirmOrderInfo(String qid, String supplierId, String gsid);
    }
}
