/*
 * FrameLayout that checks, on every global layout pass, how far the window's visible bottom edge
 * sits above the root view's bottom, and treats a gap larger than a quarter of the root height as
 * the soft keyboard. The last state is kept so the listener hears only transitions; a listener set
 * after the keyboard is already up waits for the next change.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出和收起的布局：窗口可见区域底部比根布局高出一定距离时视为键盘弹出
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive = false;
    private int mKeyboardHeight = 0;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * 可见区域缩小超过根布局高度的 1/4 才算键盘弹出，避免导航栏等变化误判
         */
        private static final int KEYBOARD_MIN_RATIO = 4;

        @Override
        public void onGlobalLayout() {
            Rect windowRect = new Rect();
            getWindowVisibleDisplayFrame(windowRect);
            int screenHeight = getRootView().getHeight();
            // Before the root is laid out its height is 0; returning here avoids recording a false
            // state.
            if (screenHeight <= 0) {
                return;
            }
            // Example: root height 1920 and visible bottom 1100 give 820, above 1920 / 4 = 480, so
            // the keyboard counts as shown; a bottom of 1800 gives 120, which counts as hidden.
            int keyboardHeight = screenHeight - windowRect.bottom;
            boolean isActive = keyboardHeight > screenHeight / KEYBOARD_MIN_RATIO;
            // 只在弹出 / 收起状态变化时回调
            if (isActive != mIsKeyboardActive) {
                mIsKeyboardActive = isActive;
                mKeyboardHeight = isActive ? keyboardHeight : 0;
                if (mListener != null) {
                    mListener.onKeyboardStateChanged(isActive, mKeyboardHeight, windowRect.bottom);
                }
            }
        }
    }

    public interface KeyboardLayoutListener {
        /**
         * @param isActive       键盘是否弹出
         * @param keyboardHeight 键盘高度，收起时为 0
         * @param windowBottom   窗口可见区域的底部位置
         */
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight, int windowBottom);
    }
}
