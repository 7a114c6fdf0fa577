/*
 * A single-line amount input that draws a prefix string to the left of the typed text, "¥" unless
 * set otherwise. The left padding is widened to reserve room for the prefix, and onDraw paints the
 * prefix by hand into that space with its own Paint. setHeadChar and setHeadCharColor both rerun
 * the padding and paint setup and then redraw.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;

import io.reactivex.annotations.NonNull;

/**
 *
 * 金额
 *
 */
public class MoneyEditTextView extends ClearEditText {
    private Paint mPaint;
    private String mHeadChar;
    private int    mHeadCharColor;
    /**
     * Left padding as it was before any widening. The prefix is drawn at this x, and every padding
     * recalculation starts from it, so it must be read before updatePaint first changes the
     * padding.
     */
    private int    mSourcePaddingLeft;

    public MoneyEditTextView(Context context) {
        super(context);
        initView(null);
    }

    public MoneyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MoneyEditTextView);
            // Read by position in the MoneyEditTextView styleable. An absent string attribute
            // gives null, and the check below replaces null with the default prefix.
            mHeadChar = ta.getString(0);
            mHeadCharColor = ta.getColor(1, ResourceUtil.getColor(R.color.user_text));
            ta.recycle();
        }
        if (mHeadChar == null) {
            mHeadChar = "¥";
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // opaque colors are negative ints, so only an unset (0) color falls back to the default
        if (mHeadCharColor == 0) {
            mHeadCharColor = ResourceUtil.getColor(R.color.user_text);
        }
        mSourcePaddingLeft = getPaddingLeft();
        updatePaint();
        setSingleLine();
        // Replaces any input filters set through attributes, so input is limited only by this
        // filter.
        setFilters(new InputFilter[]{new PointLengthFilter()});
    }

    private void updatePaint() {
        // The prefix's text size is copied only here, so a later change to the text size reaches
        // the prefix only when one of the setters runs.
        mPaint.setTextSize(getTextSize());
        mPaint.setColor(mHeadCharColor);
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // The prefix sits at the original padding, and the text starts that same distance past the
        // prefix. With padding 10 and a prefix 13.4 px wide, the text starts at ceil(20 + 13.4) =
        // 34. An empty prefix restores the original padding.
        int paddingLeft = TextUtils.isEmpty(mHeadChar) ? mSourcePaddingLeft : (int) Math.ceil(mSourcePaddingLeft * 2 + mPaint.measureText(mHeadChar));
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * set the head char  text.
     *
     * @param headChar not null
     */
    public void setHeadChar(@NonNull String headChar) {
        this.mHeadChar = headChar;
        updatePaint();
        invalidate();
    }

    public void setHeadCharColor(@ColorInt int headCharColor) {
        this.mHeadCharColor = headCharColor;
        updatePaint();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mHeadChar)) {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            int paddingTop = getPaddingTop();
            // Subtracting the negative font top puts the top of the prefix glyphs at the top
            // padding line, not at the vertical centre.
            float y = paddingTop - fontMetrics.top;
            canvas.drawText(mHeadChar, mSourcePaddingLeft, y, mPaint);
        }
    }


}
