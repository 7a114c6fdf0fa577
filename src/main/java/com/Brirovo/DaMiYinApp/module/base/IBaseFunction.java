package com.Brirovo.DaMiYinApp.module.base;

import android.support.annotation.ColorRes;

/**
 * BaseActivity和BaseProFragment共有的功能
 */
public interface IBaseFunction {

    /**
     * 根据登录状态显示或隐藏登录引导
     */
    void handleLoginGuideDisplay();

    /**
     * 设置登录引导的标题
     */
    void setLoginGuideTitle(String title);

    /**
     * 登录状态改变
     */
    void onLoginStatusChange(boolean isLogin);

    /**
     * 设置Toolbar背景色
     */
    void setToolbarBgColor(@ColorRes int bgColor);

    /**
     * 设置Toolbar标题颜色
     */
    void setToolbarTitleColor(@ColorRes int titleColor);
}
