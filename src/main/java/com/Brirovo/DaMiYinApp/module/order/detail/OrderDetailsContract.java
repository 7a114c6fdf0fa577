/*
 * Declares the view, presenter and model contracts for the order-detail screen. The presenter and
 * model declare the same four operations with the same parameters, so the presenter can pass each
 * call straight through. Results reach the view only through initOrderInfo and
 * onSubstituteSubmitOrderResult.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderResultBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;

/**
 * 订单详情：详情、取消、代客下单、确认收货
 */
public class OrderDetailsContract {

    public interface IView extends IMvpView {
        void initOrderInfo(OrderInfoBean orderInfoBean);

        /**
         * Receives the parsed substitute-order data; a null bean is possible if the reply has no
         * data.
         */
        void onSubstituteSubmitOrderResult(SubstituteSubmitOrderResultBean resultBean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * isSupplierOrderFuncModule is passed through unchanged to the model's request.
         */
        void getOrderInfo(@NonNull String orderId, boolean isSupplierOrderFuncModule);

        void cancelOrder(@NonNull String orderId);

        void substituteSubmitOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String customId);

        void confirmReceipt(@NonNull String orderId);
    }

    interface IModel extends IMvpModel {
        void getOrderInfo(@NonNull String orderId, boolean isSupplierOrderFuncModule);

        void cancelOrder(@NonNull String orderId);

        void substituteSubmitOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String customId);

        void confirmReceipt(@NonNull String orderId);
    }
}
