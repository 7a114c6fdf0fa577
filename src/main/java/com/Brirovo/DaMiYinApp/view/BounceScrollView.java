/*
 * Adds an overscroll bounce to ScrollView by translating its first child instead of scrolling.
 * dispatchTouchEvent tracks the finger, moves the child when already at the top or bottom, and
 * animates it back on release; mIsMoved carries the dragged state between events.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

/**
 * 可回弹的 ScrollView：滑到顶部或底部后继续拖动，内容跟着移动一半的距离，松手后弹回原位
 */
public class BounceScrollView extends ScrollView {

    /**
     * 拖动距离与内容移动距离之比
     */
    private static final float MOVE_FACTOR = 0.5f;
    /**
     * Spring-back animation length in milliseconds.
     */
    private static final int BOUNCE_DURATION = 300;

    private View mContentView;
    private float mLastY;
    private boolean mIsMoved;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is moved; without children every event goes straight to
            // ScrollView.
            mContentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastY;
                mLastY = ev.getY();
                boolean pullDown = deltaY > 0 && isAtTop();
                boolean pullUp = deltaY < 0 && isAtBottom();
                // Once the child is displaced, mIsMoved keeps the drag applied even if the scroll
                // is no longer at an edge.
                if (pullDown || pullUp || mIsMoved) {
                    // Half of each step is applied: a 40 px pull down at the top shifts the
                    // content 20 px.
                    float translation = mContentView.getTranslationY() + deltaY * MOVE_FACTOR;
                    // 拖回原位后恢复正常滚动
                    if ((mContentView.getTranslationY() > 0 && translation < 0)
                            || (mContentView.getTranslationY() < 0 && translation > 0)) {
                        translation = 0;
                    }
                    mContentView.setTranslationY(translation);
                    mIsMoved = translation != 0;
                    // Returning true consumes the move so ScrollView does not scroll at the same
                    // time; at translation 0 the event passes through and normal scrolling
                    // resumes.
                    if (mIsMoved) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsMoved) {
                    mContentView.animate().translationY(0).setDuration(BOUNCE_DURATION)
                            .setInterpolator(new DecelerateInterpolator()).start();
                    mIsMoved = false;
                    // The release is turned into a cancel so ScrollView ends the gesture without a
                    // fling or click from the dragged touch.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    private boolean isAtBottom() {
        // Bottom is reached when the visible bottom edge, height plus scroll offset, covers the
        // whole child height.
        return mContentView.getHeight() <= getHeight() + getScrollY();
    }
}
