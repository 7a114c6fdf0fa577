/*
 * Same collapse-and-expand behaviour as ExpandTextView, with a default limit of three lines, but
 * the toggle icon is centred at the bottom with a text label drawn above it. Extra bottom padding
 * is reserved for both. User toggles by tap or click go through handleClick(true) and notify the
 * OnExpandListener. setExpanded changes the state through handleClick(false) without notifying.
 * The one-shot pre-draw listener measures the line count and decides whether expansion applies.
 * onDraw recomputes the icon rectangle that onTouchEvent uses for hit-testing.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.BitmapUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

public class NewExpandTextView extends AppCompatTextView implements View.OnClickListener {
    /**
     * 收起时最多展示的行数。
     */
    private int   mMaxShowLines  = 3;
    /**
     * Holds the measured full line count, or -1 before the first pre-draw pass.
     */
    private int   mCurrentLines  = -1;
    private Paint mPaint;
    private Bitmap mExpandBitmap;
    private Bitmap mShrinkBitmap;
    private Rect   mBitmapRect;
    private Rect   mTargetRect;
    private boolean isExpanded;

    private boolean isNeedExpand;

    private boolean isGetLines;

    /**
     * Receives the new state only for toggles made by the user, never for setExpanded.
     */
    private OnExpandListener mListener;

    /**
     * Holds the bottom padding as it was before the reserve was added, so initPadding adds the
     * reserve to a fixed base.
     */
    private int mSourcePaddingBottom;

    public NewExpandTextView(Context context) {
        super(context);
        initView();
    }

    public NewExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shares the ExpandTextView styleable and reads its boolean at index 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        isNeedExpand = ta.getBoolean(0, false);
        ta.recycle();
        initView();
    }

    public void setListener(OnExpandListener listener) {
        this.mListener = listener;
    }

    private void initView() {
        mSourcePaddingBottom = getPaddingBottom();
        initPadding();

        initExpandBitmap();
        initShrinkBitmap();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#666666"));
        // The paint's text settings are used only for the label drawn under the text.
        mPaint.setTextSize(ResourceUtil.sp2px(12));
        mBitmapRect = new Rect(0, 0, mExpandBitmap.getWidth(), mExpandBitmap.getHeight());
        mTargetRect = new Rect();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once per measurement; short text turns expansion off, and long text is cut
                // to mMaxShowLines.
                if(isNeedExpand&&!isGetLines) {
                    mCurrentLines = getLineCount();
                    if (mCurrentLines > mMaxShowLines) {
                        setMaxLines(mMaxShowLines);
                    } else {
                        isNeedExpand=false;
                        setClickable(false);
                    }
                    isGetLines=true;
                }
                return true;
            }
        });
        if (isNeedExpand) {
            setOnClickListener(this);
        }
    }

    /**
     * Builds the padding from the saved base rather than the current value, so calling it on every
     * toggle does not make the bottom padding grow.
     */
    private void initPadding() {
        int s1 = getPaddingLeft();
        int s2 = getPaddingTop();
        // Reserve room below the text for the icon and its label
        int s3 = mSourcePaddingBottom + ResourceUtil.dp2px(25);
        int s4 = getPaddingRight();
        setPadding(s1, s2, s4, s3);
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
        // Centres the icon horizontally, with its bottom edge mSourcePaddingBottom above the
        // view's bottom, inside the reserved band; e.g. width 300 and bitmap 20 give left 140 and
        // right 160.
        mTargetRect.left = (getWidth() - mExpandBitmap.getWidth()) / 2;
        mTargetRect.top = getHeight() - mSourcePaddingBottom - mExpandBitmap.getHeight();
        mTargetRect.right = mTargetRect.left + mExpandBitmap.getWidth();
        mTargetRect.bottom = mTargetRect.top + mExpandBitmap.getHeight();

        canvas.drawBitmap(isExpanded ? mShrinkBitmap : mExpandBitmap, mBitmapRect, mTargetRect, mPaint);

        // The label is centred horizontally, and its baseline is raised by the font's bottom
        // metric so the lowest glyph edge meets the icon's top.
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        String text = isExpanded ? "收起" : "展开";
        float tx = (getWidth() - mPaint.measureText(text)) / 2;
        float ty = mTargetRect.top - fm.bottom;
        canvas.drawText(text, tx, ty, mPaint);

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

        // A press inside the icon counts as a user toggle and is consumed here; other touches fall
        // through to the default click handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isInTouch(event, mTargetRect)) {
            handleClick(true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Flips the state first, so the max-lines choice uses the new value: expanded uses the full
     * count, collapsed uses the limit.
     */
    private void handleClick(boolean isFromView) {
        isExpanded = !isExpanded;
        initPadding();
        setMaxLines(isExpanded ? mCurrentLines : mMaxShowLines);
        if (mListener != null && isFromView) {
            mListener.onExpandChange(isExpanded);
        }
    }

    /**
     * Returns without doing anything if the state already matches; otherwise it toggles without
     * notifying the listener.
     */
    public void setExpanded(boolean isExpanded) {
        if (this.isExpanded == isExpanded) {
            return;
        }
        handleClick(false);
    }

    /**
     * Returns false whenever expansion is off, so stale rectangle values cannot trigger a toggle.
     */
    private boolean isInTouch(MotionEvent event, Rect rect) {
        if (!isNeedExpand) {
            return false;
        }
        return event.getX() > rect.left && event.getX() < rect.right
                && event.getY() > rect.top && event.getY() < rect.bottom;
    }

    /**
     * Changes the limit used by the next measurement or collapse; the current max lines stay as
     * they are.
     */
    public void setMaxShowLines(int maxShowLines) {
        mMaxShowLines = maxShowLines;
        invalidate();
    }

    public void setNeedExpand(boolean needExpand) {
        isNeedExpand = needExpand;
        // Clearing the flag makes the pre-draw listener measure again on the next frame.
        isGetLines=false;
        setClickable(needExpand);
        if (isNeedExpand) {
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks after expansion is disabled do nothing, so the listener hears nothing either.
        if (!isNeedExpand) {
            return;
        }
        handleClick(true);
    }

    /**
     * Called with the state after a user toggle.
     */
    public interface OnExpandListener {
        void onExpandChange(boolean isExpanded);
    }
}
