/*
 * Returns the last four digits of a card number with spaces removed, or the whole stripped number
 * when it has four characters or fewer.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtil {

    private static final int LAST_CARD_NUMBER_LENGTH = 4;

    /**
     * 银行卡号后四位
     */
    public static String getLastCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return "";
        }
        String number = cardNumber.replace(" ", "");
        return number.length() <= LAST_CARD_NUMBER_LENGTH ? number
                : number.substring(number.length() - LAST_CARD_NUMBER_LENGTH);
    }
}
