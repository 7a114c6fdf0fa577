/*
 * Cell container that paints a 1dp light-grey line along its right and bottom edges. The lines are
 * drawn in onDraw, so the children are drawn over them. Neighbouring cells share each line, and
 * TableContentView supplies the outer top and left edges.
 */
package com.Brirovo.DaMiYinApp.view.common.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

public class TableItemLinearLayout extends LinearLayout {

    private int mLineWidth;
    private Paint mPaint;

    public TableItemLinearLayout(Context context) {
        super(context);
        initView();
    }

    public TableItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mLineWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // Without this call LinearLayout never runs onDraw, and no border would appear.
        setWillNotDraw(false);
    }

    /**
     * Right edge at x=getWidth() and bottom edge at y=getHeight(), both using the full 1dp stroke.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), mPaint);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mPaint);
    }

}
