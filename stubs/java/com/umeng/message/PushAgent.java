/*
 * Stand-in for Umeng push (com.umeng.message.PushAgent); the push service is not rebuilt, so no
 * message ever arrives. onAppStart is only written to the log (tag "PushAgent").
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private final String packageName;

    private PushAgent(Context context) {
        packageName = context.getPackageName();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void onAppStart() {
        Log.d("PushAgent", "app start " + packageName);
    }
}
