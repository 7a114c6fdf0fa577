/*
 * Rejects an edit when the text it would produce starts with a point, holds a second point, or has
 * more than mDigits digits after the point. It returns "" to cancel the whole edit and null to
 * accept it.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入的小数位数（如金额两位小数）
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int mDigits;

    public DecimalDigitsInputFilter(int digits) {
        mDigits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The new text is spliced into the old span, so deletions are judged too: with 2 digits,
        // deleting the "0" of "0.5" gives ".5" and is refused.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.startsWith(".")) {
            return "";
        }
        int pointIndex = result.indexOf('.');
        if (pointIndex >= 0) {
            if (result.indexOf('.', pointIndex + 1) >= 0) {
                return "";
            }
            // For "12.345" with 2 digits, the point is at index 2 and 6-2-1 = 3 digits follow, so
            // the edit is refused.
            if (result.length() - pointIndex - 1 > mDigits) {
                return "";
            }
        }
        return null;
    }
}
