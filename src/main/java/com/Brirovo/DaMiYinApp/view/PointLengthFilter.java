/*
 * InputFilter that rebuilds the text as it would read after the edit and rejects the edit when
 * more than DECIMAL_DIGITS characters follow the first '.'.
 */
package com.Brirovo.DaMiYinApp.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入框：小数点后最多两位
 */
public class PointLengthFilter implements InputFilter {

    /**
     * 小数点后允许的位数
     */
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 输入后的完整内容
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();
        // Worked example: with "12.3", typing "4" gives "12.34", which has 2 digits after the
        // point and is accepted. Typing "5" next gives "12.345", which has 3, so the replaced
        // range is returned unchanged (empty for an insert) and the edit is dropped.
        int pointIndex = result.indexOf(".");
        if (pointIndex >= 0 && result.length() - pointIndex - 1 > DECIMAL_DIGITS) {
            // 超出两位小数，这次输入不生效
            return dest.subSequence(dstart, dend);
        }
        // Null tells the framework to accept the edit as typed.
        return null;
    }
}
