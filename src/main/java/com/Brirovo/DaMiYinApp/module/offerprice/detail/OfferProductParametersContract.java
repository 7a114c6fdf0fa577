/*
 * Contract for choosing product parameters and asking for a quote. The presenter requests the
 * parameters, the goods of a category, the count of matching suppliers, a quote and an order, and
 * each result comes back to the view through its own method. The request types tag those calls,
 * and the map-based calls carry a parameter map built by the caller.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;

import java.util.List;
import java.util.Map;

/**
 * 选择商品参数并报价 MVP Contract
 */
public class OfferProductParametersContract {

    /** The view shows the offer button after request 0 and closes the loading dialog after 3. */
    public interface RequestType {
        int ProductParameters = 0;
        int CategoryList = 1;
        int OfferPriceNum = 2;
        int Quote = 3;
        int Order = 4;
    }

    interface IView extends IMvpView {
        /**
         * The parsed result is given together with a sourceData string.
         */
        void initProductParameters(OfferProductParametersServerResult result, String sourceData);

        void initWhenTherePromotion(String threshold, String surplus);

        /**
         * Two quote result methods exist, one for a platform quote page and one for prices from
         * several suppliers.
         */
        void initPlatformQuoteResultsPage(OfferPlatformQuoteResultsPageDataBean response);

        void initMultiVendorQuoteResultsPage(SuppliersPriceDataBean response);

        void initOrder(DiscussPriceOrderedDataBean response);

        void initCategoryData(List<OfferPriceGoodsBean> data);

        void onGetOfferPriceNumResult(OfferPriceNumDataBean response);

        /**
         * The default address arrives as display text plus its province, city and district parts.
         */
        void setdisplayDefaultAddress(String text, String province, String city, String district);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getProductParameters(String goodsId, String goodsAuto);

        void loadCategoryList(String opcatId);

        void getOfferPriceNum(Map<String, Object> params);

        void goOrder(Map<String, Object> params);

        /**
         * isQuotation is passed to the model with the params.
         */
        void initQuote(Map<String, Object> params, boolean isQuotation);
    }

    /**
     * Each method matches a presenter method in name and arguments, so the presenter can forward
     * its calls unchanged.
     */
    public interface IModel extends IMvpModel {
        void getProductParameters(String goodsId, String goodsAuto);

        void loadCategoryList(String opcatId);

        void getOfferPriceNum(Map<String, Object> params);

        void goOrder(Map<String, Object> params);

        void initQuote(Map<String, Object> params, boolean isQuotation);
    }
}
