/*
 * Strips CJK ideographs in the range U+4E00 to U+9FA5 from typed or pasted text and keeps every
 * other character. For example, "a中b" becomes "ab". Returning null leaves the input as it is when
 * nothing was removed.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入中文字符（密码输入框）
 */
public class ChineseCharInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= 0x4E00 && c <= 0x9FA5) {
                changed = true;
            } else {
                builder.append(c);
            }
        }
        return changed ? builder.toString() : null;
    }
}
