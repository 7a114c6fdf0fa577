/*
 * Gives a fragment the same presenter wiring as the activity base. The presenter is created in
 * onCreate after the superclass runs, is attached with the saved state, and then receives each
 * later lifecycle step. Unlike the activity version, a null presenter is allowed and every forward
 * checks for it. Visibility is judged by whether the fragment is hidden, not by the recorded
 * lifecycle step.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * @Description : Fragment基类，使用MVP架构
 */

public abstract class BaseMvpFragment<P extends IMvpPresenter> extends BaseProFragment implements IMvpView {

    protected P mPresenter;
    // 1 onStart, 2 onResume, 3 onPause, 4 onStop, 5 onDestroy
    int mActivityStatus;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the superclass's creation work runs without a
        // presenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onAttachView(this, savedInstanceState);
        }
    }

    @Override public void onStart() {
        super.onStart();
        mActivityStatus = 1;
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override public void onResume() {
        super.onResume();
        mActivityStatus = 2;
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override public void onPause() {
        super.onPause();
        mActivityStatus = 3;
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override public void onStop() {
        super.onStop();
        mActivityStatus = 4;
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        mActivityStatus = 5;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override public void showGlobalLoadingView() {
        showLoadingView();
    }

    @Override public void setGlobalLoadingMessage(String message) {
        super.setGlobalLoadingMessage(message);
    }

    @Override public void dismissGlobalLoadingView() {
        hideLoadingView();
    }

    @Nullable @Override public Activity getBindActivity() {
        // getActivity returns null when the fragment is not attached, and
        // BasePresenter.onRequestFinish checks for this before it posts work to the UI thread.
        return getActivity();
    }

    /**
     * 创建Presenter
     *
     * @return 根据业务场景，返回对应的presenter实例
     */
    protected abstract P createPresenter();

    @Override public boolean isVewVisible() {
        // isHidden reflects only hide and show transactions, so a fragment that is stopped but not
        // hidden still reports visible.
        return !isHidden();
    }

    @Override public void onRequestFinish(int action, boolean isSuccess) {

    }

    @Override public void onRequestNetError(int action) {

    }
}
