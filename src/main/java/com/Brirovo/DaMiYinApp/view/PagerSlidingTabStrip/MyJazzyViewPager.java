/*
 * ViewPager subclass with no behavior of its own beyond the standard constructors for code and XML
 * inflation.
 */
package com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 配合 PagerSlidingTabStrip 使用的 ViewPager
 */
public class MyJazzyViewPager extends ViewPager {

    public MyJazzyViewPager(Context context) {
        super(context);
    }

    public MyJazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
