/*
 * Thin subclass of ClearEditText that only forwards the two standard constructors and adds no
 * behaviour of its own.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.util.AttributeSet;

import com.Brirovo.DaMiYinApp.view.ClearEditText;

/**
 * 通用的输入框，带清除按钮
 */
public class CommonEditTextView extends ClearEditText {

    public CommonEditTextView(Context context) {
        super(context);
    }

    public CommonEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
