/*
 * Holds the three string codes for the billing centre filter, with a source-only StringDef
 * annotation that lets lint check String values marked with Value against them.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 计费中心
 */
public interface BillingType {
    @StringDef({

            All,
            PendingSettlement,
            Settled
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Value {

    }

    String All = "0";   //全部
    String PendingSettlement = "1";   // 待结算
    String Settled = "2";    // 已结算
}
