/*
 * Shows four full-screen intro images in a ViewPager, then moves on to the main screen or the
 * login screen. initData reads the login flag that SplashActivity passes under NEED_LOGIN_KEY.
 * initView builds the pages and has Glide load each image at a size capped by the screen width. A
 * touch on the last page calls toSplashActivity, which picks the target from that flag and
 * finishes this activity.
 */
package com.Brirovo.DaMiYinApp.module.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ViewPagerAdapter;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.BitmapUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseActivity {

    /**
     * Defaults to true, so the user is sent to the login screen when the extra is missing.
     */
    private boolean isNeedLogin = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 被带到前台时（FLAG_ACTIVITY_BROUGHT_TO_FRONT）直接结束（父类onCreate必须先执行）
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initView() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // 设置图像
        FunctionIntroView view1 = new FunctionIntroView(this);
        FunctionIntroView view2 = new FunctionIntroView(this);
        FunctionIntroView view3 = new FunctionIntroView(this);
        FunctionIntroView view4 = new FunctionIntroView(this);
        loadImage(view1, R.drawable.yin_0);
        loadImage(view2, R.drawable.yin_1);
        loadImage(view3, R.drawable.yin_2);
        loadImage(view4, R.drawable.yin_3);
        // 功能介绍页的View集合对象
        List<View> viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        // 最后一个界面可以点击
        view4.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        toSplashActivity();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                return true;
            }
        });
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
    }

    /**
     * Keeps the image's aspect ratio while limiting its width to the screen width. Example: a
     * 1440x2560 drawable on a 1080-wide screen gives propWidth 1080, propScale 1.333 and
     * propHeight 1920, while a 720-wide drawable keeps 720. If SCREEN_WIDTH is 0 or less, the
     * image's own width is used.
     */
    private void loadImage(ImageView imageView, @DrawableRes int imageResId) {
        int[] size = BitmapUtil.getImageSize(imageResId);
        int propWidth = Math.min(size[0], AppParams.SCREEN_WIDTH);
        if (propWidth <= 0) {
            propWidth = size[0];
        }
        float propScale = (float) (size[0] * 1.0 / (propWidth * 1.0));
        int propHeight = (int) (size[1] * 1.0 / propScale);
        // override 限定图片大小
        Glide.with(this).load(imageResId).diskCacheStrategy(DiskCacheStrategy.RESULT).override(propWidth, propHeight).centerCrop().into(imageView);
    }

    @Override
    protected void initData() {
        isNeedLogin = getIntent().getBooleanExtra(SplashActivity.NEED_LOGIN_KEY, true);
    }

    /**
     * Opens MainActivity on its home fragment when no login is needed and LoginActivity otherwise,
     * then finishes so the intro is not left on the back stack.
     */
    private void toSplashActivity() {
        Intent intent = new Intent();
        if (!isNeedLogin) {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
