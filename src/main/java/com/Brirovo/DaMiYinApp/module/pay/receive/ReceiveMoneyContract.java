/*
 * Declares the collection screen's view, presenter and model interfaces and the two action codes
 * that tag its requests.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeResultBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderInfoBean;

/**
 * 收款：收款类型与生成收款单（分享链接）
 */
public class ReceiveMoneyContract {

    /**
     * Codes tagging the two user-API posts; the presenter's onSuccess and onError switch on them.
     */
    interface RequestType {
        int GetReceiveOrderType = 0;
        int SubmitOrder = 1;
    }

    public interface IView extends IMvpView {
        void onRequestTypeResult(ReceiveMoneyTypeResultBean bean);

        void onSubmitOrderResult(ReceiveOrderInfoBean bean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getReceiveOrderType();

        void submitOrder(String type, String name, String phone, String money, boolean isPreview);
    }

    interface IModel extends IMvpModel {
        void getReceiveOrderType();

        /**
         * The model takes only the four form values that get posted.
         */
        void submitOrder(String type, String name, String phone, String money);
    }
}
