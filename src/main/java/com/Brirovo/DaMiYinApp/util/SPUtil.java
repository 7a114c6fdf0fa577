/*
 * Stores and reads primitive settings in Android SharedPreferences. All instance methods work on
 * one static SharedPreferences field, and the constructor and every later getSpUtil call overwrite
 * it with the file the caller names. The single instance therefore always targets whichever file
 * was named last. The static methods that take a Context open the named file on each call and
 * touch no shared state. Every write uses commit, which finishes writing before it returns.
 */
package com.Brirovo.DaMiYinApp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.Brirovo.DaMiYinApp.MyApplication;

public class SPUtil {

    /**
     * Holds the single instance handed out by getSpUtil; it is created lazily and never reset.
     */
    private static SPUtil spUtil;
    /**
     * Shared by all instances, including any made directly through the public constructor, so a
     * new construction or getSpUtil call redirects earlier holders too.
     */
    private static SharedPreferences sharedPreferences;

    // 单例模式创建SPUtil类的实例。
    public static SPUtil getSpUtil(String spName, int mode) {
        // On the first call the constructor opens the file, and later calls keep the instance but
        // switch the file. For example, getSpUtil("a", m) followed by getSpUtil("b", m) makes both
        // returned references write to b.
        if (null == spUtil){
            spUtil = new SPUtil(spName,mode);
        }else {
            // 如果SPUtil类已经被创建过，那么就可以用下面的代码来获取一个SharedPreferences类型的实例。
            sharedPreferences =  MyApplication.getApplication().getSharedPreferences(spName, mode);
        }
        return spUtil;
    }

    // 构造器，用来创建SharedPreferences类型对象，要传入两个参数spName和mode。
    public SPUtil(String spName, int mode) {
        // Needs MyApplication.getApplication() to return a usable context, because the file is
        // opened through it.
        sharedPreferences = MyApplication.getApplication().getSharedPreferences(spName, mode);
    }

    public void putSPValue(String key, int value){
        // Each put opens a fresh editor and commits at once, so the value is stored when the call
        // returns; the boolean result of commit is discarded.
        sharedPreferences.edit().putInt(key, value).commit();
    }
    public void putSPValue(String key, float value){
        sharedPreferences.edit().putFloat(key, value).commit();
    }
    public void putSPValue(String key, String value){
        sharedPreferences.edit().putString(key, value).commit();
    }
    public void putSPValue(String key, boolean value){
        sharedPreferences.edit().putBoolean(key, value).commit();
    }
    public void putSPValue(String key, long value){
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public int getSPValue(String key, int defValue){
        // The default is returned only when the key is absent. A key stored under a different type
        // makes the SharedPreferences getter throw ClassCastException.
        return sharedPreferences.getInt(key, defValue);
    }
    public float getSPValue(String key, float defValue){
        return sharedPreferences.getFloat(key, defValue);
    }
    public String getSPValue(String key, String defValue){
        return sharedPreferences.getString(key, defValue);
    }
    public boolean getSPValue(String key, boolean defValue){
        return sharedPreferences.getBoolean(key, defValue);
    }
    public long getSPValue(String key, long defValue){
        return sharedPreferences.getLong(key, defValue);
    }
    
    /**
     * 清除所有数据
     */
    public void clear(){
        // Empties only the file currently held in the static field, not files that were selected
        // earlier.
        sharedPreferences.edit().clear().commit();
    }

    //----------------------------------------------------------------------
    //实现只需要传入上下文，就可以对SP中的内容进行存取
    //----------------------------------------------------------------------
    public static void putSPValue(Context context, String PREFERENCE_NAME, int MODE,String key, int value){
        // The Context-based variants look the file up by name and mode on each call, independent
        // of the static instance and its current file.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, MODE);
        sp.edit().putInt(key, value).commit();
    }
    public static void putSPValue(Context context, String PREFERENCE_NAME, int MODE, String key, String value){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, MODE);
        sp.edit().putString(key, value).commit();
    }
    public static void putSPValue(Context context, String PREFERENCE_NAME, int MODE, String key, float value){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, MODE);
        sp.edit().putFloat(key, value).commit();
    }
    public static void putSPValue(Context context, String PREFERENCE_NAME, int MODE, String key, boolean value){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, MODE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static int getSPValue(Context context, String PREFERENCE_NAME, int MODE, String key, int defValue){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, MODE);
        // Follows the same type rule as the instance getters, where the default covers only a
        // missing key.
        return sp.getInt(key, defValue);
    }
    public static boolean getSPValue(Context context, String PREFERENCE_NAME, int MODE, String key, boolean defValue){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, MODE);
        return sp.getBoolean(key, defValue);
    }
    public static String getSPValue(Context context, String PREFERENCE_NAME, int MODE, String key, String defValue){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, MODE);
        return sp.getString(key, defValue);
    }
    public static float getSPValue(Context context, String PREFERENCE_NAME, int MODE, String key, float defValue){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, MODE);
        return sp.getFloat(key, defValue);
    }


}
