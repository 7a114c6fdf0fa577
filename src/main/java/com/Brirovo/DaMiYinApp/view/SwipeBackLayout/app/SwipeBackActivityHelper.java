/*
 * Connects a SwipeBackLayout to one Activity in two steps. onActivityCreate makes the window and
 * decor backgrounds transparent and builds the layout, and onPostCreate attaches it once the
 * content view exists. onPostCreate relies on onActivityCreate having run first, because it uses
 * the layout created there.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.SwipeBackLayout;

/**
 * 让 Activity 支持滑动关闭：onCreate 中调用 {@link #onActivityCreate()}，onPostCreate 中调用 {@link #onPostCreate()}
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 窗口背景透明，滑动时露出下面的页面
     */
    public void onActivityCreate() {
        // Transparent backgrounds let the page below show through while the content slides;
        // SwipeBackLayout gives the content a white background if it has none.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    /**
     * 内容已经设置好，套上滑动关闭布局
     */
    public void onPostCreate() {
        // Has to run after setContentView, because attaching moves the decor's existing child into
        // the layout.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        // Returns null before onActivityCreate; it finds content views only after onPostCreate has
        // moved them into the layout.
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
