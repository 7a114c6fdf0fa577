/*
 * Declares the request codes and MVP interfaces for choosing a supplier: paging the supplier price
 * list, placing an order directly, bargaining, and asking for a custom quote. Each RequestType
 * code travels with its request and comes back as the action in the presenter's callbacks, where
 * it decides which view method gets the result.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import java.util.Map;

/**
 * 选择供应商：供应商报价列表、直接下单、多家砍价、定制报价
 */
public class OfferSelectSuppliersContract {

    /**
     * The values must stay distinct because the presenter switches on them to choose the result
     * cast and the view method.
     */
    interface RequestType {
        /**
         * 供应商列表第一页（失败时页面清空列表）
         */
        int GetSupplierList = 0;
        /**
         * Uses the same request as GetSupplierList, so only this code tells a further page from
         * the first.
         */
        int LoadMoreSupplier = 1;
        int SubmitOrder = 2;
        int SubmitDiscussPrice = 3;
        int SubmitCustomPrice = 4;
    }

    public interface IView extends IMvpView {
        void onSubmitDiscussPriceResult(DiscussPriceSubmitServerResult serverResult);

        void onInitSupplierList(SuppliersPriceDataBean bean);

        void onLoadMoreSupplier(SuppliersPriceDataBean bean);

        void onSubmitOrderResult(DiscussPriceOrderedDataBean bean);

        void onSubmitCustomPriceResult(CustomPriceOrderDataBean bean);
    }

    /**
     * Package-private, so only the suppliers package can use it. setCurrentPage lets the screen
     * set the page that the next load-more asks for.
     */
    interface IPresenter extends IMvpPresenter<IView> {
        void getSupplierList(Map<String, Object> params);

        void loadMoreSupplier(Map<String, Object> params);

        void setCurrentPage(int page);

        void submitOrder(Map<String, Object> params);

        void submitDiscussPrice(Map<String, Object> params);

        void submitCustomPrice(Map<String, Object> params);
    }
}
