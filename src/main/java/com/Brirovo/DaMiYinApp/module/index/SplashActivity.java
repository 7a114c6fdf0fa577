/*
 * Launch screen that waits a fixed two seconds while it tries a silent login, then routes to the
 * intro pages, the main screen or the login screen. initData posts the delayed message to
 * GoNextHandler and calls the presenter's autoLogin. The presenter reports back through
 * setNeedLogin, and goNext reads that flag when the message fires. A login answer that arrives
 * after the delay is not seen, so the flag keeps its default of true.
 */
package com.Brirovo.DaMiYinApp.module.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 *
 * 开屏页面
 */
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashContract.ISplashView {

    public static final String NEED_LOGIN_KEY = "need_login_key";
    private static final int GO_NEXT_MESSAGE_WHAT = 0;
    /**
     * Fixed delay in milliseconds before goNext runs, however fast the login call returns.
     */
    private static final long GO_NEXT_WAIT_TIME = 2000;
    private Handler mHandler = new GoNextHandler(this);
    /**
     * Stays true unless the presenter reports a supported login, and it is forwarded to
     * IndexActivity under NEED_LOGIN_KEY.
     */
    private boolean isNeedLogin = true;

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏虚拟按键
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(params);
        super.onCreate(savedInstanceState);
        // App在后台到切换至前台，多少时间间隔内记录一次前台事件
        if (AppParams.DEBUG) {
            MobclickAgent.setSessionContinueMillis(3000);
            Log.d("deviceInfo", SystemUtil.getDeviceInfo(this));
        }
        // 被带到前台时（FLAG_ACTIVITY_BROUGHT_TO_FRONT）直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return 0;
    }

    @Override
    protected void initView() {
        // 获得状态栏高度
        final int identifierStatusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name. When it is missing the height is stored as 0, and
        // LogoView then uses the full screen height.
        AppParams.STATUS_BAR_HEIGHT = identifierStatusBar > 0 ? this.getResources().getDimensionPixelSize(identifierStatusBar) : 0;
    }

    @Override
    protected void initData() {
        mHandler.sendEmptyMessageDelayed(GO_NEXT_MESSAGE_WHAT, GO_NEXT_WAIT_TIME);
        // attempt to login
        mPresenter.autoLogin();
    }

    @Override
    public void setNeedLogin(boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    /**
     * Always finishes this activity. The intro check runs first and also records the current
     * version, so it should run only once per launch. LoginActivity is opened through its own
     * static helper, which is why intent is cleared in that branch.
     */
    public void goNext() {
        Intent intent = new Intent();
        if (isNeedShowIntroduce()) {
            intent.setClass(this, IndexActivity.class);
            intent.putExtra(NEED_LOGIN_KEY, isNeedLogin);
        } else if (!isNeedLogin) {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
        } else {
            intent = null;
            LoginActivity.open(this, true);
        }
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }

    /**
     * Returns whether the stored version name differs from AppParams.VERSION_NAME, then overwrites
     * the stored value, so the intro appears once after each version change.
     */
    private boolean isNeedShowIntroduce() {
        boolean isNeedShow = isDifferentVersion();
        // 保存版本
        ConfigSharedPref.getInstance().saveVersionName();
        return isNeedShow;
    }

    private boolean isDifferentVersion() {
        return !AppParams.VERSION_NAME.equals(ConfigSharedPref.getInstance().getVersionName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops goNext from starting another activity after this one
        // is destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(GO_NEXT_MESSAGE_WHAT);
        }
    }

    private static class GoNextHandler extends Handler {
        private WeakReference<SplashActivity> mReference;

        GoNextHandler(SplashActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mReference.get() == null) {
                return;
            }
            mReference.get().goNext();
        }
    }
}
