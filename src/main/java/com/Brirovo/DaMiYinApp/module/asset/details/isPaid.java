/*
 * Lists the ten string status codes of a recharge record, "0", "1" and "3" through "10", with "2"
 * left unused. The source-only StringDef Value lets lint flag String values marked with it that
 * are not one of these constants. Nothing is checked at run time, and no other code shown here
 * reads these constants.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 充值状态
 */
public interface isPaid {
    /**
     * SOURCE retention drops the annotation at compile time, so only static analysis sees it.
     */
    @StringDef({
            Unconfirmed,
            Completed,
            Rejected,
            SubmittedPayment,
            PaymentCancelled,
            AbnormalPayment,
            WaitingForMatch,
            MatchException,
            MatchTimeout,
            AlreadyUsedForCharge

    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Value {

    }


    /**
     * 未确认
     */
    String Unconfirmed = "0";

    /**
     * 已完成
     */
    String Completed = "1";

    /**
     * 已驳回
     */
    String Rejected = "3";


    /**
     * 已提交付款
     */
    String SubmittedPayment = "4";

    /**
     * 付款取消
     */
    String PaymentCancelled = "5";

    /**
     * 付款异常
     */
    String AbnormalPayment = "6";

    /**
     * 等待匹配
     */
    String WaitingForMatch = "7";

    /**
     * 匹配异常
     */
    String MatchException = "8";


    /**
     * 匹配超时
     */
    String MatchTimeout = "9";


    /**
     * 已用于充值
     */
    String AlreadyUsedForCharge = "10";

}
