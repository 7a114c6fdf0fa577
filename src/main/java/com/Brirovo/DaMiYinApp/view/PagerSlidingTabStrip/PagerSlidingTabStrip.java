/*
 * HorizontalScrollView subclass that only declares the code and XML constructors; it holds no tab
 * logic itself.
 */
package com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * ViewPager 上方可横向滑动的标签栏
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
