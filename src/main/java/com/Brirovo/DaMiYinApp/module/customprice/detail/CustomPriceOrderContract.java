/*
 * Declares the contract for the quotation detail screen. The view shows order info and
 * order-submit results, and the presenter exposes close, delete, order submit and the three
 * discuss actions. The model covers only what CustomPriceWebService serves, so the discuss submit
 * and cancel have no model method here; they go to DiscussPriceWebService.
 */
package com.Brirovo.DaMiYinApp.module.customprice.detail;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;

/**
 * 定制报价单详情 MVP Contract
 */
public class CustomPriceOrderContract {

    /**
     * Request codes the view switches on: 11 and 12 (custom-price discuss submit and reject) come
     * from DiscussPriceWebService; 13 and 100 also make the view post RefreshOrderListEvent.
     */
    public interface RequestType {
        /**
         * Close and ConfirmDiscuss share the value 13, so any code that switches on the action
         * treats a close and a confirmed discuss alike.
         */
        int Close = 13;
        int ConfirmDiscuss = 13;
        int Delete = 100;
        /**
         * SubmitOrder (14) is the one code CustomPriceOrderPresenter.onError checks, so a failed
         * submit still reaches onSubmitOrderResult, with a null bean.
         */
        int SubmitOrder = 14;
    }

    interface IView extends IMvpView {
        void onRequestOrderInfoResult(CustomPriceOrderDataBean orderDataBean);

        /**
         * orderedDataBean is null when the submit failed, and msg is then the server message or
         * null.
         */
        void onSubmitOrderResult(DiscussPriceOrderedDataBean orderedDataBean, String msg);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getCustomPriceOrderInfo(String qId);

        void closeCustomPriceOrder(String qId);

        void deleteCustomPriceOrder(String qId);

        void submitCustomPriceOrder(String qId, String supplierId);

        void submitCustomPriceDiscuss(String yjId, String price, String remark, String expectDay);

        void confirmCustomPriceDiscuss(String yjId);

        void cancelCustomPriceDiscuss(String yjId);
    }

    public interface IModel extends IMvpModel {
        void getCustomPriceOrderInfo(String qId);

        void closeCustomPriceOrder(String qId);

        void deleteCustomPriceOrder(String qId);

        void submitCustomPriceOrder(String qId, String supplierId);

        void confirmCustomPriceDiscuss(String yjId);
    }
}
