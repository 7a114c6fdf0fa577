/*
 * Ties an activity to a presenter that the subclass creates, forwards each lifecycle step to it,
 * and records the latest step as a number other code can read. onCreate builds and attaches the
 * presenter before the superclass's onCreate runs, and a null presenter ends creation with an
 * exception. The view-side callbacks map global loading onto the base activity's loading view, and
 * they count the activity as visible only while it is resumed.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Description:实现MVP框架
 */

public abstract class BaseMvpActivity<P extends IMvpPresenter> extends BaseActivity implements
        IMvpView {
    protected P mPresenter;
    // 0 onCreate, 1 onStart, 2 onResume, 3 onPause, 4 onStop, 5 onDestroy
    private int mActivityStatus;

    @Override protected void onCreate(Bundle savedInstanceState) {
        mActivityStatus = 0;
        mPresenter = createPresenter();
        if (mPresenter == null)
            throw new RuntimeException("Presenter can't is null or extends BaseActivity");
        // Attaching before super.onCreate means the presenter already holds the view when the base
        // class's creation work runs.
        mPresenter.onAttachView(this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onStart() {
        super.onStart();
        // Each step records the status after the superclass call, so while the superclass handles
        // a step, getActivityStatus still returns the previous one.
        mActivityStatus = 1;
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        mActivityStatus = 2;
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        mActivityStatus = 3;
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        mActivityStatus = 4;
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mActivityStatus = 5;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    public int getActivityStatus() {
        return mActivityStatus;
    }

    @Override
    public void showGlobalLoadingView() {
        showLoadingView();
    }

    @Override public void setGlobalLoadingMessage(String message) {
        super.setGlobalLoadingMessage(message);
    }

    @Override public void dismissGlobalLoadingView() {
        hideLoadingView();
    }

    @Override public boolean isVewVisible() {
        // Only the resumed state (2) counts as visible; a paused activity that is still partly on
        // screen reports false.
        return mActivityStatus == 2;
    }

    /**
     * 创建Presenter
     *
     * @return 根据业务场景，返回对应的presenter实例
     */
    protected abstract P createPresenter();

    @Nullable @Override public Activity getBindActivity() {
        return this;
    }

    @Override public void onRequestFinish(int action, boolean isSuccess) {

    }

    @Override public void onRequestNetError(int action) {

    }
}
