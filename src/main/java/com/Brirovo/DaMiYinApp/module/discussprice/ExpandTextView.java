/*
 * Collapses long text to a small number of lines and draws a toggle icon in the bottom-right
 * corner, but only when expansion is turned on from XML or through setNeedExpand. A one-shot
 * pre-draw listener reads the laid-out line count. If the text is longer than the limit, it
 * applies the limit; otherwise it turns expansion off. onDraw recomputes the icon rectangle on
 * every frame, and onTouchEvent reuses that rectangle for hit-testing, so icon taps only register
 * after a draw. isExpanded picks both the icon drawn and the next max-lines value.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.BitmapUtil;

public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {
    /**
     * 收起时最多展示的行数。
     */
    private int   mMaxShowLines  = 2;
    /**
     * Full line count captured by the pre-draw pass, used as the max lines when expanding; it
     * stays -1 until that pass runs.
     */
    private int   mCurrentLines  = -1;
    private Paint mPaint;
    private Bitmap mExpandBitmap;
    private Bitmap mShrinkBitmap;
    /**
     * Source bounds taken from the expand bitmap and used for drawing both bitmaps.
     */
    private Rect   mBitmapRect;
    /**
     * Written in onDraw and read by isInTouch, so the touch target always matches the last drawn
     * icon position.
     */
    private Rect mTargetRect;
    private int mIconPaddingRight;
    private int  mIconPaddingBottom;

    private boolean isExpanded;

    private boolean isNeedExpand;

    /**
     * Makes the pre-draw measurement run once; setNeedExpand clears it to measure again.
     */
    private boolean isGetLines;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        // Reads the boolean at index 0 of the ExpandTextView styleable, defaulting to false.
        isNeedExpand = ta.getBoolean(0, false);
        ta.recycle();
        initView();
    }

    private void initView() {
        int s1 = getPaddingLeft();
        int s2 = getPaddingTop();
        int s3 = getPaddingBottom();
        // A fixed dimension replaces the view's own right padding, while left, top and bottom keep
        // their current values.
        int s4 = getResources().getDimensionPixelOffset(R.dimen.common_expand_text_view_right_padding);

        mIconPaddingRight = getResources().getDimensionPixelOffset(R.dimen.common_expand_text_view_icon_padding);
        mIconPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.common_expand_text_view_icon_bottom_padding);

        setPadding(s1, s2, s4, s3);

        initExpandBitmap();
        initShrinkBitmap();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapRect = new Rect(0, 0, mExpandBitmap.getWidth(), mExpandBitmap.getHeight());
        mTargetRect = new Rect();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(isNeedExpand&&!isGetLines) {
                    mCurrentLines = getLineCount();
                    // With a limit of 2 and a 5-line text, max lines becomes 2 and mCurrentLines
                    // keeps 5 for expanding; a 2-line text instead disables expansion and
                    // clicking.
                    if (mCurrentLines > mMaxShowLines) {
                        setMaxLines(mMaxShowLines);
                    } else {
                        isNeedExpand=false;
                        setClickable(false);
                    }
                    isGetLines=true;
                }
                // Returning true lets the current draw pass go ahead.
                return true;
            }
        });
        if (isNeedExpand) {
            setOnClickListener(this);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isNeedExpand) {
            return;
        }
        // Anchors the icon to the bottom-right, inset by the icon paddings; e.g. width 300, bitmap
        // width 20 and padding 10 give left 270 and right 290.
        mTargetRect.left = getWidth() - mExpandBitmap.getWidth() - mIconPaddingRight;
        mTargetRect.top = getHeight() - mExpandBitmap.getHeight() - mIconPaddingBottom;
        mTargetRect.right = getWidth() - mIconPaddingRight;
        mTargetRect.bottom = getHeight() - mIconPaddingBottom;

        canvas.drawBitmap(isExpanded ? mShrinkBitmap : mExpandBitmap, mBitmapRect, mTargetRect, mPaint);
    }

    private void initExpandBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        mExpandBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.title_bar_press_btn_return_click, options);
        mExpandBitmap = BitmapUtil.rotateBitmap(mExpandBitmap, -90);
    }

    private void initShrinkBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        mShrinkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.title_bar_press_btn_return_click, options);
        mShrinkBitmap = BitmapUtil.rotateBitmap(mShrinkBitmap, 90);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a press inside the icon toggles at once and consumes the event; every other touch
        // goes to the default handling, which may call onClick.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isInTouch(event, mTargetRect)) {
            handleClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void handleClick() {
        // Reads isExpanded before flipping it: collapsed switches to the full count, expanded
        // switches back to mMaxShowLines.
        setMaxLines(isExpanded ? mMaxShowLines : mCurrentLines);
        isExpanded = !isExpanded;
    }

    private boolean isInTouch(MotionEvent event, Rect rect) {
        if (!isNeedExpand) {
            return false;
        }
        // Strict comparisons leave the rectangle's edge pixels outside the target.
        return event.getX() > rect.left && event.getX() < rect.right
                && event.getY() > rect.top && event.getY() < rect.bottom;
    }

    /**
     * Only stores the limit and redraws; the limit is applied at the next measurement or toggle.
     */
    public void setMaxShowLines(int maxShowLines) {
        mMaxShowLines = maxShowLines;
        invalidate();
    }

    public void setNeedExpand(boolean needExpand) {
        isNeedExpand = needExpand;
        // Clearing the flag makes the next pre-draw pass re-measure the line count.
        isGetLines=false;
        setClickable(needExpand);
        if (isNeedExpand) {
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks once expansion is off, including when the pre-draw pass found the text
        // short enough.
        if (!isNeedExpand) {
            return;
        }
        handleClick();
    }
}
