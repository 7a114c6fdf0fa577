/*
 * A text view whose paint draws its text underlined and anti-aliased.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class UnderLineTextView extends AppCompatTextView {
    public UnderLineTextView(Context context) {
        super(context);
        initView();
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // setFlags replaces the paint's whole flag set, so only these two flags remain.
        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
