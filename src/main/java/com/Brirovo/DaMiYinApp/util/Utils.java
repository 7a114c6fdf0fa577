/*
 * Static checks for user input: whether a mobile number fits the pattern and whether a URL names
 * an image by its extension.
 */
package com.Brirovo.DaMiYinApp.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Utils {

    /**
     * 手机号：1开头的11位数字
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public static boolean isMobile(String mobile) {
        // Null or empty returns false before matching; the second digit must also be 3 to 9, so
        // 12345678901 fails while 13812345678 passes.
        return !TextUtils.isEmpty(mobile) && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * 是否为图片地址（按扩展名，忽略参数）
     */
    public static boolean isImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase(Locale.US);
        int queryIndex = path.indexOf('?');
        if (queryIndex >= 0) {
            // Lowercasing first lets .JPG match, and cutting at the first '?' makes a.png?w=100
            // count as an image.
            path = path.substring(0, queryIndex);
        }
        for (String suffix : IMAGE_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
