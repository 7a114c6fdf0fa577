package com.Brirovo.DaMiYinApp.module.user;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

/**
 * User account requests: password login, SMS login, logout, and loading the personal center data.
 */
public interface IUserModel extends IMvpModel {

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     * @param userType 用户类型
     */
    void login(String userName, String password, String userType);

    /**
     * 登录
     *
     * @param mobilePhone 手机号码
     * @param smsCode     验证码
     */
    void smsLogin(String mobilePhone, String smsCode);

    /**
     * 登出
     */
    void logout();

    /**
     * 获取个人中心信息
     */
    void getMyTabInfo();
}
