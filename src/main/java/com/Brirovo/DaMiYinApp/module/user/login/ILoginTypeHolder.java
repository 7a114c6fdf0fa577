/*
 * Holds the string codes for the login modes (account/password, deprecated salesman, SMS) and a
 * source-only annotation for parameters that must take one of them.
 */
package com.Brirovo.DaMiYinApp.module.user.login;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ILoginTypeHolder {

    /** 帐号密码登录 */
    @LoginType
    String Normal = "1";
    /** 业务员登录 */
    @LoginType
    @Deprecated
    String Salesman = "2";
    /** 短信验证登录 */
    @LoginType
    String Sms = "3";

    @Retention(RetentionPolicy.SOURCE)
    @interface LoginType {
    }
}
