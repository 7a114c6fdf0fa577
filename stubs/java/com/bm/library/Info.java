/*
 * Stand-in for PhotoView (com.bm.library.Info): where a PhotoView sat on screen and how far it was
 * zoomed, taken by PhotoView.getInfo() and used by animaFrom/animaTo.
 */
package com.bm.library;

import android.graphics.RectF;

public class Info {

    final RectF screenRect;
    final float scale;

    Info(RectF screenRect, float scale) {
        this.screenRect = screenRect;
        this.scale = scale;
    }
}
