/*
 * Defines the string codes for the custom-price list tabs, from "-1" for all records up to "3",
 * plus a StringDef annotation that restricts annotated parameters to these codes.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CustomPriceListTabType {
    String All = "-1";
    String WaitEnsure = "0";
    String Ensured = "1";
    String Ordered = "2";
    String Closed = "3";

    @StringDef({All, WaitEnsure, Ensured, Ordered, Closed})
    @Retention(RetentionPolicy.SOURCE)
    @interface Value {
    }
}
