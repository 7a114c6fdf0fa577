/*
 * Base activity that runs the shared lifecycle: onCreate registers with EventBus when the runtime
 * class carries @BindEventBus, caches the screen size, inflates the subclass layout, fills
 * @BindView fields by reflection, then calls initIntentData, initView and initData before wiring
 * the back buttons and toolbar. Clicks from injected views and toolbar buttons all pass through
 * onClick, which debounces them with canClick and then calls overridable hooks. onActivityResult
 * sorts results by request code into card scan, gallery selection, and a result-code protocol that
 * finishWithDataFlag and finishWidthExitFlag produce in child activities. Permission requests keep
 * one listener that onRequestPermissionsResult later calls, and onDestroy undoes the registrations
 * and cancels OkGo requests tagged with this activity.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.LoginEvent;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.voucher.IImageSelectListener;
import com.Brirovo.DaMiYinApp.util.BaiduLocationUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.bankcard.BankCardInfoDataBean;
import com.Brirovo.DaMiYinApp.util.bankcard.BankInfoBean;
import com.Brirovo.DaMiYinApp.util.permission.IPermissionListener;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ClassUtil;
import com.Brirovo.DaMiYinApp.util.pro.StatusBarUtil;
import com.Brirovo.DaMiYinApp.view.GlobalLoadingView;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.common.LoginGuideView;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yanzhenjie.album.Album;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.ByteArrayInputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the click, menu and image-selection callbacks itself, so subclasses override hooks
 * such as onSafeClick or onSelectImageResult instead of registering their own listeners.
 */
@BindEventBus
public abstract class BaseActivity extends AppCompatActivity implements IBaseFunction,View.OnClickListener, Toolbar.OnMenuItemClickListener, IImageSelectListener {
    /**
     * 上次点击的时间
     */
    private long mLastClick = 0;
    /**
     * 允许点击的时间间隔
     */
    public static final int ALLOW_CLICK_TIME = 500;

    /**
     * Result code set by finishWithDataFlag; when the request code is neither scan nor
     * gallery-select, onActivityResult hands any result with this code to
     * onActivityResultWithData.
     */
    protected static final int ACTIVITY_FLAG_CODE_WITH_DATA = 100;
    /**
     * Equal to Activity.RESULT_OK, so a child that finishes with an ordinary RESULT_OK under
     * REQUEST_CODE_EXIT_FLAG also makes this activity finish.
     */
    protected static final int ACTIVITY_FLAG_CODE_FINISH = -1;

    /**
     * The gallery-select and preview codes are passed to Album; only the select code gets its own
     * branch in onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY_IMAGE_SELECT = 1001;
    private static final int REQUEST_CODE_GALLERY_IMAGE_VIEW = 1002;

    /**
     * Marks requests made by requestPermission, so onRequestPermissionsResult can tell them apart
     * from the Baidu location request.
     */
    private static final int REQUEST_PERMISSION_CODE = 1111;
    private static final int MY_SCAN_REQUEST_CODE = 888;
    private static final int REQUEST_CODE_EXIT_FLAG = 1003;

    /**
     * 公共的RightToolBar按钮
     */
    private TextView mRightToolbarButton;

    /**
     * Set each time setLeftToolbarButtonText or hideLeftToolbarButtom looks up tv_title_button;
     * onClick compares views to it by identity.
     */
    private TextView mLeftToolbarButton;

    /**
     * 公共的完成按钮
     */
    private TextView mFinishButton;

    /**
     * Holds one listener only, so a second requestPermission call made before the first answer
     * arrives replaces the first callback.
     */
    private IPermissionListener mPermissionListener;

    /**
     * 全局变量Loading
     */
    protected GlobalLoadingView mGlobalLoadingView;

    /**
     * 子Fragment
     */
    protected Fragment mFragment;

