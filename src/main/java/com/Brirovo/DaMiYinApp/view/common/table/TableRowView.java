/*
 * Horizontal row that lays table cells out side by side. Its onDraw draws only what LinearLayout
 * draws by default. Every visible line in a row therefore comes from the cells' own right and
 * bottom borders and from TableContentView's top and left edges.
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

public class TableRowView extends LinearLayout {

    private int mLineWidth;
    private Paint mPaint;

    public TableRowView(Context context) {
        super(context);
        initView();
    }

    public TableRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Horizontal, so each child cell sits to the right of the previous one.
        setOrientation(LinearLayout.HORIZONTAL);
        mLineWidth = ResourceUtil.dp2px(1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

}
