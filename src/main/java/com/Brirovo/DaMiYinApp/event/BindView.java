/*
 * Runtime-retained annotation for fields, holding one Android view id as its value, readable
 * through reflection.
 */
package com.Brirovo.DaMiYinApp.event;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    @IdRes
    int value();
}
