/*
 * A ring progress indicator: a full background ring, with an arc in the button colour drawn over
 * it clockwise from the top whose sweep in degrees is the current progress. updateProgress sets
 * the sweep and triggers a redraw from any thread. send instead routes a value through a Handler,
 * so it is applied on the thread whose looper the view was built on.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.lang.ref.WeakReference;

public class ProgressCircleView extends View {
    private int mCircleWidth;
    private Paint mPaint;
    private RectF rectf;
    /**
     * Created in initView with the no-argument Handler constructor, so it is bound to the looper
     * of the thread that constructs the view.
     */
    private MyHandler mHandler;

    private float       mProgress;

    public ProgressCircleView(Context context) {
        super(context);
        initView();
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        mHandler = new MyHandler(this);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleWidth = ResourceUtil.dp2px(2);
        mPaint.setColor(ResourceUtil.getColor(R.color.button));
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        rectf = new RectF();
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int w = widthSize;
        int h = heightSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            w = ResourceUtil.dp2px(12);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            h = ResourceUtil.dp2px(12);
        }
        setMeasuredDimension(w, w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the bounds by the stroke width keeps the 2dp stroke, which is centred on the
        // arc path, inside the view.
        rectf.left = mCircleWidth;
        rectf.top = mCircleWidth;
        rectf.right = getWidth() - mCircleWidth;
        rectf.bottom = getHeight() - mCircleWidth;
        // The paint colour is switched for each pass: the track colour for the full 360-degree
        // ring, then the button colour for the progress arc.
        mPaint.setColor(ResourceUtil.getColor(R.color.beijing));
        canvas.drawArc(rectf, 0, 360, false, mPaint);
        mPaint.setColor(ResourceUtil.getColor(R.color.button));
        canvas.drawArc(rectf, -90, mProgress, false, mPaint);

    }

    public void updateProgress(long progress) {
        // Values other than 0 and 360 are ignored when they are lower than the current sweep, so
        // progress only grows. 0 and 360 always apply: at 200, a value of 150 is dropped, while 0
        // resets the ring.
        if (progress != 0 && progress != 360) {
            if (mProgress > progress) {
                return;
            }
        }
        mProgress = progress;
        // invalidate must run on the main thread, so calls from other threads use postInvalidate
        // instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void send(long progress) {
        Message msg = mHandler.obtainMessage();
        msg.obj = progress;
        mHandler.sendMessage(msg);
    }

    private static class MyHandler extends Handler {
        /**
         * Holding the view weakly lets it be collected while messages are still queued; a message
         * that arrives after that is ignored.
         */
        WeakReference<ProgressCircleView> mWeakReference;

        MyHandler(ProgressCircleView view) {
            mWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ProgressCircleView view = mWeakReference.get();
            if (view == null) {
                return;
            }
            view.updateProgress((long) msg.obj);
        }
    }

}
