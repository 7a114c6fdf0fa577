/*
 * Lists the three payment status codes as strings, with a source-only StringDef annotation
 * restricting annotated values to them.
 */
package com.Brirovo.DaMiYinApp.module.order;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OrderPaymentStatus {

    String Unpaid = "0";
    String InPayment = "1";
    String AlreadyPaid = "2";

    @StringDef(value = {Unpaid, InPayment, AlreadyPaid})
    @Retention(RetentionPolicy.SOURCE)
    @interface Values {
    }
}
