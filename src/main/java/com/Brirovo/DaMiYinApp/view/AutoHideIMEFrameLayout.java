/*
 * Hides the soft keyboard when a touch starts inside this layout but outside the view that
 * currently holds focus, then dispatches the touch as usual, so children still receive it. It
 * needs an Activity context to find the focused view; with any other context it only passes events
 * through.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * 自动关闭输入软键盘的FrameLayout，在布局文件中使用
 */

public class AutoHideIMEFrameLayout extends FrameLayout {
    public AutoHideIMEFrameLayout(Context context) {
        super(context);
    }

    public AutoHideIMEFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHideIMEFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-down is checked, so moves and releases never hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            Context context = getContext();
            if (context == null || !(context instanceof Activity)) {
                return super.dispatchTouchEvent(ev);
            }
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                // Raw coordinates are screen-relative, which matches the getLocationOnScreen
                // values used in isTouchPointInView.
                if (!isTouchPointInView(view, (int) ev.getRawX(), (int) ev.getRawY())) {
                    hideInputMethod(view);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null)
            return false;

        int[] vLoc = new int[2];
        view.getLocationOnScreen(vLoc);

        int left = vLoc[0];
        int top = vLoc[1];
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        // Edges are inclusive and use the measured size: a focused view at (100, 400) measuring
        // 200x50 keeps the keyboard for touches with x from 100 to 300 and y from 400 to 450.
        if (y >= top && y <= bottom && x >= left && x <= right)
            return true;

        return false;
    }

    private void hideInputMethod(View view) {
        if (view == null)
            return;

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
