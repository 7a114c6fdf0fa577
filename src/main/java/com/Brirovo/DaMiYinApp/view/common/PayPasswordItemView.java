/*
 * One password cell: a text view that draws a black filled circle at its centre, over its normal
 * content, while showBlack(true) is in effect.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PayPasswordItemView extends AppCompatTextView {
    private boolean mIsShowBlack;
    private Paint mCirclePaint;

    public PayPasswordItemView(Context context) {
        super(context);
        initView();
    }

    public PayPasswordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.BLACK);
    }

    public void showBlack(boolean isShow) {
        mIsShowBlack = isShow;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the cell is measured as a square taken
        // from its width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsShowBlack) {
            // The radius is a sixth of the width, so the dot spans a third of the cell; a 60 px
            // cell gets a 10 px radius.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 6f, mCirclePaint);
        }
    }


}
