package com.Brirovo.DaMiYinApp.util.pro;

import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageLoaderUtil {

    public static void load(ImageView imageView, String url) {
        Glide.with(SystemUtil.sContext).load(url).centerCrop()
                .placeholder(R.mipmap.icon_default_gray).into(imageView);
    }
}
