/*
 * Accepts money input only when it passes the two-decimal check and, if mMaxValue is zero or more,
 * parses to a number no greater than it. A refused edit is cancelled by returning "", and null
 * keeps it.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.text.InputFilter;
import android.text.Spanned;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.util.ToastUtil;

/**
 * 金额输入：两位小数，且不超过最大值（最大值小于0时不限制）；超出时可提示一句话
 */
public class MoneyInputFilter implements InputFilter {

    private final double mMaxValue;
    private final DecimalDigitsInputFilter mDigitsFilter = new DecimalDigitsInputFilter(2);
    /** 超出最大值时的提示，0 不提示 */
    private final int mLimitMessageId;

    public MoneyInputFilter(double maxValue) {
        this(maxValue, 0);
    }

    public MoneyInputFilter(double maxValue, int limitMessageId) {
        mMaxValue = maxValue;
        mLimitMessageId = limitMessageId;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence digits = mDigitsFilter.filter(source, start, end, dest, dstart, dend);
        // A non-null answer from the digits filter is its refusal, and it is passed on unchanged.
        if (digits != null) {
            return digits;
        }
        if (mMaxValue < 0) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Clearing the field is allowed, so the user can start over.
        if (result.length() == 0) {
            return null;
        }
        try {
            // With a maximum of 100, typing "9" after "99" gives 999, which is refused and, when a
            // message id is set, shown as a toast.
            if (Double.parseDouble(result) > mMaxValue) {
                if (mLimitMessageId != 0) {
                    ToastUtil.showToast(AppParams.context, mLimitMessageId);
                }
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return null;
    }
}
