/*
 * Parses server strings into numbers and booleans with defaults instead of exceptions, and formats
 * amounts with half-up rounding through BigDecimal. Parsing goes through convertToDouble(String,
 * double), which the formatting and comparison helpers build on; getVersion is a separate package
 * lookup.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串与数字之间的转换，服务器返回的数字均为字符串
 */
public class ConvertUtil {

    /**
     * 规格字符串中的小数，如 "90.000"
     */
    private static final Pattern DECIMAL_PATTERN = Pattern.compile("\\d+\\.\\d+");

    /**
     * 转为 double，为空或不是数字时返回 defaultValue
     */
    public static double convertToDouble(String value, double defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is trimmed before parsing, so " 12.5 " reads as 12.5.
            double result = Double.parseDouble(value.trim());
            // "NaN"、"Infinity" 不是金额
            return Double.isNaN(result) || Double.isInfinite(result) ? defaultValue : result;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 金额字符串保留两位小数，如 "12.5" → "12.50"；为空或不是数字时为 "0.00"
     */
    public static String convertToDouble(String value) {
        return formatDouble(convertToDouble(value, 0));
    }

    /**
     * 收益金额，最多保留四位小数、至少两位，如 "0.01235" → "0.0124"；为空或不是数字时为 "0.00"
     */
    public static String convertToDouble1(String value) {
        DecimalFormat format = new DecimalFormat("0.00##");
        // The double goes through String.valueOf into BigDecimal so rounding works on the printed
        // digits: 0.01235 becomes 0.0124, and the pattern drops zeros beyond two places, so 1.5
        // prints as 1.50.
        return format.format(new BigDecimal(String.valueOf(convertToDouble(value, 0))).setScale(4, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 规格字符串中的小数去掉末尾多余的 0，如 "尺寸:90.000*54.000mm" → "尺寸:90*54mm"；为 null 时为 ""
     */
    public static String convertToDouble2(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        Matcher matcher = DECIMAL_PATTERN.matcher(value);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String number = matcher.group();
            // Trailing zeros go first, then a dangling dot: "90.000" becomes "90." and then "90",
            // while "1.50" becomes "1.5".
            number = number.replaceAll("0+$", "");
            if (number.endsWith(".")) {
                number = number.substring(0, number.length() - 1);
            }
            // The replacement holds only digits and a dot, so no group references or escapes are
            // triggered.
            matcher.appendReplacement(buffer, number);
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * 转为 float，为空或不是数字时返回 defaultValue
     */
    public static float convertToFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 转为 int，为空或不是整数时返回 defaultValue（"2.0" 这样的小数取整数部分）
     */
    public static int convertToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimals: the cast truncates toward zero, so "2.9" gives 2 and
                // "-2.9" gives -2; values beyond int range saturate at the int limits.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    /**
     * null 转为 ""
     */
    public static String convertToString(String value) {
        return value == null ? "" : value;
    }

    /**
     * "true" 或大于 0 的数字为 true，其余为 false
     */
    public static boolean convertToboolean(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        }
        // Any number above zero counts, so "0.5" is true while "0", "-1" or "false" are false.
        return convertToDouble(value, 0) > 0;
    }

    /**
     * 只有 "1" 为 true
     */
    public static boolean convertToboolean1(String value) {
        return "1".equals(value);
    }

    /**
     * 保留两位小数（四舍五入），如 12.5 → "12.50"
     */
    public static String formatDouble(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // NaN and infinities format as "0.00".
            value = 0;
        }
        DecimalFormat format = new DecimalFormat("0.00");
        // Rounding works on the decimal string, so 2.675 rounds to 2.68.
        return format.format(new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 金额字符串保留两位小数，为空或不是数字时为 "0.00"
     */
    public static String formatDouble(String value) {
        return formatDouble(convertToDouble(value, 0));
    }

    /**
     * 保留两位小数（四舍五入）后的数值
     */
    public static double formatDoubleValue(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // NaN and infinities are returned unchanged, since BigDecimal cannot represent them.
            return value;
        }
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 金额前加 "¥"，已带 "¥" 的不再加；为空时为 ""
     */
    public static String addMoneyCharacter(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Only a leading "¥" is checked; a sign elsewhere still gets one prefixed.
        if (value.startsWith("¥")) {
            return value;
        }
        return "¥" + value;
    }

    /**
     * 按数值比较：first 大于或等于 second 时为 true
     */
    public static boolean SpecificSize(String first, String second) {
        // Unparseable or empty inputs count as 0, so SpecificSize("", "0") is true.
        return convertToDouble(first, 0) >= convertToDouble(second, 0);
    }

    /**
     * 应用的版本名，取不到时为 ""
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Any failure, including a missing package, returns an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
