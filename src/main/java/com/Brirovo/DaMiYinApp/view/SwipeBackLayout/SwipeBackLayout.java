/*
 * FrameLayout that takes the Activity's former decor child and lets it be dragged right from the
 * left edge through ViewDragHelper. Touch events go to the helper, and the drag callback writes
 * the content's offset to mContentLeft, which onLayout uses to place the content. computeScroll
 * drives settle animations. On release the content settles either off to the right or back to 0,
 * and reaching its full width finishes the Activity without a transition.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 从屏幕左边缘向右拖动关闭 Activity 的布局。由 {@link #attachToActivity(Activity)} 套在 Activity 的内容外面。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 拖过内容宽度的这个比例后松手即关闭
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * 向右的速度超过它（像素/秒）时松手即关闭
     */
    private static final float MIN_FLING_VELOCITY = 400;

    /**
     * Created once per layout; every drag decision goes through it and ViewDragCallback.
     */
    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * 内容当前向右移出的距离
     */
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // Scaled by screen density, so density 3 gives 400 × 3 = 1200 px/s; the helper reports
        // slower releases as velocity 0.
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
    }

    /**
     * 是否允许滑动关闭
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把 Activity 的内容移到这个布局里，再把布局放回 DecorView
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The decor's first child holds the whole window content, title area included.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // The child must leave the decor before it can be added here, since a view has only one
        // parent.
        decor.removeView(decorChild);
        // 窗口背景已设为透明，内容自己要有背景
        if (decorChild.getBackground() == null) {
            decorChild.setBackgroundColor(Color.WHITE);
        }
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /**
     * 把内容滑出屏幕并关闭 Activity
     */
    public void scrollToFinishActivity() {
        // If never attached there is nothing to slide, so the Activity just finishes.
        if (mContentView == null) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        // Targets a left offset equal to the content width; computeScroll runs the animation, and
        // onViewPositionChanged finishes the Activity when that offset is reached.
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper is treated as not intercepting, so the
        // touch continues to the children.
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returns true to keep receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView != null) {
            // Places the content at the dragged offset, so a re-layout during a drag or slide
            // keeps the offset instead of snapping the content back to 0.
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        // True while a settle is in progress; each frame posts the next until it ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Captures only the content view, and only when the touch began on the left edge, the
            // one edge being tracked.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper take over horizontal drags even when they start
            // over clickable children.
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the offset between 0 and the view width; for width 1080, -20 becomes 0 and
            // 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Saved for onLayout, which positions the content from this offset.
            mContentLeft = left;
            invalidate();
            // 内容完全滑出后关闭
            if (left >= changedView.getWidth() && mActivity != null && !mActivity.isFinishing()) {
                // Checking isFinishing prevents a second finish, since further position updates
                // can arrive after the first; the zero transition skips an exit animation for
                // content already off screen.
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // A rightward fling always finishes, while a leftward one always returns. With no
            // fling, for width 1080 the threshold is 324, so release at 400 finishes and release
            // at 200 slides back to 0.
            boolean finish = xvel > 0 || (xvel == 0 && mContentLeft > width * SCROLL_THRESHOLD);
            mDragHelper.settleCapturedViewAt(finish ? width : 0, 0);
            invalidate();
        }
    }
}
