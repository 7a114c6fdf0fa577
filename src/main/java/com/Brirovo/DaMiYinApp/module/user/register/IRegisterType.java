/*
 * Groups fixed string codes, one for each flow named by a constant, with an empty source-only
 * Value annotation that compiling discards.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRegisterType {

    String Register = "zhuce";
    String ModifyPassword = "genggaimima";
    String ForgetPassword = "wangjimima";
    String SmsLogin = "duanxin";
    String PayPasswordVerify = "PayPasswordVerify";

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {
    }
}
