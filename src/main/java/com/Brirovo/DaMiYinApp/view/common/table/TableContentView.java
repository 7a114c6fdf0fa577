/*
 * Vertical container that draws the table's outer top and left borders in light grey. The cell
 * views in this package draw their own right and bottom borders, so rows of cells stacked inside
 * it close the grid on every side.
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

/**
 * 表格内容布局
 */

public class TableContentView extends LinearLayout {

    private int mLineWidth;
    private Paint mPaint;

    public TableContentView(Context context) {
        super(context);
        initView();
    }

    public TableContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        mLineWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // LinearLayout skips onDraw by default; without this call the two border lines would never
        // be painted.
        setWillNotDraw(false);
    }

    /**
     * Draws a line along y=0 across the full width and a line along x=0 down the full height. The
     * stroke is centred on these coordinates, so only the inner half of the 1dp line falls inside
     * the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getWidth(), 0, mPaint);
        canvas.drawLine(0, 0, 0, getHeight(), mPaint);
    }

}
