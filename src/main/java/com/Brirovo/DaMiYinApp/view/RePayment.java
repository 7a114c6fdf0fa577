package com.Brirovo.DaMiYinApp.view;

/**
 * 订单列表按钮回调，position 为列表中的位置
 */
public interface RePayment {

    /**
     * 重新支付
     */
    void onRePayment(int position);

    /**
     * 查看详情
     */
    void onViewTheDetails(int position);

    /**
     * 取消订单 / 确认收货
     */
    void onCancel(int position);
}
