package com.Brirovo.DaMiYinApp.util;

import org.xutils.common.Callback;

/**
 * Implements every xUtils CommonCallback method as a no-op, so subclasses override only the events
 * they need.
 */
public  class MyCallBack<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