    /**
     * The order matters: the layout must be set before autoFindViews and the empty-view setup, and
     * intent data is read before initView so views can be set up from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 注册
         */
        if (!EventBus.getDefault().isRegistered(this) && this.getClass().isAnnotationPresent(BindEventBus.class)) {
            // EventBus throws if the same subscriber is registered twice, hence the isRegistered
            // guard; onMessageEvent supplies the @Subscribe method that registration requires.
            EventBus.getDefault().register(this);
        }

        // Only the first activity to start fills the global screen size; later activities and
        // later rotations keep the cached values.
        if (AppParams.SCREEN_WIDTH <= 0 || AppParams.SCREEN_HEIGHT <= 0) {
            DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
            AppParams.SCREEN_WIDTH = mDisplayMetrics.widthPixels;
            AppParams.SCREEN_HEIGHT = mDisplayMetrics.heightPixels;
        }

        // Created before the layout so the show and hide helpers work from the first call;
        // onDestroy clears it and sets the field to null.
        mGlobalLoadingView = GlobalLoadingView.newInstance(this);

        // A result of zero or less skips setContentView, so a subclass can show only a fragment
        // through setFragment into android.R.id.content.
        int layoutResID = getContentViewLayoutResID();
        if (layoutResID > 0)
            setContentView(layoutResID);

        // MainActivity gets the button color with false as the last argument; every other activity
        // gets white with true.
        StatusBarUtil.setStatusBar(this, this instanceof MainActivity ? R.color.button : R.color.white, !(this instanceof MainActivity));

        // Must follow setContentView, because findViewById finds nothing before a layout is set.
        autoFindViews();

        // getExtras returns null when the intent has no extras, so overrides of initIntentData
        // must accept a null bundle.
        initIntentData(getIntent().getExtras());

        // Sets the default empty-state text on R.id.all_state; it does nothing when the layout has
        // no such view.
        setEmptyDataMessage(R.string.customer_list_empty_data_message);

        initView();

