package com.Brirovo.DaMiYinApp.event;

/**
 * 首页商品改变，首页重新加载
 */
public class HomeGoodsChangeEvent extends BaseEvent {
}
