/*
 * Defines the MVP contract for the order lists. The view receives either a first page or an
 * appended page of orders, the presenter exposes one method per user action, and the model
 * performs the requests. RequestType codes identify each request, so the view can tell in its
 * finish callback which one completed. The model's list methods take the request code as an
 * argument, so one model method serves both the first load and the load-more variant of each list.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;

import java.util.List;

public class OrderListContract {

    /**
     * These are the codes compared in the fragment's onRequestFinish; the mutating ones (2, 3, 6,
     * 7) reload the list there when they succeed.
     */
    public interface RequestType {
        /**
         * 获取订单列表
         */
        int GetOrderList = 0;
        /**
         * 加载更多订单列表
         */
        int LoadMoreOrderList = 1;
        /**
         * 确认收货
         */
        int ConfirmReceiptOrder = 2;
        /**
         * 取消订单
         */
        int CancelOrder = 3;

        /**
         * 供应商销售订单
         */
        int GetSaleOrderList = 4;
        /**
         * 加载更多供应商销售订单
         */
        int LoadSaleMoreOrderList = 5;

        /**
         * 供应商销售订单发货
         */
        int SendGoods = 6;
        /*
         * 交易记录_米粒修改
         */
         int ChangeRiceGold = 7;
    }

    interface IView extends IMvpView {
        /**
         * In the fragment, this replaces the whole list with the first page, while
         * initMoreOrderListData appends a further page.
         */
        void initOrderListData(List<OrderInfoBean> list);

        void initMoreOrderListData(List<OrderInfoBean> list);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getOrderListData(String loadType, String orderType, String searchKey, boolean isBrokerSale);

        void loadMoreOrderListData(String loadType, String orderType, String searchKey, boolean isBrokerSale);

        void cancelOrder(String orderId);

        void confirmReceiptOrder(String orderId);

        void getSaleOrderListData(String loadType, String searchKey);

        void loadSaleMoreOrderListData(String loadType, String searchKey);

        void sendGoods(String orderSn);
        /**
         * 交易记录_米粒修改
         */
         void changeRiceGold(String id, String riceGold);
    }

    interface IModel extends IMvpModel {
        void getOrderListData(int requestType, String loadType, String orderType, String searchKey, boolean isBrokerSale);

        void cancelOrder(String orderId);

        void confirmReceiptOrder(String orderId);

        void getSaleOrderListData(int requestType, String loadType, String searchKey);

        void sendGoods(String orderSn);
        /**
         * 交易记录_米粒修改
         */

         void changeRiceGold(String id, String riceGold);
    }
}
