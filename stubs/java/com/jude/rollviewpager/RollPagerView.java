/*
 * Stand-in for RollViewPager (com.jude.rollviewpager.RollPagerView), written from the app's calls:
 * a banner holding a ViewPager that moves to the next page every play delay while it is on screen
 * and has more than one page.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Unlike the library's RollPagerView, which by default draws a row of dots marking the current
 * page over the banner, this stub shows only the ViewPager.
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager viewPager;
    private int playDelay = 3000;
    private int animationDuration = 400;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                if (viewPager.getCurrentItem() + 1 >= adapter.getCount() || viewPager.getWidth() == 0) {
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), false);
                } else {
                    slideToNext();
                }
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        schedule();
    }

    /** Length of the slide to the next page, in ms. */
    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    /** Drags the pager one page width to the left over the animation duration. */
    private void slideToNext() {
        if (!viewPager.beginFakeDrag()) {
            return;
        }
        ValueAnimator slide = ValueAnimator.ofInt(0, viewPager.getWidth());
        slide.setDuration(animationDuration);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int now = (Integer) animation.getAnimatedValue();
                if (viewPager.isFakeDragging()) {
                    viewPager.fakeDragBy(done - now);
                }
                done = now;
            }
        });
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
            }
        });
        slide.start();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        schedule();
    }

    private void schedule() {
        removeCallbacks(next);
        PagerAdapter adapter = viewPager.getAdapter();
        if (isAttachedToWindow() && adapter != null && adapter.getCount() > 1) {
            postDelayed(next, playDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
