/*
 * Int codes for dialog kinds, which DialogFactory takes as its type argument. Of these, only INFO
 * changes the builder it returns.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogType {
    public static final int INFO = 0;
    public static final int WARNING = 1;
    public static final int ERROR = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {
    }
}
