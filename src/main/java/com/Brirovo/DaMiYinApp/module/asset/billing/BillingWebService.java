/*
 * Builds the supplier API request for billing records. It either fetches one page of a settlement
 * type or, when an order number is given, looks up that order for the detail screen. The reply is
 * posted as BillingDetailListServerResult and reported to the callback under the caller's action
 * code.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailListServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

/**
 * 供应商结算中心（supplier.php supplier_account_list）：按结算状态分页，或按订单号查单条
 */
public class BillingWebService extends BaseWebService {

    public BillingWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    /**
     * @param type       {@link BillingType}
     * @param searchOrderSn 订单号，为空时不按订单号查
     */
    public void getBillingList(String type, int page, String searchOrderSn, int action) {
        String url = RequestApiManager.getInstance().getSupplierApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "supplier_account_list");
        params.put("type", type);
        params.put("page", page);
        // The page size is fixed at five and sent as a string, while the page number is sent as an
        // int.
        params.put("pagesize", "5");
        // A null or empty order number leaves the parameter out entirely instead of sending it
        // blank.
        if (!TextUtils.isEmpty(searchOrderSn)) {
            params.put("searchordersn", searchOrderSn);
        }
        post(url, params, BillingDetailListServerResult.class, action);
    }
}
