/*
 * Colours every occurrence of a keyword in a text by laying foreground colour spans over a
 * SpannableString.
 */
package com.Brirovo.DaMiYinApp.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮
 */
public class KeywordUtil {

    /**
     * 文字中所有的关键字显示为指定颜色
     *
     * @param color   关键字颜色
     * @param text    文字
     * @param keyword 关键字
     */
    public static CharSequence matcherSearchTitle(int color, String text, String keyword) {
        // A null text yields an empty string, never a span.
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // indexOf with an empty keyword matches at 0 and never advances, so the loop would not end
        // without this return.
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int index = text.indexOf(keyword);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: "aa" in "aaaa"
            // colours 0-2 and 2-4, not 1-3.
            index = text.indexOf(keyword, index + keyword.length());
        }
        return spannable;
    }
}
