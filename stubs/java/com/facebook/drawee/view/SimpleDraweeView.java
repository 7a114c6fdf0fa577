/*
 * Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView (see the note in the Fresco
 * stand-in for why Fresco is not used): the app only uses it as an ImageView that Glide loads into,
 * so it is an ImageView.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
