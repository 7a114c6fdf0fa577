/*
 * A horizontal row for a two-column table. After the normal drawing, onDraw adds a 1 dp light grey
 * line along the top edge and a vertical line down the middle, splitting the row into two cells.
 * Stacking several rows gives a grid whose horizontal lines come from each row's top edge.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

/**
 * 表格行的布局
 */

public class CommonTableRowView extends LinearLayout {

    private Paint mPaint;
    private int mLineWidth;

    public CommonTableRowView(Context context) {
        super(context);
        initView();
    }

    public CommonTableRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        mLineWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(Color.parseColor("#ffeaeaec"));
        // LinearLayout skips onDraw by default; without this call, the grid lines would never be
        // drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画第一条横线
        canvas.drawLine(0, 0, getWidth(), 0, mPaint);
        // 画第一条竖线
        canvas.drawLine((getWidth() - mLineWidth) / 2f, 0, (getWidth() - mLineWidth) / 2f, getHeight(), mPaint);
    }
}
