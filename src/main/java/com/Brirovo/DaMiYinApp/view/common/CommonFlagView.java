/*
 * A text view used as a corner badge: it paints a filled diagonal band across its top-right corner
 * in the button colour and draws its white text tilted along that band. On every draw, onDraw
 * rebuilds the band path from the current size, paints it, then rotates the canvas 45° about the
 * centre and shifts it up, so that the superclass draws the text inside the band.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

/**
 * Description: 右上角对角角标View
 */
public class CommonFlagView extends AppCompatTextView {

    private Paint mPaint;
    private Path mBgPath;

    public CommonFlagView(Context context) {
        super(context);
        initView();
    }

    public CommonFlagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    void initView(){
        setTextColor(ResourceUtil.getColor(R.color.white));

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ResourceUtil.getColor(R.color.button));
        mPaint.setStyle(Paint.Style.FILL);

        mBgPath  = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBgPath.reset();

        // The path runs (0,0) → (w/2,0) → (w,h/2) → (w,h) and closes back along the main diagonal.
        // For 100×100 it is the band between the diagonal and the line from (50,0) to (100,50).
        mBgPath.moveTo(0, 0);
        mBgPath.lineTo(getWidth() / 2f, 0);
        mBgPath.lineTo(getWidth(), getHeight() / 2f);
        mBgPath.lineTo(getWidth(), getHeight());
        mBgPath.close();
        canvas.drawPath(mBgPath, mPaint);

        //文本倾斜
        canvas.rotate(45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        //文本向上平移
        canvas.translate(0, (float) -(Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2)) / 8));
        // The shift is the diagonal length divided by 8. For 100×100 that is 141.4/8 ≈ 17.7 px,
        // which is half the band's 35.4 px width, so the text lies on the band's centre line.
        super.onDraw(canvas);
    }
}
