/*
 * Text cell that draws its own right and bottom borders. super.onDraw paints the text first and
 * the grey lines go on top of it, so a row of these cells inside TableContentView forms a closed
 * grid.
 */
package com.Brirovo.DaMiYinApp.view.common.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

/**
 * 表格单元格文本，绘制右边框和下边框
 */

public class TableItemTextView extends AppCompatTextView {

    private int mLineWidth;
    private Paint mPaint;

    public TableItemTextView(Context context) {
        super(context);
        initView();
    }

    public TableItemTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mLineWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // Makes sure onDraw runs so the borders are painted.
        setWillNotDraw(false);
    }

    /**
     * Text is drawn by the parent first. The vertical line then goes at x=getWidth() and the
     * horizontal line at y=getHeight(), so the next cell to the right or below does not draw a
     * second line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), mPaint);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mPaint);
    }

}
