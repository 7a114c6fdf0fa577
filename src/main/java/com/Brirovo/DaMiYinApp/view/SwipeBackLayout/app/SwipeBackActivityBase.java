/*
 * Contract shared by the swipe-back activities for reaching their SwipeBackLayout, toggling the
 * gesture and closing by scroll.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout.app;

import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * 滑动关闭当前activity
     */
    void scrollToFinishActivity();
}
