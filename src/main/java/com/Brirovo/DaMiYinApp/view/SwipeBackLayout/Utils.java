/*
 * Tries to make an Activity window translucent through reflection, first with a public
 * setTranslucent(boolean). If that fails, it uses a declared convertToTranslucent that takes a
 * TranslucentConversionListener and, where it exists, an ActivityOptions. Every failure is
 * swallowed, so the call never throws and may leave the window unchanged.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * 滑动关闭时让 Activity 窗口变为半透明，露出下面的页面
 */
public class Utils {

    /**
     * Private constructor; the class holds only static helpers.
     */
    private Utils() {
    }

    /**
     * 把 Activity 转为半透明窗口。系统没有对应方法时什么也不做。
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            // A successful call returns at once, so the reflective fallback below runs only when
            // this lookup or call fails.
            Method setTranslucent = Activity.class.getMethod("setTranslucent", boolean.class);
            setTranslucent.invoke(activity, true);
            return;
        } catch (Throwable ignored) {
            // 旧系统没有公开方法，改用隐藏方法
        }
        try {
            Class<?> translucentConversionListenerClazz = null;
            // The listener type is found by simple-name match among Activity's nested classes;
            // with no match the method returns without converting.
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            if (translucentConversionListenerClazz == null) {
                return;
            }
            Method convertToTranslucent;
            // The two-argument form is tried first, and the single-argument form only when it is
            // absent; null is passed for both the listener and the options.
            try {
                Class<?> activityOptionsClazz = Class.forName("android.app.ActivityOptions");
                convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz, activityOptionsClazz);
                convertToTranslucent.setAccessible(true);
                convertToTranslucent.invoke(activity, null, null);
            } catch (NoSuchMethodException e) {
                convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz);
                convertToTranslucent.setAccessible(true);
                // Wrapping null in an array passes one null argument instead of a null argument
                // array.
                convertToTranslucent.invoke(activity, new Object[]{null});
            }
        } catch (Throwable ignored) {
            // 转换失败时窗口保持不透明，关闭动画照常进行
        }
    }
}
