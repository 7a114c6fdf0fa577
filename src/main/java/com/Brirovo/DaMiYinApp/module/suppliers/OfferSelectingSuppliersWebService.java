/*
 * Builds and posts the four supplier-selection requests. Each method starts from WebRequestUtil's
 * base parameters, copies in the caller's map, then sets its own fixed keys, and posts to an
 * endpoint from RequestApiManager with the result class to parse and an action code for the
 * callback. Because the fixed keys go in after putAll, they replace any key of the same name the
 * caller passed.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import java.util.Map;

/**
 * 选择供应商的请求：列表（supplier_price.php，act 由页面给出：supplier_ladder_price / quotation_ladder_price），
 * 下单 order.php check_order，砍价 demand.php add_bargaining_log，定制报价 quotation_order.php add_quotation
 */
public class OfferSelectingSuppliersWebService extends BaseWebService {

    public OfferSelectingSuppliersWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    /**
     * The caller supplies the action, so one method serves both the first page and load-more. The
     * act value also comes from the caller's map.
     */
    public void getSupplierList(Map<String, Object> requestParams, int page, int action) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.putAll(requestParams);
        // Set after putAll, so a "page" key in requestParams is overwritten. For example, a map
        // holding page 5 called with page 2 sends 2.
        params.put("page", page);
        post(RequestApiManager.getInstance().getSupplierPriceApi(), params, SelectingSuppliersServerResult.class, action);
    }

    public void submitOrder(Map<String, Object> requestParams) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.putAll(requestParams);
        // Fixed after the caller's values, so an "act" in requestParams never reaches this
        // request.
        params.put("act", "check_order");
        post(RequestApiManager.getInstance().getOrderApi(), params, DiscussPriceOrderedServerResult.class,
                OfferSelectSuppliersContract.RequestType.SubmitOrder);
    }

    public void submitDiscussPrice(Map<String, Object> requestParams) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.putAll(requestParams);
        // As with the order request, the fixed act replaces any caller value, and the reply is
        // parsed as DiscussPriceSubmitServerResult.
        params.put("act", "add_bargaining_log");
        post(RequestApiManager.getInstance().getDiscussPriceApi(), params, DiscussPriceSubmitServerResult.class,
                OfferSelectSuppliersContract.RequestType.SubmitDiscussPrice);
    }

    public void submitCustomPrice(Map<String, Object> requestParams) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.putAll(requestParams);
        // Uses a fixed act and the quotation endpoint, and the reply is parsed as
        // CustomPriceOrderDataSeverResult.
        params.put("act", "add_quotation");
        post(RequestApiManager.getInstance().getQuotationOrderApi(), params, CustomPriceOrderDataSeverResult.class,
                OfferSelectSuppliersContract.RequestType.SubmitCustomPrice);
    }
}
