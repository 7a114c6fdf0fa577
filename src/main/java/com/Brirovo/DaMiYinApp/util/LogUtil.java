/*
 * Wraps Android's Log so that the level methods print only when AppParams.IS_FOR_TEST is true, and
 * the flag is read once when the class loads. Two-argument Error messages pass through e, which
 * splits long text into several log lines.
 */
package com.Brirovo.DaMiYinApp.util;

import android.util.Log;

import com.Brirovo.DaMiYinApp.base.AppParams;

//log在调用时注意设置好TAG，不再分模块设置,若通用,可设置为hnc_app

public class LogUtil {
    private static final boolean IS_LOG = AppParams.IS_FOR_TEST;// 设置是否输出日志，便于测试
    /**
     * 调试用，设置的log信息在程序正式发布之前全部终止使用
     */
    public static void Debug(String tag) {
        // The single argument is logged as the message under the fixed tag hnc_app.
        if (IS_LOG)
            Log.d("hnc_app", tag);
    }

    public static void Debug(String tag, String msg) {
        if (IS_LOG)
            Log.d(tag, msg);
    }

    public static void Debug(String tag, String msg, Throwable tr) {
        if (IS_LOG)
            Log.d(tag, msg, tr);
    }

    /**
     * log错误信息
     */
    public static void Error(String tag, String msg) {
        if (IS_LOG)
            e(tag, msg);
    }

    // 分段输出过长的错误信息
    public static void e(String tag, String msg) {
        // The chunk size shrinks as the tag grows, so the tag "Test" gives 1997, and a
        // 4500-character message prints as pieces of 1997, 1997 and 506 characters. e itself does
        // not check the flag.
        int maxLogSize = 2001 - tag.length();
        for (; msg.length() > maxLogSize; msg = msg.substring(maxLogSize)) {
            Log.e(tag, msg.substring(0, maxLogSize));
        }
        Log.e(tag, msg);
    }
    public static void Error(String tag, String msg, Throwable tr) {
        if (IS_LOG)
            Log.e(tag, msg, tr);
    }

    /**
     * logInfo信息
     */
    public static void Info(String tag, String msg) {
        if (IS_LOG)
            Log.i(tag, msg);
    }

    public static void Info(String tag, String msg, Throwable tr) {
        if (IS_LOG)
            Log.i(tag, msg, tr);
    }

    public static void Verbose(String tag, String msg) {
        if (IS_LOG)
            Log.v(tag, msg);
    }

    public static void Verbose(String tag, String msg, Throwable tr) {
        if (IS_LOG)
            Log.v(tag, msg, tr);
    }

    public static void Warn(String tag, String msg) {
        if (IS_LOG)
            Log.w(tag, msg);
    }

    public static void Warn(String tag, String msg, Throwable tr) {
        if (IS_LOG)
            Log.w(tag, msg, tr);
    }

}
