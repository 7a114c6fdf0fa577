/*
 * Validates a password as 6 to 16 ASCII letters or digits; null or empty input returns false
 * before the regex runs.
 */
package com.Brirovo.DaMiYinApp.view;

import android.text.TextUtils;

/**
 * 正则校验
 */
public class RegexUtil {

    /**
     * 密码：6 到 16 位字母或数字
     */
    private static final String REGEX_PASSWORD = "^[A-Za-z0-9]{6,16}$";

    public static boolean isMatchPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches(REGEX_PASSWORD);
    }
}
