/*
 * Sends the detail screen's four requests through a DiscussPriceWebService, turning on the loading
 * indicator first. Each reply is routed back by its result class: order data fills the view, a
 * submit or common result shows a toast and refreshes, and an order result opens confirmation. A
 * failed order that comes back with data lets the view show the supplier's changed offer; any
 * other failure only shows the server message.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceWebService;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import java.util.List;
import java.util.Map;

/**
 * 需求单详情 Presenter：加载详情、议价、下单、取消议价
 */
public class DiscussPriceOrderDetailPresenter extends BasePresenter<DiscussPriceOrderDetailContract.IView> implements DiscussPriceOrderDetailContract.IPresenter {

    private final DiscussPriceOrderDetailContract.IModel mModel;

    public DiscussPriceOrderDetailPresenter() {
        // The model is given this presenter, and its replies come back through onSuccess and
        // onError.
        mModel = new DiscussPriceWebService(this);
    }

    @Override
    public void updateOrderInfo(String xqid) {
        setNeedShowLoading(true);
        mModel.getOrderInfo(xqid);
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> params) {
        setNeedShowLoading(true);
        mModel.submitDiscussPrice(params);
    }

    @Override
    public void orderRequest(Map<String, Object> params) {
        setNeedShowLoading(true);
        mModel.orderRequest(params);
    }

    @Override
    public void cancelDiscussPriceOrder(Map<String, Object> params) {
        setNeedShowLoading(true);
        mModel.cancelDiscussPriceOrder(params);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        // The base class runs first; the view check below then skips all work once the screen has
        // detached.
        super.onSuccess(requestType, result);
        if (!isViewAttached()) return;
        if (result instanceof DiscussPriceOrderServerResult) {
            List<DiscussPriceOrderDataBean> orderList = ((DiscussPriceOrderServerResult) result).getOrderList();
            // An empty list leaves the screen as it was and only shows the server message.
            if (orderList == null || orderList.isEmpty()) {
                showToast(result.getMessage());
                return;
            }
            // Only the first order is used, and it also carries its goods list and bargain log.
            DiscussPriceOrderDataBean orderDataBean = orderList.get(0);
            getView().updateOrderInfo(orderDataBean);
            getView().updateGoods(orderDataBean.getGoodslist());
            getView().updateBargain(orderDataBean.getYjlog());
        } else if (result instanceof DiscussPriceSubmitServerResult) {
            showToast(R.string.discuss_price_success);
            getView().updateDisplay();
        } else if (result instanceof DiscussPriceOrderedServerResult) {
            getView().allerOrders(((DiscussPriceOrderedServerResult) result).getOrderList());
        } else if (result instanceof CommonServerResult) {
            showToast(result.getMessage());
            getView().updateDisplay();
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // Without a result there is no message to show, so nothing happens.
        if (!isViewAttached() || result == null) return;
        // 下单失败且带回数据：供应商已修改报价
        if (result instanceof DiscussPriceOrderedServerResult && ((DiscussPriceOrderedServerResult) result).getOrderList() != null) {
            getView().OrderFailed(((DiscussPriceOrderedServerResult) result).getOrderList());
        } else {
            showToast(result.getMessage());
        }
    }
}
