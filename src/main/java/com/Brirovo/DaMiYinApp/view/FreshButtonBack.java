package com.Brirovo.DaMiYinApp.view;

/**
 * 账单明细列表按钮的回调（列表目前不调用任何方法）
 */
public interface FreshButtonBack {
}
