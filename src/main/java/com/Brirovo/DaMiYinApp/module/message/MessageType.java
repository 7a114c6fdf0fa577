/*
 * Holds the message type codes "1" and "2". The source-retained @StringDef Value lets lint
 * restrict annotated String values to these two.
 */
package com.Brirovo.DaMiYinApp.module.message;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageType {
    public static final String DISCUSS_PRICE = "1";
    public static final String RECEIVE_MONEY = "2";

    @StringDef({DISCUSS_PRICE, RECEIVE_MONEY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
