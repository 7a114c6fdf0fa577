package com.Brirovo.DaMiYinApp.event;

/**
 * 支付成功，订单详情页刷新
 */
public class PayResultEvent extends BaseEvent {
}
