/*
 * Presenter side of a screen bound to view type V: attached with the saved state, fed the host's
 * lifecycle events, then detached to unbind.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.Bundle;

/**
 * MVP中的P接口，生命周期由BaseMvpActivity/BaseMvpFragment转发
 */
public interface IMvpPresenter<V extends IMvpView> {

    /**
     * 绑定View
     */
    void onAttachView(V view, Bundle saveInstance);

    /**
     * 解除绑定
     */
    void onDetachView();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);
}
