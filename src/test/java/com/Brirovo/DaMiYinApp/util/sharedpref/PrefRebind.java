package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.Context;

/**
 * The app keeps its preference files in process-wide singletons; Robolectric gives each test a new
 * Application. This points the singletons at the current test's files, as a fresh process would.
 */
public final class PrefRebind {
    private PrefRebind() {
    }

    public static void rebind(Context context) {
        SharedPrefFactory factory = new SharedPrefFactory(context);
        for (BaseSharedPref pref : new BaseSharedPref[]{UserSharedPref.getInstance(), ConfigSharedPref.getInstance(),
                SettingSharedPref.getInstance()}) {
            pref.mSharedPref = pref.createSharedPref(factory);
        }
    }
}
