/*
 * String codes carried in ACActivity's "mark" extra that decide where the user goes after
 * submitting or on back.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AcReturnType {
    //首页
    String HomeTab = "2";
    //我的界面进入AC页面
    String MyTab = "4";
    //返回首页
    String ToHomeTab = "3";
    //返回上一个页面
    String ToLastView = "5";

    @Retention(RetentionPolicy.SOURCE)
    @interface Values {}
}
