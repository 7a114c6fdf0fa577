/*
 * Presenter for the order-detail screen. Each user action sets the loading flag and passes the
 * call to OrderDetailsService, which is built with this presenter as its callback. Replies come
 * back tagged with an integer action code. Only the detail and substitute-order codes update the
 * view with data; every other success, and every error that carries a result, is shown as a toast
 * with the server message.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;

/**
 * 订单详情。请求码：0 详情，1 确认收货，2 取消订单，3 代客下单（与 OrderDetailsService 一致）
 */
public class OrderDetailsPresenter extends BasePresenter<OrderDetailsContract.IView> implements OrderDetailsContract.IPresenter {

    private final OrderDetailsService mService;

    public OrderDetailsPresenter() {
        mService = new OrderDetailsService(this);
    }

    @Override
    public void getOrderInfo(@NonNull String orderId, boolean isSupplierOrderFuncModule) {
        setNeedShowLoading(true);
        mService.getOrderInfo(orderId, isSupplierOrderFuncModule);
    }

    @Override
    public void cancelOrder(@NonNull String orderId) {
        setNeedShowLoading(true);
        mService.cancelOrder(orderId);
    }

    @Override
    public void substituteSubmitOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String customId) {
        setNeedShowLoading(true);
        mService.substituteSubmitOrder(orderId, supplierId, customId);
    }

    @Override
    public void confirmReceipt(@NonNull String orderId) {
        setNeedShowLoading(true);
        mService.confirmReceipt(orderId);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Success replies after the view has detached are ignored; this check comes before any
        // getView() call.
        if (!isViewAttached()) return;
        switch (action) {
            case 0:
                // The cast relies on the service always pairing code 0 with
                // OrderDetailServerResult; any other type here would throw ClassCastException.
                getView().initOrderInfo(((OrderDetailServerResult) result).getData());
                break;
            // Code 3 must likewise arrive as SubstituteSubmitOrderServerResult.
            case 3:
                getView().onSubstituteSubmitOrderResult(((SubstituteSubmitOrderServerResult) result).getData());
                break;
            // Confirm-receipt, cancel and any unexpected code only show the server message.
            default:
                showToast(result.getMessage());
                break;
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result on error produces no message.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
