/*
 * Holds two small view helpers: one focuses a view and asks for the soft keyboard, the other
 * underlines a TextView's text.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * View工具
 */
public class ViewUtil {

    /**
     * 获取焦点并弹出软键盘
     */
    public static void requestFocus(View view) {
        // Focusability is forced on first, since requestFocus does nothing on a view that cannot
        // take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 文字加下划线
     */
    public static void addUnderLine(TextView textView) {
        // OR-ing keeps the paint's existing flags and only adds underlining.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }
}
