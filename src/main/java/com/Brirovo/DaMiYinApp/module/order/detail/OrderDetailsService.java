/*
 * Builds the order detail, cancel, substitute-confirm and receipt-confirm requests, each from the
 * base parameters plus an act and the order id. Each post carries a numeric code the result
 * callback receives to tell replies apart: 0 detail, 1 receipt confirm, 2 cancel, 3 substitute
 * submit.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class OrderDetailsService extends BaseWebService implements OrderDetailsContract.IModel {

    protected OrderDetailsService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getOrderInfo(@NonNull String orderId, boolean isSupplierOrderFuncModule) {
        // Only the supplier-module flag together with a supplier user picks the supplier API;
        // every other combination uses the order API.
        String url = isSupplierOrderFuncModule && UserSharedPref.getInstance().isSupplier()
                ? RequestApiManager.getInstance().getSupplierApi()
                : RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Three outcomes: flag true and supplier gives supplier_order_detail, flag true and not
        // supplier gives sales_order_detail, flag false gives order_detail whatever the user role.
        params.put("act", isSupplierOrderFuncModule ?
                UserSharedPref.getInstance().isSupplier() ? "supplier_order_detail" : "sales_order_detail"
                : "order_detail");
        params.put("orderid", orderId);
        post(url, params, OrderDetailServerResult.class, 0);
    }

    @Override
    public void cancelOrder(@NonNull String orderId) {
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "cancel_order");
        params.put("orderid", orderId);
        post(url, params, CommonServerResult.class, 2);
    }

    @Override
    public void substituteSubmitOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String customId) {
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Sends the supplier and custom ids along with the order id; the reply parses as
        // SubstituteSubmitOrderServerResult under code 3.
        params.put("act", "help_confirm_order");
        params.put("orderid", orderId);
        params.put("supplierid", supplierId);
        params.put("customid", customId);
        post(url, params, SubstituteSubmitOrderServerResult.class, 3);
    }

    @Override
    public void confirmReceipt(@NonNull String orderId) {
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "upload_order_certificate");
        params.put("orderid", orderId);
        // This request posts act upload_order_certificate with uploadtype 0 and action add,
        // answered under code 1.
        params.put("uploadtype", 0);
        params.put("action", "add");
        post(url, params, CommonServerResult.class, 1);
    }
}
