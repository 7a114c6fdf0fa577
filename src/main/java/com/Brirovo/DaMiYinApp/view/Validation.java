/*
 * Stateless format checks for user input: every public method returns false for null or empty
 * text, trims the rest and matches it against one of the patterns below, and isIdCard also
 * verifies the last character of an 18-character ID number against a weighted digit sum.
 */
package com.Brirovo.DaMiYinApp.view;

import android.text.TextUtils;

/**
 * 输入内容的格式校验
 */
public class Validation {

    /**
     * 邮箱，如 name@example.com
     */
    private static final String STR_EMAIL = "^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    /**
     * 银行账户名（持卡人姓名）：汉字，可含间隔号 "·"
     */
    private static final String STR_NAME = "^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$";

    /**
     * 身份证上的姓名：2 到 20 个汉字，可含间隔号 "·"
     */
    private static final String STR_CARD_NAME = "^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$";

    /**
     * 固定电话：区号 3 到 4 位（可带 "-"）加 7 到 8 位号码，可带分机号
     */
    private static final String STR_PHONE = "^0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?$";

    /**
     * 身份证号：15 位数字，或 17 位数字加一位数字或 X
     */
    private static final String STR_ID_CARD = "^(\\d{15}|\\d{17}[0-9Xx])$";

    /**
     * Multiplies the digit at the same index among the first 17 characters; the length must stay
     * 17 to match the loop in isIdCard.
     */
    private static final int[] ID_CARD_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CARD_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && email.trim().matches(STR_EMAIL);
    }

    /**
     * 银行账户名（持卡人姓名）
     */
    public static boolean isSTR_NAME(String account) {
        return !TextUtils.isEmpty(account) && account.trim().matches(STR_NAME);
    }

    /**
     * 身份证上的姓名
     */
    public static boolean isCard(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String value = name.trim();
        // Length is taken after trimming and counts any separator dot; the pattern alone would
        // also accept a single character.
        return value.length() >= 2 && value.length() <= 20 && value.matches(STR_CARD_NAME);
    }

    /**
     * 固定电话
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.trim().matches(STR_PHONE);
    }

    /**
     * 身份证号，18 位的还要核对最后一位校验码
     */
    public static boolean isIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        String value = idCard.trim();
        if (!value.matches(STR_ID_CARD)) {
            return false;
        }
        if (value.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (value.charAt(i) - '0') * ID_CARD_WEIGHT[i];
        }
        // Example: a weighted sum of 23 gives 23 % 11 = 1, so the last character must be '0'; a
        // lowercase x is upper-cased so it can match 'X'.
        return Character.toUpperCase(value.charAt(17)) == ID_CARD_CHECK[sum % 11];
    }
}
