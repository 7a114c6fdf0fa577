/*
 * Every public entry goes through show, which drops a null context or empty text and moves the
 * work to the main thread; makeToast then replaces the shared sToast.
 */
package com.Brirovo.DaMiYinApp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast提示，同一时间只显示一个Toast；可在任意线程调用，在主线程显示
 */
public class ToastUtil {

    /**
     * Read and written only inside makeToast, which runs on the main thread, so it needs no
     * locking.
     */
    private static Toast sToast;

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The null check comes first because getString on a null context would throw.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the static toast from holding on to an activity after it
        // has gone.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(appContext, text, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    makeToast(appContext, text, duration);
                }
            });
        }
    }

    private static void makeToast(Context context, String text, int duration) {
        if (sToast != null) {
            // Cancelling first makes a quick second call replace the shown toast instead of
            // queueing behind it.
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, duration);
        sToast.show();
    }
}
