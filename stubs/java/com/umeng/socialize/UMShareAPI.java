/*
 * Stand-in for Umeng share (com.umeng.socialize.UMShareAPI). The stand-in ShareAction answers at
 * once and opens no platform app, so no activity result ever belongs to a share: results passed
 * here are only written to the log (tag "UMShareAPI").
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "activity result " + requestCode + "/" + resultCode + " (no share waits for it)");
    }

    public void release() {
        Log.d("UMShareAPI", "release");
    }
}
