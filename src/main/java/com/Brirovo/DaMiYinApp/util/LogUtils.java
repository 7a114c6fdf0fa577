/*
 * Sends info messages to Logcat under one fixed tag and drops them unless AppParams.IS_FOR_TEST is
 * set.
 */
package com.Brirovo.DaMiYinApp.util;

import android.util.Log;

import com.Brirovo.DaMiYinApp.base.AppParams;

/**
 * 调试日志，只在测试包输出
 */
public class LogUtils {

    private static final String TAG = "hnc_app";

    public static void i(String msg) {
        if (AppParams.IS_FOR_TEST) {
            Log.i(TAG, msg);
        }
    }
}
