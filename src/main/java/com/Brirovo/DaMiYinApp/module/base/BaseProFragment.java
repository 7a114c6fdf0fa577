/*
 * Base fragment that inflates a subclass layout, fills fields marked @BindView by reflection, sets
 * up a shared toolbar and loading overlay, then hands over to the subclass through initView and
 * initData. Helper lookups go through $, which searches only the inflated content view, so most
 * helpers do nothing when an id is missing from the layout. When its class carries @BindEventBus,
 * the fragment registers with the default EventBus in onCreate and unregisters in onDestroy, and
 * it receives LoginEvent to refresh the login guide. It also routes activity results by result
 * code, reports page start and end to Umeng, and offers toast, title, empty-state and keyboard
 * helpers.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BaseEvent;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.LoginEvent;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ClassUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.GlobalLoadingView;
import com.Brirovo.DaMiYinApp.view.common.LoginGuideView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义Fragment基类
 */
@BindEventBus
public abstract class BaseProFragment extends Fragment implements IBaseFunction,View.OnClickListener,Toolbar.OnMenuItemClickListener {

    /**
     * Set in onAttach: mContext is the attach context and mActivity the hosting activity, read
     * later for toolbar setup, color lookup, finishing the activity and hiding the keyboard.
     */
    protected Context mContext;
    protected Activity mActivity;

    /**
     * Root of the inflated layout, assigned in onCreateView; until then it is null and every $
     * lookup returns null.
     */
    protected View mContentView;

    /**
     * Filled by autoBindView when the layout has text_text, and looked up again on each
     * setEmptyDataMessage call.
     */
    @BindView(R.id.text_text)
    private  TextView mEmptyMessageTextView;
    /**
     * Filled by autoBindView when the layout has ll_no_order, and looked up again on each
     * handleEmptyView call.
     */
    @BindView(R.id.ll_no_order)
    private View mEmptyMessageView;
    // 页面公用的加载中的阴影窗
    protected GlobalLoadingView mGlobalLoadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断注解类的存在
        if(!EventBus.getDefault().isRegistered(this) && this.getClass().isAnnotationPresent(BindEventBus.class)) {
            // The isRegistered guard matters because EventBus rejects a second registration of the
            // same subscriber; registration also needs at least one @Subscribe method, which
            // onMessageEvent supplies to every subclass.
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation comes first because autoBindView, initToolbar and every $ lookup read
        // mContentView; attachToRoot is false because the fragment manager attaches the returned
        // view itself.
        mContentView = inflater.inflate(getLayoutResourceId(), container, false);
        // 自动绑定VIEW
        autoBindView();
        // 初始化Toolbar
        initToolbar();
        // 全局Loading初始化
        mGlobalLoadingView = GlobalLoadingView.newInstance(mContext);
        // Gives the empty-state text a default message when binding found text_text;
        // setEmptyDataMessage can replace it later.
        if(mEmptyMessageTextView != null){
            mEmptyMessageTextView.setText(R.string.customer_list_empty_data_message);
        }

        // 默认的初始化UI及数据方法
        initView();
        // initView runs before initData, and both run after binding, toolbar setup and creation of
        // mGlobalLoadingView, so subclasses can use bound fields and the overlay in either method.
        initData();
        return mContentView;
    }

    /**
     * 隐藏ToolBar
     */
    protected void hideToolbar() {
        // Toggles the toolbar container by id; a layout without common_toolbar_content_view is
        // left unchanged, here and in showToolbar.
        View toolbar = $(R.id.common_toolbar_content_view);
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(View.GONE);
    }

