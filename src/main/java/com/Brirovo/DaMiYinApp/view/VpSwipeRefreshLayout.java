/*
 * Pull-to-refresh container that stops intercepting a gesture once it turns horizontal, so a
 * sideways-scrolling child keeps it, while other gestures go through the normal SwipeRefreshLayout
 * logic. ACTION_DOWN records the start point and resets the flag that every later MOVE of the same
 * gesture checks.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内含横向滑动控件（ViewPager 等）的下拉刷新：横向滑动时不拦截，交给子控件处理
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * 本次手势是否已判定为横向拖动
     */
    private boolean mIsHorizontalDrag;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once judged horizontal, the gesture stays so until it ends.
                if (mIsHorizontalDrag) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - mStartX);
                float distanceY = Math.abs(ev.getY() - mStartY);
                // Example: with a slop of 16, moving 20 right and 5 down is horizontal; 20 right
                // and 30 down is left to the refresh logic.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
