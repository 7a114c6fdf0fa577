/*
 * Keeps three settings as booleans in a singleton store: whether balance payment asks for a pay
 * password, whether one has been set, and whether push messages play a sound.
 */
package com.Brirovo.DaMiYinApp.util.sharedpref;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * 设置：余额支付密码、消息提示音
 */
public class SettingSharedPref extends BaseSharedPref {

    private static final String PAY_PASSWORD_OPEN = "pay_password_open";
    private static final String IS_SET_PAY_PASSWORD = "is_set_pay_password";
    private static final String NEED_VOICE_SOUND = "need_voice_sound";

    public static SettingSharedPref getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static SettingSharedPref instance = new SettingSharedPref();
    }

    @Override
    @NonNull
    SharedPreferences createSharedPref(@NonNull SharedPrefFactory factory) {
        // Opens the same "config" file as ConfigSharedPref, so keys in both classes share one
        // namespace and must stay distinct.
        return factory.getSharedPref("config");
    }

    /**
     * 余额支付是否需要支付密码
     */
    public boolean isPayPasswordOpen() {
        return mSharedPref.getBoolean(PAY_PASSWORD_OPEN, false);
    }

    public void setPayPasswordOpen(boolean isOpen) {
        mSharedPref.edit().putBoolean(PAY_PASSWORD_OPEN, isOpen).apply();
    }

    /**
     * 是否已设置支付密码
     */
    public boolean isSetPayPassword() {
        return mSharedPref.getBoolean(IS_SET_PAY_PASSWORD, false);
    }

    public void setIsSetPayPassword(boolean isSet) {
        mSharedPref.edit().putBoolean(IS_SET_PAY_PASSWORD, isSet).apply();
    }

    /**
     * 推送消息是否需要提示音
     */
    public boolean isNeedVoiceSound() {
        // Defaults to true, so sound is on until turned off; the other two flags default to false.
        return mSharedPref.getBoolean(NEED_VOICE_SOUND, true);
    }

    public void setNeedVoiceSound(boolean isNeed) {
        mSharedPref.edit().putBoolean(NEED_VOICE_SOUND, isNeed).apply();
    }
}
