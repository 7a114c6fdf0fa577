/*
 * An image view for the intro pages that stretches its picture to fill its bounds and hands every
 * touch event to an optional listener before the normal ImageView handling runs.
 */
package com.Brirovo.DaMiYinApp.module.index;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用途：功能介绍页图片
 */
public class FunctionIntroView extends AppCompatImageView {

    private OnTouchListener mOnTouchListener;

    public FunctionIntroView(Context context) {
        super(context);
        initView();
    }

    public FunctionIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // 铺满整个View；图片的长宽可能会不成比例
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener's return value is ignored, so it cannot consume the event, and
        // super.onTouchEvent always runs afterwards.
        if (mOnTouchListener != null) {
            mOnTouchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    public void setTouchListener(OnTouchListener listener) {
        mOnTouchListener = listener;
    }
}
