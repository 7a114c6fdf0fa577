/*
 * One tab of the bottom bar: an icon, a label and a small new-item dot inflated from a shared
 * layout. Only the attribute-set constructor applies styled attributes. The other two leave the
 * tab blank until a caller uses tabToChange and setTvText.
 */
package com.Brirovo.DaMiYinApp.view.appbottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.view.multipleClick.ICustomMultipleClick;

public class FootItemView extends LinearLayout implements ICustomMultipleClick {
    private ImageView mItemIv;
    private TextView mItemTv, mPointView;


    public FootItemView(Context context) {
        super(context);
        initView(context);
    }

    public FootItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        // Read after initView so the child views exist when the values are applied.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FootItem);

        // 属性索引：0 文字颜色，1 图标，2 文字
        String tabText = ta.getString(2);
        int iconId = ta.getResourceId(1, 0);
        // This is a resolved color value, not a resource id, so it goes straight to setTvTextColor
        // rather than through tabToChange.
        int colorId = ta.getColor(0, getResources().getColor(R.color.app_foot_text_defalut));
        ta.recycle();
        // Icon and color are applied together or not at all; a color of 0 (fully transparent) also
        // skips the icon.
        if (iconId != 0 && colorId != 0) {
            setIvBackground(iconId);
            setTvTextColor(colorId);
        }

        // A missing text attribute gives null, which leaves the label empty.
        setTvText(tabText);
    }

    @SuppressLint("NewApi")
    public FootItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.app_foot_item, this);
        mItemIv = findViewById(R.id.app_foot_item_iv);
        mPointView = findViewById(R.id.app_foot_item_new_point);
        mItemTv = findViewById(R.id.app_foot_item_tv);
    }

    /**
     * tab按钮点击切换
     *
     * @param iconId  图片id
     * @param colorId 字体颜色id
     */
    public void tabToChange(int iconId, int colorId) {
        // colorId must be a color resource id and is resolved here, whereas setTvTextColor expects
        // the final color value.
        setIvBackground(iconId);
        setTvTextColor(getResources().getColor(colorId));
    }

    public void displayPoint(boolean display) {
        mPointView.setVisibility(display ? VISIBLE : GONE);
    }

    public void setIvBackground(int resId) {
        mItemIv.setBackgroundResource(resId);
    }

    public void setTvTextColor(int color) {
        mItemTv.setTextColor(color);
    }

    public void setTvText(String str) {
        mItemTv.setText(str);
    }
}
