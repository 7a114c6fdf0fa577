package com.Brirovo.DaMiYinApp.event;

/**
 * 订单改变，订单列表刷新
 */
public class RefreshOrderListEvent extends BaseEvent {
}