        initData();
        initCommonListener();
        initToolbar();
        // Umeng push statistics call, made once per activity creation.
        PushAgent.getInstance(this).onAppStart();

    }

    private void autoFindViews() {
        for (Field field : ClassUtil.getAllField(this.getClass())) {
            if (field.isAnnotationPresent(BindView.class)) {
                BindView annotation = field.getAnnotation(BindView.class);
                int viewId = annotation.value();
                if (viewId > 0) {
                    // Needed because annotated fields are usually private, and Field.set would
                    // otherwise throw IllegalAccessException.
                    field.setAccessible(true);
                    try {
                        View v = findViewById(viewId);

                        // Routes the view's clicks into this activity's onClick, so they pass the
                        // debounce before they reach onSafeClick.
                        if (field.isAnnotationPresent(BindClick.class)) {
                            v.setOnClickListener(this);
                        }

                        field.set(this, v);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns true for every item, which marks it consumed with no action; subclasses override
     * this to act on menu items.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }

    /**
     * Return zero or a negative value to skip setContentView.
     */
    protected abstract int getContentViewLayoutResID();

    protected abstract void initView();

    /**
     * Receives the launching intent's extras or null; the default ignores them.
     */
    protected void initIntentData(Bundle bundle) {

    }

    protected abstract void initData();



    /**
     * Runs only for layouts with my_common_toolbar. The action-bar title is blanked and home-as-up
     * is turned off because the layout's own title view and back view take over, and the back
     * view's clicks go to onClick.
     */
    private void initToolbar() {

        Toolbar mToolbar = (Toolbar) $(R.id.my_common_toolbar);
        if (mToolbar == null)
            return;
        this.setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mToolbar.setOnMenuItemClickListener(this);
        findViewById(R.id.my_common_toolbar_back).setOnClickListener(this);
    }

    /**
     * 获取ToolBar的UI
     */
    private View getToolbar() {
        // Tries three toolbar ids in order and returns the first that exists, or null;
        // setToolbarBgColor relies on that null.
        View toolbar = $(R.id.my_common_toolbar);
        if (toolbar == null)
            toolbar = $(R.id.common_title);
        if (toolbar == null)
            toolbar = $(R.id.common_title1);
        return toolbar;
    }

    /**
     * 隐藏Toolbar
     */
    protected void hideToolbar() {
        // Hides only the my_common_toolbar variant; layouts using common_title keep their header.
        Toolbar mToolbar = (Toolbar) $(R.id.my_common_toolbar);
        if (mToolbar == null)
            return;
        mToolbar.setVisibility(View.GONE);

    }
    /**
     * 隐藏返回按钮
     */
    protected void hideBackButton() {
        // Looks for the toolbar back view first and falls back to imgbtn_back, so it works with
        // either header layout.
        View mToolbarBack = $(R.id.my_common_toolbar_back);
        if (mToolbarBack == null)
            mToolbarBack = $(R.id.imgbtn_back);
        if (mToolbarBack != null)
            mToolbarBack.setVisibility(View.GONE);

    }

    /**
     * Unchecked cast to the caller's type: a wrong type shows up as a ClassCastException where the
     * result is assigned, and an absent id gives null.
     */
    protected <T extends View> T $(int resId) {
        View view = findViewById(resId);
        if (view == null)
            return null;
        else
            return (T) view;
    }


    /**
     * Adds the fragment without replacing earlier ones; mFragment tracks only the latest, and that
     * fragment alone gets forwarded results. commitAllowingStateLoss lets the commit run after
     * state is saved, at the risk of losing it on restore.
     */
    public void setFragment(Fragment fragment) {
        mFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    public void setFragment(Fragment fragment, int containerId) {
        mFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the tracked fragment with the unchanged request code before
        // this activity's own handling, so fragment and activity both see it.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Request codes are checked first, so a child returning ACTIVITY_FLAG_CODE_WITH_DATA under
        // the scan or gallery-select code never reaches onActivityResultWithData.
        if (requestCode == MY_SCAN_REQUEST_CODE) {

            // A cancelled scan comes back without the scan-result extra and is ignored, so
            // onBankCardCameraResult runs only for a real scan.
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");

                BankCardInfoDataBean mOCRCardInfoDataBean = new BankCardInfoDataBean();


                // Image bytes are present because openBankCardCamera asks card.io to return the
                // card image; they are decoded as ARGB_8888 into the bean's bitmap.
                if (data.hasExtra("io.card.payment.capturedCardImage")) {
                    byte[] cardbytes = data.getByteArrayExtra("io.card.payment.capturedCardImage");
                    ByteArrayInputStream bais = new ByteArrayInputStream(cardbytes);
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    mOCRCardInfoDataBean.setBankCardBitmap(BitmapFactory.decodeStream(bais, null, opt));
                }

                String ss = scanResult.getFormattedCardNumber();
                mOCRCardInfoDataBean.setFormatedNumber(ss);
                // Strips the spaces of the formatted number, so "6222 0212 3456 7890" becomes
                // "6222021234567890"; an empty formatted number gives an empty string.
                mOCRCardInfoDataBean.setCardNumber(TextUtils.isEmpty(ss) ? "" : ss.replaceAll(" ", ""));
                // The bank name is looked up from the stripped digits, so the number must be set
                // first.
                BankInfoBean linkCardInfo = new BankInfoBean(mOCRCardInfoDataBean.getCardNumber());
                mOCRCardInfoDataBean.setBankName(linkCardInfo.getBankName());
                onBankCardCameraResult(mOCRCardInfoDataBean);
            }

        } else if (requestCode == REQUEST_CODE_GALLERY_IMAGE_SELECT) {
            // A cancelled gallery or an empty selection returns without calling
            // onSelectImageResult, so the hook always gets at least one path.
            if (resultCode == RESULT_OK) {
                ArrayList<String> checkedList = Album.parseResult(data);
                if (ArrayUtil.isEmpty(checkedList)) return;
                onSelectImageResult(checkedList);
            }
        } else {

            // Results other than scan and gallery are routed by result code.
            // ACTIVITY_FLAG_CODE_WITH_DATA hands the Intent to onActivityResultWithData. The
            // finish path needs the exit-flag request code and a result code of -1.
            if (resultCode == ACTIVITY_FLAG_CODE_WITH_DATA) {
                onActivityResultWithData(requestCode, data);
            } else if (requestCode == REQUEST_CODE_EXIT_FLAG && resultCode == ACTIVITY_FLAG_CODE_FINISH)
                finish();
        }

    }

    /**
     * 带回调Finish的，可以根据ResultAction 来区分业务
     */
    @CallSuper
    protected void onActivityResultWithData(int requestCode, Intent data) {
        // A missing action extra gives -1, which matches no case, so nothing happens. For example,
        // a child calling finishWidthResultAction(ResultAction.Refresh) sends result code 100 with
        // action 1, which lands in onActivityResultRefresh here.
        if (data != null) {
            int action = data.getIntExtra(RESULT_ACTION_KEY, -1);
            switch (action) {
                case ResultAction.Refresh:
                    onActivityResultRefresh(data);
                    break;
                case ResultAction.Finish:
                    finish();
                    break;
            }
        }
    }

    /**
     * Action values written by finishWidthResultAction and read by onActivityResultWithData under
     * RESULT_ACTION_KEY.
     */
    public interface ResultAction {
        int Finish = 0;
        int Refresh = 1;

        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }

    public static final String RESULT_ACTION_KEY = "result_action_key";

    protected void onActivityResultRefresh(Intent data) {

    }

    /**
     * Uses result code 100 instead of RESULT_OK, so only a parent that extends this class decodes
     * the returned intent.
     */
    protected void finishWithDataFlag(Intent data) {
        setResult(ACTIVITY_FLAG_CODE_WITH_DATA, data);
        finish();
    }

    /**
     * Wraps the action in a fresh intent and finishes with the data flag; the parent's
     * onActivityResultWithData reads it back.
     */
    protected void finishWidthResultAction(int action) {
        Intent data = new Intent();
        data.putExtra(RESULT_ACTION_KEY, action);
        finishWithDataFlag(data);
    }

    public void startActivityWidthExitFlag(Intent intent) {
        // REQUEST_CODE_EXIT_FLAG is used as the request code, and onActivityResult checks for the
        // same value.
        startActivityForResult(intent, REQUEST_CODE_EXIT_FLAG);
    }

    /**
     * Sets result -1 and finishes; a parent that started this with startActivityWidthExitFlag then
     * finishes as well, so a chain of such activities closes one after another.
     */
    protected void finishWidthExitFlag() {
        setResult(ACTIVITY_FLAG_CODE_FINISH);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loading view for this activity; nulling the field makes later show and hide
        // calls from background threads do nothing.
        GlobalLoadingView.clear(this);
        mGlobalLoadingView = null;
        // Unregisters under the same condition used for registering, so the two always match.
        if (EventBus.getDefault().isRegistered(this) && this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels OkGo requests tagged with this activity, so their callbacks don't reach a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);

    }

    /**
     * Posts to the UI thread so network callbacks can call it; the isFinishing check stops a
     * dialog from opening on a closing activity.
     */
    public void showLoadingView() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGlobalLoadingView != null && !mGlobalLoadingView.isShowing() && !isFinishing())
                    mGlobalLoadingView.show();
            }
        });
    }

    public void setGlobalLoadingMessage(final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGlobalLoadingView != null)
                    mGlobalLoadingView.setLoadingMessage(message);
            }
        });
    }

    /**
     * Also posted to the UI thread, so it runs after any show posted earlier from the same thread.
     */
    protected void hideLoadingView() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGlobalLoadingView != null && mGlobalLoadingView.isShowing())
                    mGlobalLoadingView.dismiss();
            }
        });
    }

    /**
     * Shows no rationale toast and never redirects to settings; a missing permission always
     * triggers the system prompt.
     */
    public void requestPermission(@NonNull String permission, @NonNull IPermissionListener listener) {
        requestPermission(permission, listener, -1, false);
    }

    /**
     * When already granted, onGranded runs at once inside this call; otherwise the answer comes
     * later through onRequestPermissionsResult.
     */
    public void requestPermission(@NonNull String permission, @NonNull IPermissionListener listener, @NonNull int rationaleResId, boolean isNeedchecked) {
        mPermissionListener = listener;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (rationaleResId > 0) {
                showLongToast(rationaleResId);
            }
            // shouldShowRequestPermissionRationale is false both after "don't ask again" and
            // before the first request, so with isNeedchecked true a never-asked permission also
            // calls onDenied and opens the app's settings page.
            if (isNeedchecked && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                mPermissionListener.onDenied();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", AppParams.PACKAGE_NAME, null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // Asks for storage together with the requested permission, placed last so
                // onRequestPermissionsResult can read its grant from the final slot.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, permission}, REQUEST_PERMISSION_CODE);
            }
        } else {
            mPermissionListener.onGranded();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE && mPermissionListener != null) {
            // Only the last grant result counts: storage denied with camera granted still calls
            // onGranded. An empty result array, which a cancelled request returns, counts as
            // denied.
            if (grantResults.length > 0 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                mPermissionListener.onGranded();
            } else {
                mPermissionListener.onDenied();
            }
        }else if (requestCode == BaiduLocationUtil.BAIDU_READ_PHONE_STATE) {
            //读取手机状态权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许获得读取手机状态权限,需要重新初始化定位方式
                BaiduLocationUtil.getInstance().startLocation(this);
            } else {
                //用户不允许获取手机状态权限
                showToast("获取定位权限失败");
            }
        }

    }

    protected void setHeadTitle(int titleId) {
        setHeadTitle(getString(titleId));
    }

    protected void setHeadTitle(@NonNull String title) {
        // Silently does nothing when the layout has none of the three title views.
        TextView headTitleView = getHeadTitleView();
        if (headTitleView != null)
            headTitleView.setText(title);
    }

    protected TextView getHeadTitleView() {
        // Checks the toolbar title, then tv_title, then tv_title1, and returns the first found or
        // null.
        TextView titleView = $(R.id.my_common_toolbar__title);
        if (titleView == null) {
            titleView = $(R.id.tv_title);
        }
        if (titleView == null) {
            titleView = $(R.id.tv_title1);
        }
        return titleView;
    }

    private void initCommonListener() {
        // Header layouts that use imgbtn_back instead of the toolbar's back view are wired here,
        // and onClick handles both ids the same way.
        View backBtn = findViewById(R.id.imgbtn_back);
        if (backBtn != null)
            backBtn.setOnClickListener(this);
    }

    /**
     * 重写物理返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up is intercepted; Activity acts on back when the key is released, so
        // returning true here when onBackClick says no keeps the activity open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onBackClick()) {
                return super.dispatchKeyEvent(event);
            } else {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Hides the keyboard and allows the back action; subclasses return false to stay on screen,
     * which stops both the back key and the back buttons.
     */
    protected boolean onBackClick() {
        HideIMEUtil.hintKbTwo(this);
        return true;
    }

    public void showToast(String text) {
        // Passes this activity as the context for the shared toast helper; the int overloads below
        // resolve a string resource first.
        ToastUtil.showToast(this, text);
    }

    public void showToast(int res) {
        showToast(getString(res));
    }

    public void showLongToast(String text) {
        ToastUtil.showLongToast(this, text);
    }

    public void showLongToast(int res) {
        showLongToast(getString(res));
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInput() {
        // Does nothing when no view has focus, since there is no window token to pass.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    protected void showInputMethod() {
        // Needs a focused view; without one the keyboard is not requested.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }

    /**
     * 用户防抖的实现,如果是继承BaseActivity的Activity,其中的控件会被自动findViewById，可以使用@BindClick注解进行点击事件的防抖
     */
    @CallSuper
    @Override
    public void onClick(View v) {
        // One timestamp covers every view, so a click on a second button within 500 ms of an
        // accepted click on the first is dropped too.
        if (canClick()) {
            // Compares views by identity against the last looked-up toolbar buttons; while those
            // fields are still null no view matches them.
            if (v == mRightToolbarButton) {
                onRightToolbarButtonClick();
            } else if (v == mLeftToolbarButton) {
                onLeftToolbarButtonClick();
            } else if (v == mFinishButton) {
                onFinishButtonClick();
            } else {
                int viewId = v.getId();
                // Both back ids ask onBackClick first and finish only when it returns true.
                if (viewId == R.id.imgbtn_back || viewId == R.id.my_common_toolbar_back) {
                    if (onBackClick()) {
                        finish();
                    }
                } else {
                    onSafeClick(v);
                }
            }
        }
    }

    /**
     * 用户防抖，如果是继承BaseActivity,子类中所有的控件会被自动findViewById，如果控件中有默认可防抖操作，重写
     * onClick（View v）,之后使用canClick()判断。如果是通过{@link #onClick(View)}调用的，则不用在该方法中进行防抖的判断，否则，记得先调用{@link #canClick()}
     */
    protected void onSafeClick(@NonNull View v) {
    }

    protected void showFinishButton() {
        // Each finish-button helper looks the view up again and stores it, so onClick compares
        // against the latest lookup; hiding also removes the listener.
        mFinishButton = (TextView) $(R.id.my_common_toolbar_finish_button);
        if (mFinishButton != null) {
            mFinishButton.setVisibility(View.VISIBLE);
            mFinishButton.setOnClickListener(this);
        }
    }

    protected void hideFinishButton() {
        mFinishButton = (TextView) $(R.id.my_common_toolbar_finish_button);
        if (mFinishButton != null) {
            mFinishButton.setVisibility(View.GONE);
            mFinishButton.setOnClickListener(null);
        }
    }

    protected void setFinishButonTextColor(int color) {
        mFinishButton = (TextView) $(R.id.my_common_toolbar_finish_button);
        if (mFinishButton != null) {
            mFinishButton.setTextColor(color);
        }
    }

    protected void setFinishButonText(String finishText) {
        mFinishButton = (TextView) $(R.id.my_common_toolbar_finish_button);
        if (mFinishButton != null) {
            mFinishButton.setText(finishText);
        }

    }

    protected void onFinishButtonClick() {

    }


    /**
     * 设置左侧ToolbarButton的显示文字，这个需要在布局中定义一个id为tv_title_button的TextView
     *
     * @param toolbarButtonTextResid
     */
    protected void setLeftToolbarButtonText(int toolbarButtonTextResid) {
        // Looks up tv_title_button, registers it with onClick and sets its text resource, so
        // clicks pass the debounce and reach onLeftToolbarButtonClick.
        mLeftToolbarButton = (TextView) findViewById(R.id.tv_title_button);
        if (mLeftToolbarButton != null) {
            mLeftToolbarButton.setOnClickListener(this);
            mLeftToolbarButton.setText(toolbarButtonTextResid);
            mLeftToolbarButton.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLeftToolbarButtom() {
        // Hides the button but keeps its listener.
        mLeftToolbarButton = (TextView) findViewById(R.id.tv_title_button);
        if (mLeftToolbarButton != null) {
            mLeftToolbarButton.setVisibility(View.GONE);
        }
    }

    protected void hideRightToolbarButtom() {
        mRightToolbarButton = (TextView) findViewById(R.id.tv_title2);
        if (mRightToolbarButton != null) {
            mRightToolbarButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧ToolbarButton的显示文字，这个需要在布局中定义一个id为tv_title2的TextView
     *
     * @param toolbarButtonTextResid
     */
    protected void setRightToolbarButtonText(int toolbarButtonTextResid) {
        // Same pattern as the left button, using tv_title2, with clicks going to
        // onRightToolbarButtonClick.
        mRightToolbarButton = (TextView) findViewById(R.id.tv_title2);
        if (mRightToolbarButton != null) {
            mRightToolbarButton.setOnClickListener(this);
            mRightToolbarButton.setText(toolbarButtonTextResid);
            mRightToolbarButton.setVisibility(View.VISIBLE);
        }
    }

    protected void onRightToolbarButtonClick() {
    }

    protected void onLeftToolbarButtonClick() {

    }

    /**
     * For example, with an accepted click at 1000 ms, a click at 1400 is dropped (400 ≤ 500) and
     * one at 1501 is accepted. A dropped click does not move the timestamp, and the initial 0 lets
     * the first click through.
     */
    private boolean canClick() {
        if (System.currentTimeMillis() - mLastClick <= ALLOW_CLICK_TIME) {
            return false;
        }
        mLastClick = System.currentTimeMillis();
        return true;
    }

    public void startActivity(Class<?> mClass) {
        startActivity(mClass, null);
    }

    /**
     * The bundle is copied into the intent's extras only when it isn't null.
     */
    public void startActivity(Class<?> mClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Lets a caller pick a request code; codes 888, 1001, 1003 or 100 as a result code take this
     * class's special branches in onActivityResult.
     */
    public void startActivityForResult(Class<?> mClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivityForResult(intent, requestCode);
    }

    protected void setEmptyDataMessage(int message_res_id) {
        // -1 selects the default R.id.all_state container.
        setEmptyDataMessage(-1, message_res_id);
    }

    protected void setEmptyDataMessage(int viewId, int message_res_id) {
        View stateView = getEmptyContentView(viewId);
        if (stateView == null) return;
        // The message view is looked up inside the state container, not in the whole layout.
        TextView mEmptyDataMessageView = (TextView) stateView.findViewById(R.id.text_text);

        if (mEmptyDataMessageView != null)
            mEmptyDataMessageView.setText(message_res_id);
    }

    protected void setEmptyDataImage(int imageResID) {
        setEmptyDataImage(-1, imageResID);
    }

    protected void setEmptyDataImage(int viewId, int imageResID) {

        View stateView = getEmptyContentView(viewId);
        if (stateView == null) return;
        // The image goes in as a background resource on common_no_data_image, so it stretches to
        // the view's bounds.
        ImageView mEmptyDataImageView = (ImageView) stateView.findViewById(R.id.common_no_data_image);

        if (mEmptyDataImageView != null)
            mEmptyDataImageView.setBackgroundResource(imageResID);

    }

    protected void handleEmptyView(boolean isShow) {
        handleEmptyView(-1, isShow, false);
    }

    protected void handleEmptyView(boolean isShow, boolean isCanclick) {
        handleEmptyView(-1, isShow, isCanclick);
    }

    protected void handleEmptyView(int viewId, boolean isShow) {
        handleEmptyView(viewId, isShow, false);
    }

    protected void handleEmptyView(int viewId, boolean isShow, boolean isCanclick) {
        View stateView = getEmptyContentView(viewId);
        if (stateView == null) return;
        // Making the container clickable lets it take touches, so views underneath don't get them.
        stateView.setClickable(isCanclick);
        // Only the ll_no_order child changes visibility; the state container itself stays as it
        // is.
        View noOrderView = stateView.findViewById(R.id.ll_no_order);
        if (noOrderView != null)
            noOrderView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private View getEmptyContentView(int viewId) {
        // An id of zero or less falls back to R.id.all_state.
        return findViewById(viewId > 0 ? viewId : R.id.all_state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause to record Umeng analytics sessions.
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void selectImage(int maxSelectCount, ArrayList<String> selectedImages, Object flag) {
        // Opens a two-column picker with a camera option, seeded with the current selection; flag
        // is not used. The chosen paths come back through onActivityResult into
        // onSelectImageResult.
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY_IMAGE_SELECT)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(maxSelectCount)
                .columnCount(2)
                .camera(true)
                .checkedList(selectedImages)
                .start();
    }

    @CallSuper
    @Override
    public void previewImage(int position, ArrayList<String> selectedImages, Object flag) {
        // Opens a read-only preview at the given position; its request code has no branch of its
        // own, so any result falls through to the result-code routing.
        Album.gallery(this)
                .requestCode(REQUEST_CODE_GALLERY_IMAGE_VIEW)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .checkedList(selectedImages)
                .currentPosition(position)
                .checkFunction(false)
                .start();
    }

    protected void onSelectImageResult(ArrayList<String> selectedImages) {
    }

    @Override
    public void onUploadSuccess(String url, String fileName, Object flag) {

    }

    @Override
    public void deleteImage(int position, Object flag) {

    }

    @Override
    public void handleLoginGuideDisplay() {
        LoginGuideView loginGuideView = (LoginGuideView) findViewById(R.id.common_login_guide_view);
        if (loginGuideView == null) return;

        // The guide shows only while AppParams.IS_LOGIN is false.
        loginGuideView.setVisibility(AppParams.IS_LOGIN ? View.GONE : View.VISIBLE);

    }

    @Override
    public void setLoginGuideTitle(String title) {
        LoginGuideView loginGuideView = (LoginGuideView) findViewById(R.id.common_login_guide_view);
        if (loginGuideView == null) return;

        loginGuideView.setTitle(title);

    }

    /**
     * Runs on the main thread and only for instances registered in onCreate; it turns each
     * LoginEvent into onLoginStatusChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        onLoginStatusChange(event.isLogin());
    }

    @Override
    public void onLoginStatusChange(boolean isLogin) {

    }

    @Override
    public void setToolbarBgColor(@ColorRes int bgColor) {
        View toolBar = getToolbar();
        if (toolBar == null) return;
        toolBar.setBackgroundResource(bgColor);
    }

    @Override
    public void setToolbarTitleColor(@ColorRes int titleColor) {
        TextView mTitleView = getHeadTitleView();
        if (mTitleView != null) {
            // The argument is resolved as a color resource, so a raw ARGB value won't work here.
            mTitleView.setTextColor(ContextCompat.getColor(this, titleColor));
        }

    }

    /**
     * Asks for the camera (and storage) first; onGranded starts card.io, and the scan comes back
     * through onActivityResult into onBankCardCameraResult. If the permission is already granted
     * the scanner starts at once.
     */
    public void openBankCardCamera() {
        requestPermission(Manifest.permission.CAMERA, new IPermissionListener() {
            @Override
            public void onGranded() {


                Intent scanIntent = new Intent(BaseActivity.this, CardIOActivity.class);

                // These extras set up card.io: Simplified Chinese text, no manual entry, the
                // confirmation screen kept, the logo hidden and the card image returned.
                scanIntent.putExtra("io.card.payment.languageOrLocale", "zh-Hans");
                scanIntent.putExtra("io.card.payment.suppressManual", true);
                scanIntent.putExtra("io.card.payment.suppressConfirmation", false);
                scanIntent.putExtra("io.card.payment.hideLogo", true);
                scanIntent.putExtra("io.card.payment.returnCardImage", true);

                // MY_SCAN_REQUEST_CODE is only used within this activity.
                startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Gets the card number with spaces removed, the formatted number, the bank name and, when
     * card.io returned one, the card image.
     */
    protected void onBankCardCameraResult(@NonNull BankCardInfoDataBean mBankCardInfoDataBean) {

    }
}
