/*
 * Styles a TextView in code as a small badge: white 10sp centred text on a red rounded background.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 红色圆角角标，显示未读数等
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Horizontal padding and corner radius are given in dp and multiplied by density: at
        // density 3, 4 dp padding is 12 px and the radius 24 px.
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);
    }
}
