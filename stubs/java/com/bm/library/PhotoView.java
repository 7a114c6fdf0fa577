/*
 * Stand-in for PhotoView (com.bm.library.PhotoView), written from the app's calls: an ImageView
 * that, once enable() is called, zooms with a pinch (1x to 3x) and toggles 1x/2x on a double tap;
 * getInfo() records its place and zoom, animaFrom(info) grows it from that place, animaTo(info, r)
 * shrinks it back to that place and then runs r. Clicks still reach the OnClickListener.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final long ANIMA_MILLIS = 300;

    private boolean enabled;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(zoom * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(zoom > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Turns the zoom gestures on. */
    public void enable() {
        enabled = true;
    }

    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()), zoom);
    }

    /** Grows this view from where {@code from} was to its own place. */
    public void animaFrom(Info from) {
        post(new Runnable() {
            @Override
            public void run() {
                Info here = getInfo();
                setPivotX(0);
                setPivotY(0);
                setTranslationX(from.screenRect.left - here.screenRect.left);
                setTranslationY(from.screenRect.top - here.screenRect.top);
                setScaleX(ratio(from.screenRect.width(), here.screenRect.width()));
                setScaleY(ratio(from.screenRect.height(), here.screenRect.height()));
                animate().translationX(0).translationY(0).scaleX(zoom).scaleY(zoom).setDuration(ANIMA_MILLIS).start();
            }
        });
    }

    /** Shrinks this view to where {@code to} was, then runs {@code completion}. */
    public void animaTo(Info to, Runnable completion) {
        Info here = getInfo();
        setPivotX(0);
        setPivotY(0);
        animate().translationX(to.screenRect.left - here.screenRect.left)
                .translationY(to.screenRect.top - here.screenRect.top)
                .scaleX(ratio(to.screenRect.width(), here.screenRect.width()))
                .scaleY(ratio(to.screenRect.height(), here.screenRect.height()))
                .setDuration(ANIMA_MILLIS)
                .withEndAction(completion)
                .start();
    }

    private static float ratio(float target, float own) {
        return own <= 0 ? 1f : target / own;
    }

    private void zoomTo(float scale) {
        zoom = Math.max(1f, Math.min(MAX_SCALE, scale));
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        setScaleX(zoom);
        setScaleY(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }
}
