/*
 * Builds and posts the order requests for both the buyer side and the supplier side. Each method
 * starts from WebRequestUtil.getBaseParams, sets "act" to choose the server operation, and adds
 * its own fields. It then posts to the order API or the supplier API with the result class to
 * parse into and a WHAT_ code. The callback given to the constructor receives the outcome under
 * that code. For list requests the code is derived from the page number, so the callback can tell
 * a first page from an appended one.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderListServerResult;

import java.util.Map;

public class OrderListService extends BaseWebService implements OrderListContract.IModel {

    /**
     * 请求订单列表数据 第1页
     */
    public static final int WHAT_ORDER_LIST_1 = 0;
    /**
     * 请求订单列表数据 第2页以上
     */
    public static final int WHAT_ORDER_LIST_2 = 1;
    /**
     *【我的订单】请求确认收货接口
     */
    public static final int WHAT_CONFIRM_RECEIPT_ORDER = 2;

    /**
     * 【我的订单】取消订单
     */
    public static final int WHAT_CANCEL_ORDER = 3;
    /**
     * 【第一页】我的销售订单列表
     */
    public static final int WHAT_SUPPLIER_ORDER_LIST_1 = 4;
    /**
     * 【其他页】我的销售订单列表
     */
    public static final int WHAT_SUPPLIER_ORDER_LIST_2 = 5;
    /**
     * 【我的销售订单】发货
     */
    public static final int WHAT_SEND_GOODS = 6;
    /**
     * 【我的销售订单】改卖价
     */
    public static final int WHAT_CHANGE_RICE_GOLD = 7;


    public OrderListService(IServerResultCallback callback) {
        // In this module the callback is the OrderListPresenter, which switches on the WHAT_
        // constants declared above.
        super(callback);
    }

    /**
     * 获取订单列表数据
     *
     * @param page          页码
     * @param orderType     订单类型
     * @param searchOrderSn 搜索订单号
     */
    @Override
    public void getOrderListData(int page, String type, String orderType, String searchOrderSn, boolean isSupplier) {
        // Both buyer and supplier lists go to the order API; isSupplier only changes the act
        // value.
        String url = RequestApiManager.getInstance().getOrderApi();

        String eventAct;
        if (isSupplier){
            eventAct = "sales_order_list";
        }else {
            eventAct = "order_list";
        }
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", eventAct);
        // The page size is sent as the string "20", while page itself is sent as an int.
        params.put("limit", "20");
        // The order type and search keys are left out when null or empty, but type is always put,
        // even when null.
        if (!TextUtils.isEmpty(orderType)) {
            params.put("ordertype", orderType);
        }
        if (!TextUtils.isEmpty(searchOrderSn)) {
            params.put("search", searchOrderSn);
        }

        params.put("type", type);
        params.put("page", page);

        // Page 1 maps to 0 and any other page to 1, regardless of isSupplier. For example,
        // isSupplier true with page 3 sends act "sales_order_list" with code WHAT_ORDER_LIST_2.
        int what = page == 1 ? WHAT_ORDER_LIST_1 : WHAT_ORDER_LIST_2;

        post(url, params, OrderListServerResult.class, what);
    }

    /**
     *【我的订单】请求确认收货接口
     */
    @Override
    public void confirmReceiptOrder(String orderId){
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Confirming receipt goes through the certificate-upload operation with uploadtype 0 and
        // action "add"; the reply is parsed as a CommonServerResult.
        params.put("act", "upload_order_certificate");
        params.put("orderid", orderId);
        params.put("uploadtype", 0);
        params.put("action", "add");
        post(url, params, CommonServerResult.class, WHAT_CONFIRM_RECEIPT_ORDER);
    }

    /**
     * 【我的订单】取消订单
     */
    @Override
    public void cancelOrder(String orderId){
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Cancelling uses the same order API and uploadtype 0, but without the action field.
        params.put("act", "cancel_order");
        params.put("orderid", orderId);
        params.put("uploadtype", 0);
        post(url, params, CommonServerResult.class, WHAT_CANCEL_ORDER);
    }

    /**
     * 获取供应商订单列表数据
     */
    @Override
    public void getSaleOrderListData(int page, String action, String orderSn) {
        // The sale list uses the supplier API and its own request codes 4 and 5, so the presenter
        // handles it in separate cases.
        String url = RequestApiManager.getInstance().getSupplierApi();
        String actt = "supplier_order_list";
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", actt);
        params.put("limit", "20");
        params.put("type", action);
        params.put("page", page);
        // The search key here is "searchordersn", not the "search" key used by getOrderListData.
        if (!TextUtils.isEmpty(orderSn))
            params.put("searchordersn", orderSn);

        // Page 1 gives WHAT_SUPPLIER_ORDER_LIST_1 (4); page 2 and later give
        // WHAT_SUPPLIER_ORDER_LIST_2 (5).
        int what = page == 1 ? WHAT_SUPPLIER_ORDER_LIST_1 : WHAT_SUPPLIER_ORDER_LIST_2;

        post(url, params, OrderListServerResult.class, what);
    }

    /**
     * 供应商发货
     * @param orderSn 订单号
     */
    @Override
    public void sendGoods(String orderSn) {
        String url = RequestApiManager.getInstance().getSupplierApi();
        String actt = "supplier_send_goods";
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", actt);
        // The presenter passes its order id argument straight through, and it is sent under the
        // "ordersn" key.
        params.put("ordersn", orderSn);
        post(url, params, CommonServerResult.class, WHAT_SEND_GOODS);
    }

    /**
     * 供应商改卖价
     * @param orderSn 订单号
     * @param changeRiceGold 卖价
     */
    @Override
    public void changeRiceGold(String orderSn, String changeRiceGold) {
        String url = RequestApiManager.getInstance().getSupplierApi();
        String actt = "change_rice_gold";
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", actt);
        // The new price is sent as the string it was given; nothing is parsed or checked here.
        params.put("changericegold", changeRiceGold);
        params.put("ordersn", orderSn);
        post(url, params, CommonServerResult.class, WHAT_CHANGE_RICE_GOLD);
    }
}
