/*
 * Hosts the main screen: a bottom tab bar switches between lazily created fragments placed in
 * R.id.content, and the activity also runs the app-update flow. initData maps the ShowFragment
 * extra to a tab index and passes it to mBottomTabView.perform, while clicks on the bar arrive in
 * onItemClick, which hides every known fragment before one tab handler adds or shows its own and
 * writes its tag back into the intent. After recreation, initView recovers the fragments by tag.
 * For updates, showUpdateDialog starts the presenter's download, UpdateDialogEvent delivers
 * progress or the finished result over EventBus, and installUpdateApk hands the downloaded file to
 * the installer.
 */
package com.Brirovo.DaMiYinApp.module.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.UpdateDataBean;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.NewMessageEvent;
import com.Brirovo.DaMiYinApp.event.UpdateDialogEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.customprice.CustomPriceOrderListFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.list.DiscussPriceOrderListFragment;
import com.Brirovo.DaMiYinApp.module.main.home.HomeTabFragment;
import com.Brirovo.DaMiYinApp.module.order.list.OrderListFragment;
import com.Brirovo.DaMiYinApp.module.order.list.supplier.SupplierOrderListFragment;
import com.Brirovo.DaMiYinApp.module.user.mytab.UserInfoFragment;
import com.Brirovo.DaMiYinApp.util.FileUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.pro.PermissionUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.appbottom.AppFootView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView1;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.Brirovo.DaMiYinApp.view.update.ApkUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.IMainView, AppFootView.FootCallBack {

    /**
     * The value is one of the IMainTabType strings. Each tab handler overwrites it, so any later
     * initData that reads this intent reopens the tab that was shown last.
     */
    public static final String SHOW_FRAGMENT = "ShowFragment";//传入在主页面需要展示的fragment
    public static final String IS_LOGIN_FLAG = "is_login_flag";
    /**
     * Tab indices that initData passes to the bar and that onItemClick switches on, so they must
     * match the positions AppFootView reports.
     */
    public static final int HOME_TAB = 0;
    public static final int ORDER_TAB = 1;
    public static final int MY_TAB = 2;
    public static final int DISCUSS_PRICE_TAB = 3;
    public static final int PRICE_ORDER_TAB = 4;
    /**
     * Window in milliseconds for a double back press: a second press 2500 ms after the first
     * exits, while one at 3500 ms only shows the toast again.
     */
    public static final int EXIT_DELAY_TIME = 3000;

    public AppFootView mBottomTabView;
    /**
     * Starts at 0, so the first back press is always far outside the window and only shows the
     * toast.
     */
    private long mLastClickExitTime;
    /**
     * --首页布局
     */
    private HomeTabFragment mHomeTabFragment;
    /**
     * --订单列表页
     */
    private SupplierOrderListFragment mSupplierOrderListFragment;
    /**
     * --订单列表页
     */
    private OrderListFragment mOrderListFragment;
    /**
     * --我的页面
     */
    private UserInfoFragment mUserInfoFragment;
    private DiscussPriceOrderListFragment mDiscussPriceOrderListFragment;    //议价列表
    private CustomPriceOrderListFragment mCustomPriceOrderListFragment;
    private AlertView1 mUpdateDialog;
    private ProgressDialog mDownloadApkProgressDialog;
    /**
     * A finished-download event that arrived while the screen was not visible; onResume replays
     * it, and it is cleared once it has been shown.
     */
    private UpdateDialogEvent mUpdateDialogEvent;
    /**
     * Read in initData and compared with "6" and "3" in onOrderTabClick to pick the order tab's
     * tag.
     */
    private String mUserType;

    /**
     * showFragment must not be null, because initData switches on it and a switch on a null String
     * throws NullPointerException.
     */
    public static void open(Context context, String showFragment) {
        Intent home = new Intent(context, MainActivity.class);
        home.putExtra(SHOW_FRAGMENT, showFragment);
        context.startActivity(home);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        //重新创建的时候判断登录状态
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IS_LOGIN_FLAG)) {
                AppParams.IS_LOGIN = savedInstanceState.getBoolean(IS_LOGIN_FLAG);
                LogUtil.Error("testcrashrest","恢复登录状态成功："+AppParams.IS_LOGIN);
            }
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView() {
        mBottomTabView = (AppFootView) findViewById(R.id.app_foot_view);
        mBottomTabView.setOnItemClickListener(this);
        // On a first launch every lookup returns null and the tab handlers create the fragments
        // later. After recreation the FragmentManager already holds them, and re-binding the
        // fields lets hideAllFragments hide them and stops the handlers from adding a second copy.
        FragmentManager fm = getSupportFragmentManager();
        mHomeTabFragment = (HomeTabFragment) fm.findFragmentByTag(IMainTabType.HomeMain);
        // The order fragment may sit under any of three tags, depending on which branch of
        // onOrderTabClick added it. Every branch adds a SupplierOrderListFragment, so the cast
        // holds for each of them.
        Fragment orderFragment = fm.findFragmentByTag(IMainTabType.OrderSalesmanAgent);
        if (orderFragment == null)
            orderFragment = fm.findFragmentByTag(IMainTabType.OrderSupplier);
        if (orderFragment == null)
            orderFragment = fm.findFragmentByTag(IMainTabType.OrderNormal);
        mSupplierOrderListFragment = (SupplierOrderListFragment) orderFragment;
        mUserInfoFragment = (UserInfoFragment) fm.findFragmentByTag(IMainTabType.UserInfo);
        mDiscussPriceOrderListFragment = (DiscussPriceOrderListFragment) fm.findFragmentByTag(IMainTabType.DiscussPrice);
        mCustomPriceOrderListFragment = (CustomPriceOrderListFragment) fm.findFragmentByTag(IMainTabType.CustomPriceOrder);

        // Starts the presenter's update check and address request once the bar and fragments are
        // bound.
        mPresenter.checkAppUpdate();
        mPresenter.getAddress();
    }

    @Override
    public void onLoginStatusChange(boolean isLogin) {
        super.onLoginStatusChange(isLogin);
        //登出则关闭，不再登录则刷新界面
        if (!isLogin)
            finish();

        // Dropping the references makes the next tab click create fresh fragments through the add
        // branch of its handler.
        if (!UserSharedPref.getInstance().isQualityBroker()) {
            mBottomTabView.resetFootView();
            mDiscussPriceOrderListFragment = null;
            mSupplierOrderListFragment = null;
            mOrderListFragment = null;
            mHomeTabFragment = null;
            mUserInfoFragment = null;
            mCustomPriceOrderListFragment = null;
        }

        // After a login the update check runs again.
        if (isLogin)
            mPresenter.checkAppUpdate();
    }

    @Override
    protected void initData() {
        mUserType = UserSharedPref.getInstance().getUserType();
        String showFragment = getIntent().getStringExtra(SHOW_FRAGMENT);
        // Defaults to HOME_TAB (0), which covers HomeMain and any tag not listed below.
        int perform = 0;
        switch (showFragment) {
            case IMainTabType.DiscussPrice:
                perform = DISCUSS_PRICE_TAB;
                break;
            // All four order tags lead to the same tab; onOrderTabClick then picks the actual tag
            // from the user type.
            case IMainTabType.OrderSalesmanAgent:
            case IMainTabType.OrderSupplier:
            case IMainTabType.OrderSalesman:
            case IMainTabType.OrderNormal:
                perform = ORDER_TAB;
                break;
            case IMainTabType.CustomPriceOrder:
                perform = PRICE_ORDER_TAB;
                break;
            case IMainTabType.UserInfo:
                perform = MY_TAB;
                break;
        }
        mBottomTabView.perform(perform);
    }

    @Override
    public void onItemClick(int position) {
        // Hiding runs in its own committed transaction before the handler's transaction shows or
        // adds the chosen fragment, so only one tab stays visible.
        hideAllFragments();
        switch (position) {
            case HOME_TAB:
                onHomeTabClick();
                break;
            case ORDER_TAB:
                onOrderTabClick();
                break;
            case MY_TAB:
                onMyTabClick();
                break;
            case DISCUSS_PRICE_TAB:
                onDiscussPriceTabClick();
                break;
            case PRICE_ORDER_TAB:
                onCustomPriceTabClick();
                break;
        }
    }

    private void onCustomPriceTabClick() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The first visit creates the fragment and adds it under its tag, so initView can find it
        // after recreation; later visits only show the existing instance.
        if (mCustomPriceOrderListFragment == null) {
            mCustomPriceOrderListFragment = new CustomPriceOrderListFragment();
            fragmentTransaction.add(R.id.content, mCustomPriceOrderListFragment, IMainTabType.CustomPriceOrder);
        } else {
            fragmentTransaction.show(mCustomPriceOrderListFragment);
        }
        // Writing the tag back into the intent lets a later initData restore this tab.
        getIntent().putExtra(SHOW_FRAGMENT, IMainTabType.CustomPriceOrder);
        //避免状态为存储后继续执行该操作的异常
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * --隐藏所有Fragment
     */
    private void hideAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        hideTabFragment(fragmentTransaction, mHomeTabFragment);
        hideTabFragment(fragmentTransaction, mSupplierOrderListFragment);
        hideTabFragment(fragmentTransaction, mOrderListFragment);
        hideTabFragment(fragmentTransaction, mUserInfoFragment);
        hideTabFragment(fragmentTransaction, mDiscussPriceOrderListFragment);
        hideTabFragment(fragmentTransaction, mCustomPriceOrderListFragment);
        //避免状态为存储后继续执行该操作的异常
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * --隐藏tab上的Fragment
     *
     * @param fragmentTransaction 　事务
     * @param fragment            要隐藏的Fragment
     */
    private void hideTabFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        // A tab that was never opened still has a null field, and there is nothing to hide for it.
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press stores the time and shows a toast. A second press within EXIT_DELAY_TIME
        // finishes the activity and ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowTime = System.currentTimeMillis();
            if ((nowTime - mLastClickExitTime) < EXIT_DELAY_TIME) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                showToast(R.string.click_again_exit);
                mLastClickExitTime = nowTime;
            }
        }
        return false;
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initData, because initData reads both the extra and the user
        // type afresh from the new intent.
        setIntent(intent);
        initData();
    }

    @Override
    public void onHomeTabClick() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        UserSharedPref.getInstance().isSupplier();
        if (mHomeTabFragment == null) {
            mHomeTabFragment = new HomeTabFragment();
            fragmentTransaction.add(R.id.content, mHomeTabFragment, IMainTabType.HomeMain);
        } else {
            fragmentTransaction.show(mHomeTabFragment);
        }
        getIntent().putExtra(SHOW_FRAGMENT, IMainTabType.HomeMain);

        //避免状态为存储后继续执行该操作的异常
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onOrderTabClick() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // All three branches share one SupplierOrderListFragment field and differ only in the tag
        // and the extra. An instance created under one tag is reused as it is, even if the user
        // type changes later.
        if ("6".equals(mUserType)) {
            if (mSupplierOrderListFragment == null) {
                mSupplierOrderListFragment = new SupplierOrderListFragment();
                fragmentTransaction.add(R.id.content, mSupplierOrderListFragment, IMainTabType.OrderSalesmanAgent);
            } else {
                fragmentTransaction.show(mSupplierOrderListFragment);
            }
            getIntent().putExtra(SHOW_FRAGMENT, IMainTabType.OrderSalesmanAgent);
        } else if (("3".equals(mUserType)) || UserSharedPref.getInstance().isQualityBroker()) { //处于业务员模式
            if (mSupplierOrderListFragment == null) {
                mSupplierOrderListFragment = new SupplierOrderListFragment();
                fragmentTransaction.add(R.id.content, mSupplierOrderListFragment, IMainTabType.OrderSupplier);
            } else {
                fragmentTransaction.show(mSupplierOrderListFragment);
            }
            getIntent().putExtra(SHOW_FRAGMENT, IMainTabType.OrderSupplier);
        } else {

            if (mSupplierOrderListFragment == null) {
                mSupplierOrderListFragment = new SupplierOrderListFragment();
                fragmentTransaction.add(R.id.content, mSupplierOrderListFragment, IMainTabType.OrderNormal);
            } else {
                fragmentTransaction.show(mSupplierOrderListFragment);
            }
            getIntent().putExtra(SHOW_FRAGMENT, IMainTabType.OrderNormal);
        }
        //避免状态为存储后继续执行该操作的异常
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onMyTabClick() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (mUserInfoFragment == null) {
            mUserInfoFragment = new UserInfoFragment();
            fragmentTransaction.add(R.id.content, mUserInfoFragment, IMainTabType.UserInfo);
        } else {
            fragmentTransaction.show(mUserInfoFragment);
        }
        getIntent().putExtra(SHOW_FRAGMENT, IMainTabType.UserInfo);
        //避免状态为存储后继续执行该操作的异常
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDiscussPriceTabClick() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (mDiscussPriceOrderListFragment == null) {
            mDiscussPriceOrderListFragment = new DiscussPriceOrderListFragment();
            fragmentTransaction.add(R.id.content, mDiscussPriceOrderListFragment, IMainTabType.DiscussPrice);
        } else {
            fragmentTransaction.show(mDiscussPriceOrderListFragment);
        }
        getIntent().putExtra(SHOW_FRAGMENT, IMainTabType.DiscussPrice);
        //避免状态为存储后继续执行该操作的异常
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showUpdateDialog(@NonNull UpdateDataBean updateDataBean) {
        // A forced update relabels the left button as exit, makes the progress dialog
        // non-cancelable, and ends the app if the left button is pressed.
        final boolean isForceUpdate = updateDataBean.isFocusUpdate();
        final String downloadUrl = updateDataBean.getUrl();
        String[] dialogButtons = new String[]{getString(isForceUpdate ? R.string.update_dialog_exit : R.string.update_dialog_cancel), getString(R.string.update_dialog_ok)};
        mUpdateDialog = new AlertView1(getString(R.string.update_dialog_title), updateDataBean.getContent(), null, dialogButtons, null, this, AlertView1.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 1 is the second button (ok), which starts the download; every other
                // position falls through to default.
                switch (position) {
                    case 1:
                        mDownloadApkProgressDialog = new ProgressDialog(MainActivity.this);
                        mDownloadApkProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        //如果是强制升级，下载进度框不可取消
                        if (isForceUpdate)
                            mDownloadApkProgressDialog.setCancelable(false);
                        else
                            mDownloadApkProgressDialog.setCancelable(true);
                        mDownloadApkProgressDialog.setCanceledOnTouchOutside(false);
                        mDownloadApkProgressDialog.show();
                        // The presenter receives the already-shown progress dialog; its progress
                        // is updated from UpdateDialogEvent in onMessageEvent.
                        mPresenter.downloadUpdateApk(MainActivity.this, downloadUrl, isForceUpdate, mDownloadApkProgressDialog);
                        break;
                    default:
                        if (isForceUpdate) {//这里取消，则关闭app
                            dismissUpdateDialog();
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        } else {
                            AppParams.isCheckedUpdate = true;
                            dismissUpdateDialog();
                        }

                        break;
                }
            }
        });
        mUpdateDialog.show();
    }

    @Override
    public void dismissUpdateDialog() {
        if (mUpdateDialog != null)
            mUpdateDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays a finished-download event that was buffered while the screen was hidden.
        if (mUpdateDialogEvent != null)
            onMessageEvent(mUpdateDialogEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final UpdateDialogEvent event) {
        // An unfinished event only moves the progress bar. A finished event shows the result
        // dialog, but only while the activity is visible.
        if (event.isFinish()) {
            if (!isVewVisible()) {  //当前activity不显示时缓存临时对象
                mUpdateDialogEvent = event;
                return;
            }
            mUpdateDialogEvent = null;
            if (mDownloadApkProgressDialog != null)
                mDownloadApkProgressDialog.dismiss();
            CommonDialog.Builder builder = new CommonDialog.Builder(getSupportFragmentManager());
            builder.setTitle(R.string.common_dialog_title);
            builder.setMessageGravity(Gravity.CENTER);
            builder.setCloseAble(false);
            // On a failed download, the OK button exits the app only for a forced update;
            // otherwise it just closes the dialog.
            if (event.isError()) {
                builder.setMessage("下载失败，请退出后重试或者请联系客服4000000000");
                builder.setPositiveButton(R.string.common_dialog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (event.isForceUpdate()) {
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }
                }).show();
                return;
            }
            builder.setMessage("下载成功！");
            // A forced update gets no cancel button, so the only way out of the dialog is to
            // install.
            if (!event.isForceUpdate())
                builder.setNegativeButton(R.string.common_dialog_cancel, null);
            builder.setPositiveButton("立即安装", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installUpdateApk();
                }
            }, false).show();
            // Installation starts right away, and the dialog's button offers a second attempt if
            // the installer is left.
            installUpdateApk();
        } else {
            if (mDownloadApkProgressDialog != null)
                mDownloadApkProgressDialog.setProgress(event.getProgress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the settings screen retries the installation.
        if (resultCode == Activity.RESULT_OK) {
            // 从安装未知来源权限设置页返回
            if (requestCode == 10086)
                installUpdateApk();
        }
    }

    private void installUpdateApk() {
        // On Android 8.0 (API 26) and later, installing an APK needs the per-app unknown-sources
        // permission. Without it, a dialog leads to the settings screen and the method returns;
        // otherwise the install intent is built for the file at FileUtils.getUpdateApkPath().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle("提示")
                        .setCloseAble(false)
                        .setMessage("更新安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setMessageGravity(Gravity.CENTER)
                        .setNegativeButton(R.string.common_dialog_cancel, null)
                        .setPositiveButton(R.string.common_dialog_setting, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtil.startInstallPermissionSettingActivity(MainActivity.this);
                            }
                        }).show();
                return;
            }
        }
        File file = new File(FileUtils.getUpdateApkPath());
        startActivity(ApkUtils.getInstallIntent(file));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewMessageEvent event) {
        // The bar is assigned only in initView, so the check covers events that arrive before it
        // exists.
        if (mBottomTabView != null)
            mBottomTabView.displayNewDiscussPrice(event.isNew());
    }
}
