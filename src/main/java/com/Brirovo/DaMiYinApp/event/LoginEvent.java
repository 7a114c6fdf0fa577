/*
 * Carries one login flag, fixed at construction, telling subscribers whether the user is now
 * logged in.
 */
package com.Brirovo.DaMiYinApp.event;

/**
 * 登录状态改变事件
 */
public class LoginEvent extends BaseEvent {

    private boolean mIsLogin;

    public LoginEvent(boolean isLogin) {
        mIsLogin = isLogin;
    }

    public boolean isLogin() {
        return mIsLogin;
    }
}
