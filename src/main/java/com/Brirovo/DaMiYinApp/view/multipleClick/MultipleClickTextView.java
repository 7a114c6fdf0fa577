/*
 * TextView that adds nothing but the ICustomMultipleClick marker, so code checking for that
 * interface can treat it apart from a plain TextView; the three constructors only forward to
 * TextView.
 */
package com.Brirovo.DaMiYinApp.view.multipleClick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 允许连续快速点击的 TextView（如数字键盘的按键）
 */
public class MultipleClickTextView extends TextView implements ICustomMultipleClick {

    public MultipleClickTextView(Context context) {
        super(context);
    }

    public MultipleClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
