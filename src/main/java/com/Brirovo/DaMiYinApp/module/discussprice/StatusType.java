/*
 * String status codes "0" to "5" for discuss-price orders, with the nested source-retained
 * StringDef letting lint restrict annotated values to exactly these six.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StatusType {
    /**
     * 待确认
     */
    @Value
    String ToBeConfirmed = "0";
    /**
     * 已确认
     */
    @Value
    String Confirmed = "1";
    /**
     * 商家取消
     */
    @Value
    String SupplierCancellation = "2";
    /**
     * 顾客取消
     */
    @Value
    String CustomerCancellation = "3";
    /**
     * 已下单
     */
    @Value
    String OrderPlaced = "4";
    /**
     * 已过期
     */
    @Value
    String Expired = "5";

    /**
     * Only checked at compile time; at runtime these are plain strings.
     */
    @StringDef({
            ToBeConfirmed,
            Confirmed,
            SupplierCancellation,
            CustomerCancellation,
            OrderPlaced,
            Expired
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Value {
    }

}
