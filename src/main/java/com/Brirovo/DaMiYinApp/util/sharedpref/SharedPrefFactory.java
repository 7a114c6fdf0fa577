/*
 * Wraps a Context so preference stores can open app-private SharedPreferences files by name.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * 按文件名获取应用私有的SharedPreferences
 */
public class SharedPrefFactory {

    private Context mContext;

    public SharedPrefFactory(@NonNull Context context) {
        mContext = context;
    }

    public SharedPreferences getSharedPref(String name) {
        // MODE_PRIVATE limits the file to this app; the same name reaches the same file.
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
