/*
 * Ties the need-order detail screen to its presenter and model. The view calls the IPresenter
 * methods, and the presenter forwards each one to the matching IModel call. Results come back to
 * the view through the IView callbacks.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;

import java.util.List;
import java.util.Map;

/**
 * 需求单（议价）详情 MVP Contract
 */
public class DiscussPriceOrderDetailContract {

    /**
     * Callbacks the presenter drives once a request ends. updateOrderInfo, updateGoods and
     * updateBargain come together from a single detail load.
     */
    interface IView extends IMvpView {
        /** 需求单信息 */
        void updateOrderInfo(DiscussPriceOrderDataBean discussPriceOrderDataBean);
        /** 商品列表 */
        void updateGoods(List<GoodsDataBean> goodsDataBeans);
        /** 议价记录 */
        void updateBargain(List<DiscussPriceRecordBean> discussPriceRecordBeans);
        /** 操作完成后刷新界面 */
        void updateDisplay();
        /** 下单成功，去确认订单 */
        void allerOrders(DiscussPriceOrderedDataBean discussPriceOrderedDataBean);
        /** 下单失败（供应商已改价） */
        void OrderFailed(DiscussPriceOrderedDataBean OrderFailedDataBean);
    }

    /**
     * Each call turns on the loading indicator before handing its arguments to the model.
     */
    interface IPresenter extends IMvpPresenter<IView> {
        void updateOrderInfo(String xqid);
        void submitDiscussPrice(Map<String, Object> params);
        void orderRequest(Map<String, Object> params);
        void cancelDiscussPriceOrder(Map<String, Object> params);
    }

    /**
     * Public, unlike the other two interfaces, so DiscussPriceWebService in the parent package can
     * implement it.
     */
    public interface IModel extends IMvpModel {
        /**
         * Receives the xqid the view passed to IPresenter.updateOrderInfo.
         */
        void getOrderInfo(String xqid);
        void submitDiscussPrice(Map<String, Object> params);
        void orderRequest(Map<String, Object> params);
        void cancelDiscussPriceOrder(Map<String, Object> params);
    }
}
