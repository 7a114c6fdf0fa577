/*
 * Resolves strings, colours and resources through the application context in SystemUtil.sContext,
 * so it works without an activity but needs that context set beforehand.
 */
package com.Brirovo.DaMiYinApp.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;

/**
 * 通过Application上下文取资源
 */
public class UIUtils {

    public static Context getContext() {
        return SystemUtil.sContext;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getColor(int colorResId) {
        // ContextCompat chooses the theme-aware getColor on newer API levels and the older call
        // below them.
        return ContextCompat.getColor(getContext(), colorResId);
    }
}
