/*
 * Static soft-keyboard helpers. wrap moves an Activity's root content view into an
 * AutoHideIMEFrameLayout. The hintKbTwo pair hides the keyboard of the currently focused view, and
 * one of them also finishes the Activity. HideKeyboard and ShowKeyboard work on a given view
 * instead.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class HideIMEUtil {

    /**
     * 把 Activity 的内容包进 AutoHideIMEFrameLayout，点击输入框以外的地方自动收起键盘。
     * 在 setContentView 之后调用。
     */
    public static void wrap(Activity activity) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Nothing to wrap before setContentView has added a child, so the call is a no-op then.
        if (contentParent == null || contentParent.getChildCount() == 0) {
            return;
        }
        View content = contentParent.getChildAt(0);
        // Returns early when the content is already wrapped, so a second wrap call does not nest
        // another layout.
        if (content instanceof AutoHideIMEFrameLayout) {
            return;
        }
        // The content's original layout params go to the wrapper, so the wrapper takes the
        // content's slot; the content then fills the wrapper.
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The content must leave its old parent before it can be added to the wrapper, since a
        // view has only one parent.
        contentParent.removeView(content);
        AutoHideIMEFrameLayout layout = new AutoHideIMEFrameLayout(activity);
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentParent.addView(layout, params);
    }

    /**
     * 隐藏 Activity 当前焦点的软键盘
     */
    public static void hintKbTwo(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软键盘并关闭 Activity
     */
    public static void hintKbTwo1(Activity activity) {
        hintKbTwo(activity);
        activity.finish();
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void ShowKeyboard(View view) {
        // Focus is requested first because showSoftInput works on a view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
