package com.Brirovo.DaMiYinApp.util.pro;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 通过Application上下文读取资源
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return SystemUtil.sContext.getString(resId);
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(SystemUtil.sContext, colorResId);
    }

    public static Drawable getDrawable(int drawableResId) {
        return ContextCompat.getDrawable(SystemUtil.sContext, drawableResId);
    }

    /**
     * @return 尺寸资源的像素值
     */
    public static int getDimension(int dimenResId) {
        return SystemUtil.sContext.getResources().getDimensionPixelSize(dimenResId);
    }

    public static int dp2px(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                SystemUtil.sContext.getResources().getDisplayMetrics()));
    }

    public static int sp2px(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                SystemUtil.sContext.getResources().getDisplayMetrics()));
    }

    /**
     * 加载布局，不附加到父布局
     */
    public static View getView(int layoutResId) {
        return LayoutInflater.from(SystemUtil.sContext).inflate(layoutResId, null);
    }
}
