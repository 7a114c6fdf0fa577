package com.Brirovo.DaMiYinApp.view.multipleClick;

/**
 * 标记接口：实现它的控件允许被连续快速点击（不做防重复点击处理）
 */
public interface ICustomMultipleClick {
}
