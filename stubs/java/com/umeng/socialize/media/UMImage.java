/*
 * Stand-in for Umeng share (com.umeng.socialize.media.UMImage): a share thumbnail, from a
 * resource or an image URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String source;

    public UMImage(Context context, int resId) {
        source = context.getResources().getResourceName(resId);
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    @Override
    public String toString() {
        return source;
    }
}
