package com.Brirovo.DaMiYinApp.module.index;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;

/**
 *
 * 用途：启动页背景图片
 *
 * */
public class LogoView extends FrameLayout {

    private ImageView mLogoView;

    private TextView mInfoView;

    private TextView mFlagView;

    public LogoView(Context context) {
        super(context);
        initView();
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.color.white);
        // 顶部Logo Start
        mLogoView = new ImageView(getContext());
        // The logo is a square whose side scales with screen width. Its top margin places its
        // bottom edge at half the height left below the status bar. Example: a 1080x1920 screen
        // with a 72 px bar gives a side of 483, a propHeight of 1848 and a top margin of 441.
        final int logoParam = Math.round(0.44766507f * AppParams.SCREEN_WIDTH);
        final int propHeight = AppParams.SCREEN_HEIGHT - AppParams.STATUS_BAR_HEIGHT;
        final int logoTopMargin = propHeight / 2 - logoParam;
        // 填充模式为：CENTER_CROP
        mLogoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLogoView.setImageResource(R.mipmap.splash_logo);
        LayoutParams lastLayoutParams = new LayoutParams(logoParam, logoParam);
        lastLayoutParams.setMargins(0, logoTopMargin, 0, 0);
        lastLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mLogoView, lastLayoutParams);
        // 设置底部logo需要做的一些事
        mInfoView = new TextView(getContext());
        // 设置版权相关信息
        mInfoView.setText(R.string.splash_copyright_info);
        mInfoView.setTextSize(11);
        mInfoView.setTextColor(Color.parseColor("#273037"));
        // 按可用高度的比例计算底部边距
        int mMargin = Math.round(0.048913043f * propHeight);
        // 版权信息设置边距
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, mMargin);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(mInfoView, layoutParams);
    }
}
