/*
 * Base for preference stores: the constructor asks the subclass which preferences file to use and
 * keeps it in mSharedPref for all reads and writes.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;

/**
 * SharedPreferences基类，子类通过{@link #createSharedPref(SharedPrefFactory)}选择文件
 */
public abstract class BaseSharedPref {

    protected SharedPreferences mSharedPref;

    protected BaseSharedPref() {
        // The subclass hook runs inside this constructor, before subclass field initialisers, and
        // needs SystemUtil.sContext already set.
        mSharedPref = createSharedPref(new SharedPrefFactory(SystemUtil.sContext));
    }

    @NonNull
    abstract SharedPreferences createSharedPref(@NonNull SharedPrefFactory factory);
}
