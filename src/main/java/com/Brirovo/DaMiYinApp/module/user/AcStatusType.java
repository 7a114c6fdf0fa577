/*
 * Holds the user verification status codes as string constants, plus a source-only annotation for
 * marking values that take them.
 */
package com.Brirovo.DaMiYinApp.module.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户认证状态
 */
public interface AcStatusType {

    String Unverified = "0";    //未认证
    String Verified = "1";  //认证成功
    String Verifying = "2"; //审核中
    String VerifyFail = "3";    //认证失败

    @Retention(RetentionPolicy.SOURCE)
    @interface Values {
    }
}
