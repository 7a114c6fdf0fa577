/*
 * Presenter that turns order-screen actions into requests on OrderListService and sends each
 * response back to the view, or to a toast, by its request code. One page counter is shared by the
 * buyer list and the seller list. A fresh load resets it to 1, and each non-empty page that comes
 * back moves it up by one, so the next load-more asks for the following page. The service picks
 * the request code from the page number, so page 1 results reach initOrderListData and later pages
 * reach initMoreOrderListData. Action requests (confirm receipt, cancel, ship, change price) only
 * surface the server message.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderListServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

public class OrderListPresenter extends BasePresenter<OrderListContract.IView> implements OrderListContract.IPresenter {
    /**
     * 订单页—页码
     */
    private int mCurrentPage = 1;
    /**
     * 订单 Service
     */
    private final OrderListService mOrderListService;

    public OrderListPresenter() {
        super();
        // The presenter passes itself as the callback, so the service's results arrive in this
        // class's onSuccess and onError, tagged with the service's WHAT_ codes.
        this.mOrderListService = new OrderListService(this);
    }


    /**
     * 获取订单列表数据
     *
     * @param orderType 订单类型
     * @param searchOrderSn 搜索订单号
     */
    @Override
    public void getOrderListData(String type, String orderType, String searchOrderSn, boolean isSupplier) {
        // Only fresh loads and the action requests turn the loading flag on; load-more calls leave
        // it as it is.
        setNeedShowLoading(true);
        // Resetting to 1 makes the service tag the request WHAT_ORDER_LIST_1, so the view replaces
        // its list instead of appending to it.
        mCurrentPage = 1;

        mOrderListService.getOrderListData(mCurrentPage, type, orderType, searchOrderSn, isSupplier);
    }


    /**
     * 请求更多订单列表数据
     *
     * @param searchOrderSn 搜索订单号
     */
    @Override
    public void loadMoreOrderListData(String type, String orderType, String searchOrderSn, boolean isSupplier) {
        // Sends whatever page the last successful result left behind. If the first load came back
        // empty the counter is still 1, so this request is tagged as a first page and the view
        // receives initOrderListData instead of an append.
        mOrderListService.getOrderListData(mCurrentPage, type, orderType, searchOrderSn, isSupplier);
    }


    /**
     * 获取销售的订单列表数据
     */
    @Override
    public void getSaleOrderListData(String type, String orderSn) {
        setNeedShowLoading(true);
        // The sale list uses the same counter as the buyer list, so switching lists needs this
        // reset before any load-more.
        mCurrentPage = 1;

        mOrderListService.getSaleOrderListData(mCurrentPage, type, orderSn);
    }


    @Override
    public void loadSaleMoreOrderListData(String type, String orderSn) {
        // Same rule as loadMoreOrderListData: page 1 here is routed as WHAT_SUPPLIER_ORDER_LIST_1.
        mOrderListService.getSaleOrderListData(mCurrentPage, type, orderSn);
    }


    /**
     * 【我的订单】请求确认收货接口
     */
    @Override
    public void confirmReceiptOrder(String orderId) {
        setNeedShowLoading(true);
        mOrderListService.confirmReceiptOrder(orderId);
    }


    /**
     * 【我的订单】取消订单
     */
    @Override
    public void cancelOrder(String orderID) {
        setNeedShowLoading(true);
        mOrderListService.cancelOrder(orderID);
    }


    /**
     * 【我的销售订单】发货
     */
    @Override
    public void sendGoods(String orderID) {
        setNeedShowLoading(true);
        mOrderListService.sendGoods(orderID);
    }


    /**
     * 【我的销售订单】订单卖价
     */
    @Override
    public void changeRiceGold(String orderID, String riceGold) {
        setNeedShowLoading(true);
        mOrderListService.changeRiceGold(orderID, riceGold);
    }


    /**
     * 访问网络请求成功回调
     *
     * @param what   消息id
     * @param result 继承于BaseServerResult的子类对象
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int what, @NonNull BaseServerResult result) {
        super.onSuccess(what, result);
        // Results that arrive after the view has detached are dropped before getView is touched.
        if (!isViewAttached()) return;

        switch (what) {
            case OrderListService.WHAT_ORDER_LIST_1: {
                // 第一次请求订单列表
                List<OrderInfoBean> dataList = ((OrderListServerResult) result).getData();
                // The page only advances when items came back. For example, a first page with 20
                // items moves mCurrentPage from 1 to 2, and the next load-more requests page 2.
                if (!ArrayUtil.isEmpty(dataList))
                    mCurrentPage++;
                // The list goes to the view as received, even when it is empty.
                getView().initOrderListData(dataList);
                break;
            }
            case OrderListService.WHAT_ORDER_LIST_2: {
                // 加载更多订单列表
                List<OrderInfoBean> dataList = ((OrderListServerResult) result).getData();
                // On an empty later page the method returns without advancing the counter, so a
                // repeated load-more asks for the same page again.
                if (ArrayUtil.isEmpty(dataList)) {
                    showToast(R.string.order_list_no_more_data);
                    return;
                }
                mCurrentPage++;
                getView().initMoreOrderListData(dataList);
                break;
            }
            // Falls through to the cancel case; both show the server's message.
            case OrderListService.WHAT_CONFIRM_RECEIPT_ORDER:
                // 【我的订单】确认收货
            case OrderListService.WHAT_CANCEL_ORDER: {
                // 【我的订单】取消订单
                showToast(result.getMessage());
                break;
            }
            case OrderListService.WHAT_SUPPLIER_ORDER_LIST_1: {
                //供应商订单列表请求第一页
                List<OrderInfoBean> dataList = ((OrderListServerResult) result).getData();
                // Same paging rule as the buyer list, on the shared counter.
                if (!ArrayUtil.isEmpty(dataList))
                    mCurrentPage++;
                getView().initOrderListData(dataList);
                break;
            }
            case OrderListService.WHAT_SUPPLIER_ORDER_LIST_2: {
                //供应商订单列表加载页
                List<OrderInfoBean> dataList = ((OrderListServerResult) result).getData();
                // Same no-more-data handling as WHAT_ORDER_LIST_2.
                if (ArrayUtil.isEmpty(dataList)) {
                    showToast(R.string.order_list_no_more_data);
                    return;
                }
                mCurrentPage++;
                getView().initMoreOrderListData(dataList);
                break;
            }
            // Falls through; shipping and price changes both just show the server message.
            case OrderListService.WHAT_SEND_GOODS:
                //供应商发货
            case OrderListService.WHAT_CHANGE_RICE_GOLD: {
                //供应商修改卖价
                showToast(result.getMessage());
                break;
            }
        }
    }


    /**
     * 访问网络请求出错回调
     *
     * @param what   消息id
     * @param result 继承于BaseServerResult的子类对象
     */
    @Override
    public void onError(int what, @Nullable BaseServerResult result) {
        super.onError(what, result);

        switch (what) {
            // First-page failures hand null to initOrderListData. Load-more failures have no case,
            // so the view gets nothing and the page counter stays where it was.
            case OrderListService.WHAT_ORDER_LIST_1:
                // 第一次请求订单列表
            case OrderListService.WHAT_SUPPLIER_ORDER_LIST_1: {
                // 供应商订单列表请求第一页
                getView().initOrderListData(null);
                break;
            }
            case OrderListService.WHAT_CONFIRM_RECEIPT_ORDER:
            case OrderListService.WHAT_CANCEL_ORDER:
            case OrderListService.WHAT_SEND_GOODS:
            case OrderListService.WHAT_CHANGE_RICE_GOLD: {
                // The result is nullable here, so a toast appears only when the server returned a
                // body.
                if (result != null) {
                    showToast(result.getMessage());
                }
                break;
            }
        }
    }

}
