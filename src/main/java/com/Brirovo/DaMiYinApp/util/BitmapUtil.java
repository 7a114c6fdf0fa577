/*
 * Two static bitmap helpers: one rotates a bitmap through a matrix, the other reads a drawable
 * resource's size without loading its pixels.
 */
package com.Brirovo.DaMiYinApp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 旋转图片
     *
     * @param bitmap  原图，为null时返回null
     * @param degrees 角度，正数顺时针
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the very same instance rather than a
        // new bitmap, so a caller can't assume it got a separate one.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the rotated pixels, and the result takes the rotated bounds: 90
        // degrees on a 100x50 bitmap gives 50x100.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 图片资源的原始尺寸，不解码像素
     *
     * @return {宽, 高}
     */
    public static int[] getImageSize(int drawableResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With only bounds decoded, decodeResource returns no bitmap and just fills outWidth and
        // outHeight; SystemUtil.sContext must already be set.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(SystemUtil.sContext.getResources(), drawableResId, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
