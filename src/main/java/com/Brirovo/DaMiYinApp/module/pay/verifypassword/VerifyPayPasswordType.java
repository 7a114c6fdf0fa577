/*
 * Integer codes for the six pay password modes. VerifyPayPassword and SetPayPassword are also used
 * as request tags by the web service and checked in the fragment's onRequestFinish.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VerifyPayPasswordType {
    @Retention(RetentionPolicy.SOURCE)
    @interface Value {

    }

    /**
     * 校验用户密码
     */
    int VerifyPayPassword = 0;

    /**
     * 首次设置用户密码
     */
    int SetPayPassword = 1;

    /**
     * 首次设置用户密码确认
     */
    int SetConfirmPayPassword = 2;

    /**
     * 修改支付密码
     */
    int ModifyPayPassword = 3;

    /**
     * 修改支付密码确认
     */
    int ModifyConfirmPayPassword = 4;

    /**
     * 余额支付
     */
    int BalancePay = 5;
}
