package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * MVP中的V接口
 *
 */
@SuppressWarnings("all")
public interface IMvpView {
    /**
     * 获取绑定的Activity
     */
    @Nullable
    Activity getBindActivity();

    /**
     * View是否可见
     */
    boolean isVewVisible();

    /**
     * 显示全局Loading阴影窗
     */
    void showGlobalLoadingView();
    /**
     * 设置全局loading阴影窗提示文字
     *
     */
    void setGlobalLoadingMessage(String loadingMessage);
    /**
     * 关闭全局Loading阴影窗
     */
    void dismissGlobalLoadingView();

    /**
     * 网络错误处理
     *
     * @param action 请求标识符
     */
    void onRequestNetError(int action);

    /**
     * 请求结束后的处理
     *
     * @param action 请求标识符
     */
    void onRequestFinish(int action,boolean isSuccess);
}
