/*
 * Lists the seven string codes for the kind of funds movement, from "0" to "7" with "3" unused,
 * each marked in its Javadoc. The source-only StringDef Value lets lint check String values marked
 * with it against these codes.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 充值类型
 */
public interface processtype {
    /**
     * Annotation array initialisers accept the trailing comma after Charge, so it has no effect.
     */
    @StringDef({
            OnlineRecharge,     //在线充值
            withdraw,           //提现
            OfflineRecharge,    //线下充值
            OrderReturn,        //订单退货
            SystemAccounting,   //系统记账
            BackgroundOperation,//后台操作
            Charge,             //扣费

    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Value {

    }

    /**
     * 在线充值
     */
    String OnlineRecharge = "0";

    /**
     * 提现
     */
    String withdraw = "1";

    /**
     * 线下充值
     */
    String OfflineRecharge = "2";

    /**
     * 订单退货
     */
    String OrderReturn = "4";

    /**
     * 系统记账
     */
    String SystemAccounting = "5";

    /**
     * 后台操作
     */

    String BackgroundOperation = "6";

    /**
     * 扣费
     */

    String Charge = "7";

}
