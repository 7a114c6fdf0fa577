/*
 * Builds and sends the HTTP requests for the product-parameters screen. Each method starts from
 * the shared base parameters, sets the "act" action name and any caller values, and posts to one
 * API endpoint. It also passes the result class to parse into and a request-type code. The replies
 * go to the callback given in the constructor, where the presenter tells them apart by result
 * class.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersContract.RequestType;

import java.util.Map;

/**
 * 商品参数、报价、下单接口（同旧版 Offer22Activity / CustomizeOnDemandActivity 的请求）
 */
public class OfferProductParametersWebService extends BaseWebService implements OfferProductParametersContract.IModel {

    public OfferProductParametersWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    /** 商品参数 goods.php goods_attribute */
    @Override
    public void getProductParameters(String goodsId, String goodsAuto) {
        // A fresh base map is taken for each call, so values from earlier requests do not carry
        // over.
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "goods_attribute");
        params.put("goodsid", goodsId);
        params.put("goodsauto", goodsAuto);
        post(RequestApiManager.getInstance().getGoodsApi(), params, OfferProductParametersServerResult.class, RequestType.ProductParameters);
    }

    /** 同一分类下的商品 index.php categories */
    @Override
    public void loadCategoryList(String opcatId) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "categories");
        params.put("catid", opcatId);
        post(RequestApiManager.getInstance().getIndexApi(), params, OfferPriceGoodsServerResult.class, RequestType.CategoryList);
    }

    /** 可报价的供应商数量 supplier_price.php */
    @Override
    public void getOfferPriceNum(Map<String, Object> requestParams) {
        // "act" is set before the caller's map is merged, so a caller entry with the key "act"
        // would replace the action name here.
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "supplier_count");
        params.putAll(requestParams);
        post(RequestApiManager.getInstance().getSupplierPriceApi(), params, OfferPriceNumServerResult.class, RequestType.OfferPriceNum);
    }

    /** 按需定制商品下单 order.php check_order */
    @Override
    public void goOrder(Map<String, Object> requestParams) {
        // Same order as the supplier count: the caller's values are merged after "act" and can
        // override it.
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "check_order");
        params.putAll(requestParams);
        post(RequestApiManager.getInstance().getOrderApi(), params, DiscussPriceOrderedServerResult.class, RequestType.Order);
    }

    /**
     * 报价：多供应商报价 supplier_price.php supplier_ladder_price，平台报价 goods.php ladder_price
     */
    @Override
    public void initQuote(Map<String, Object> requestParams, boolean isQuotation) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Here the caller's map is merged first and "act" is written afterwards, so the chosen
        // action always wins.
        params.putAll(requestParams);
        if (isQuotation) {
            params.put("act", "supplier_ladder_price");
            // Both quote modes use RequestType.Quote. The presenter tells them apart only by the
            // result class, SelectingSuppliersServerResult versus
            // OfferPlatformQuoteResultsPageServerResult.
            post(RequestApiManager.getInstance().getSupplierPriceApi(), params, SelectingSuppliersServerResult.class, RequestType.Quote);
        } else {
            params.put("act", "ladder_price");
            post(RequestApiManager.getInstance().getGoodsApi(), params, OfferPlatformQuoteResultsPageServerResult.class, RequestType.Quote);
        }
    }
}