    /**
     * 显示ToolBar
     */
    protected void showToolbar(){
        View toolbar = $(R.id.common_toolbar_content_view);
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏返回按钮
     */
    protected void hideBackButton() {
        // Tries the toolbar's back view first and falls back to imgbtn_back, hiding whichever is
        // found.
        View back = $(R.id.my_common_toolbar_back);
        if (back == null) back = $(R.id.imgbtn_back);
        if (back != null) back.setVisibility(View.GONE);
    }

    /**
     * Searches only this fragment's inflated layout and returns null before onCreateView or when
     * the id is absent. The cast is unchecked, so assigning the result to the wrong view type
     * fails with ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int viewId) {
        if (mContentView == null) return null;
        View view = mContentView.findViewById(viewId);
        if (view == null) return null;
        return (T) view;
    }
    /**
     * 自动绑定VIEW
     */
    private void autoBindView() {
        if (mContentView == null) return;
        // Checks every field ClassUtil.getAllField returns for the runtime class and skips ids of
        // zero or below; setAccessible allows writing private fields. A field with both @BindView
        // and @BindClick also gets this fragment as its click listener, which routes those clicks
        // to onClick.
        Field[] allField = ClassUtil.getAllField(this.getClass());
        for (Field variable : allField) {
            // 判断是否有绑定注解
            if (variable.isAnnotationPresent(BindView.class)) {
                final int resId = variable.getAnnotation(BindView.class).value();
                if (resId <= 0) continue;
                variable.setAccessible(true);
                try {
                    View viewObject = mContentView.findViewById(resId);
                    // 判断是否有点击事件绑定
                    if (variable.isAnnotationPresent(BindClick.class)) {
                        viewObject.setOnClickListener(this);
                    }
                    variable.set(this, viewObject);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Toolbar初始化
     */
    private void initToolbar() {
        // Runs only when the layout has my_common_toolbar and the host is a BaseActivity. The
        // toolbar then becomes the activity's action bar with an empty title and no up arrow, menu
        // clicks go to onMenuItemClick and the back view to onClick. setHasOptionsMenu makes the
        // framework call onCreateOptionsMenu, which fills the toolbar menu.
        Toolbar toolbar = $(R.id.my_common_toolbar);
        if (toolbar == null)return;
        if (!(mActivity instanceof BaseActivity)) return;
        setHasOptionsMenu(true);
        ((BaseActivity)mActivity).setSupportActionBar(toolbar);
        ((BaseActivity)mActivity).getSupportActionBar().setTitle("");
        ((BaseActivity)mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setOnMenuItemClickListener(this);
        View back = toolbar.findViewById(R.id.my_common_toolbar_back);
        if (back != null) back.setOnClickListener(this);
    }

    /**
     * Tries my_common_toolbar, then common_title, then common_title1, so setToolbarBgColor works
     * with any of these headers.
     */
    private View getToolbar() {
        View toolbar = $(R.id.my_common_toolbar);
        if (toolbar == null)
            toolbar = $(R.id.common_title);
        if (toolbar == null)
            toolbar = $(R.id.common_title1);
        return toolbar;
    }

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取布局文件ID
     */
    protected abstract int getLayoutResourceId();

    /**
     * 创建布局，要调用{@link #setHasOptionsMenu(boolean)}
     */
    @Override
    @CallSuper
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the activity's own menu so that only the toolbar menu rebuilt by
        // updateToolbarMenu shows entries.
        menu.clear();
        updateToolbarMenu();
    }

    /**
     * Clears the toolbar menu and reinflates it from onCreateToolbarMenu; a result of zero or less
     * leaves it empty. Calling it again after a state change swaps the menu.
     */
    public void updateToolbarMenu() {
        Toolbar toolbar = $(R.id.my_common_toolbar);
        if (toolbar == null) return;
        toolbar.getMenu().clear();
        int menu = onCreateToolbarMenu();
        if (menu <= 0) return;
        toolbar.inflateMenu(menu);
    }

    /**
     * Returns null when the layout has no my_common_toolbar; otherwise items of the inflated menu
     * can be changed through the result.
     */
    protected Menu getToolbarMenu() {
        Toolbar toolbar = $(R.id.my_common_toolbar);
        if (toolbar == null) return null;
        return toolbar.getMenu();
    }

    /**
     * 创建顶部ToolBar菜单
     */
    public int onCreateToolbarMenu() {
        // 0 means no toolbar menu; subclasses return a menu resource id.
        return 0;
    }

    /**
     * 显示加载中的阴影窗
     */
    protected void showLoadingView() {
        // Posted to the UI thread so it can be called from background callbacks; once the fragment
        // is detached getActivity is null and nothing happens.
        if(getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mGlobalLoadingView != null){
                    mGlobalLoadingView.show();
                }
            }
        });
    }

    /**
     * 设置全局loading阴影窗提示文字
     */
    public void setGlobalLoadingMessage(final String loadingMessage) {
        // Uses the same UI-thread posting as showLoadingView; the text is applied to the overlay
        // whether or not it is showing.
        if(getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mGlobalLoadingView != null){
                    mGlobalLoadingView.setLoadingMessage(loadingMessage);
                }
            }
        });

    }

    /**
     * 隐藏加载中的阴影窗
     */
    protected void hideLoadingView() {
        // Dismisses only while showing, so repeated hide calls have no effect.
        if(getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mGlobalLoadingView != null && mGlobalLoadingView.isShowing()) {
                    mGlobalLoadingView.dismiss();
                }
            }
        });

    }

    /**
     * 菜单项点击，要调用{@link #setHasOptionsMenu(boolean)}
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // false tells the Toolbar the click was not handled; subclasses override it for items from
        // onCreateToolbarMenu.
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 means the intent carries a result action, dispatched by
        // onActivityResultWithData. A request code and result code both of -1, the value of
        // Activity.RESULT_OK, finish the host activity.
        if(resultCode == 100){
            onActivityResultWithData(data);
        }
        if (requestCode == -1 && resultCode == -1 && mActivity != null) {
            mActivity.finish();
        }
    }
    /**
     * ResultAction带数据回调
     *
     * @param data
     */
    protected void onActivityResultWithData(Intent data) {
        if (data != null) {
            // result_action_key 0 finishes the host activity and 1 calls onActivityResultRefresh;
            // a missing key reads as -1 and is ignored. Example: result code 100 with
            // result_action_key 1 reaches onActivityResultRefresh with the same intent.
            switch (data.getIntExtra("result_action_key", -1)) {
                case 0:
                    mActivity.finish();
                    break;
                case 1:
                    onActivityResultRefresh(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ResultAction刷新回调
     */
    protected void onActivityResultRefresh(Intent data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 判断注解类的存在
        if(EventBus.getDefault().isRegistered(this) && this.getClass().isAnnotationPresent(BindEventBus.class)) {
            // Mirrors the check in onCreate; the default bus holds registered subscribers, so
            // without this the destroyed fragment would stay reachable and keep receiving
            // LoginEvent.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * 发送消息
     */
    public final <EVENT extends BaseEvent> void sendMessage(@NonNull EVENT msg) {
        // Posts on the default bus, reaching every registered subscriber for the event type,
        // including other fragments of this base class when the event is a LoginEvent.
        EventBus.getDefault().post(msg);
    }

    /**
     * 默认返回按钮点击返回
     *
     * @return true:拦截其他处理false：不拦截其他处理
     */
    public boolean onBackClick() {
        // false by default, so the normal back handling continues; return true to stop it.
        return false;
    }

    protected void showToast(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    protected void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * 设置头部标题
     */
    protected void setHeadTitle(int resId) {
        // Uses whichever title view getHeadTitleView finds and does nothing when the layout has
        // none.
        TextView titleTextView = getHeadTitleView();
        if (titleTextView != null) {
            titleTextView.setText(getString(resId));
        }
    }


    protected TextView getHeadTitleView() {
        // Tries my_common_toolbar__title, then tv_title, then tv_title1.
        TextView title = $(R.id.my_common_toolbar__title);
        if (title == null) title = $(R.id.tv_title);
        if (title == null) title = $(R.id.tv_title1);
        return title;
    }

    /**
     * 空数据文字提示
     *
     * @param hintResource 提示文字
     */
    protected void setEmptyDataMessage(@StringRes int hintResource) {
        // Resolves the text through ResourceUtil, then delegates to the String overload.
        setEmptyDataMessage(ResourceUtil.getString(hintResource));
    }

    /**
     * 空数据文字提示
     *
     * @param hintMessage 提示文字
     */
    protected void setEmptyDataMessage(String hintMessage) {
        // Looks the view up on each call instead of relying on the bound field.
        mEmptyMessageTextView = $(R.id.text_text);
        if(mEmptyMessageTextView != null){
            mEmptyMessageTextView.setText(hintMessage);
        }
    }

    /**
     * 处理空数据时要显示的控件
     *
     * @param isShowEmpty 是否显示
     */
    protected void handleEmptyView(boolean isShowEmpty) {
        mEmptyMessageView = $(R.id.ll_no_order);
        if(mEmptyMessageView != null){
            // true shows the empty view and false sets it to GONE, so the hidden view takes no
            // layout space.
            mEmptyMessageView.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here and onPageEnd in onPause use the same simple class
        // name, so each start pairs with its end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void handleLoginGuideDisplay() {
        LoginGuideView loginGuideView = $(R.id.common_login_guide_view);
        if(loginGuideView == null)return;
        // The guide shows only while AppParams.IS_LOGIN is false; layouts without
        // common_login_guide_view are skipped.
        loginGuideView.setVisibility(AppParams.IS_LOGIN ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoginGuideTitle(String loginTitle) {
        LoginGuideView loginGuideView = $(R.id.common_login_guide_view);
        if(loginGuideView == null)return;
        loginGuideView.setTitle(loginTitle);
    }

    @Override
    public void onLoginStatusChange(boolean status) {
        // Visibility is taken from AppParams.IS_LOGIN at call time through
        // handleLoginGuideDisplay.
        handleLoginGuideDisplay();
    }

    // 登录状态监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the guide view can be changed
        // directly.
        onLoginStatusChange(event.isLogin());
    }

    @Override
    public void setToolbarBgColor(@ColorRes int color) {
        View toolbar = getToolbar();
        if (toolbar == null) return;
        // The color resource id is set as a background resource, which Android accepts for color
        // resources.
        toolbar.setBackgroundResource(color);
    }

    @Override
    public void setToolbarTitleColor(@ColorRes int color) {
        TextView headTitle = getHeadTitleView();
        if (headTitle == null) return;
        // Resolves the color with mContext from onAttach, so the fragment must be attached.
        headTitle.setTextColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        if(mActivity == null)return;
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the window token of the activity's focused view; when nothing
        // has focus no call is made.
        if (mActivity.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
    }
}
