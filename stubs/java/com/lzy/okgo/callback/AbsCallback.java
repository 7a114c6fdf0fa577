/*
 * Stand-in for OkGo 3.x com.lzy.okgo.callback.AbsCallback: what PostRequest.execute calls, every
 * method on the main thread: onStart, then onSuccess or onError, then onFinish.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public abstract class AbsCallback<T> {

    public void onStart(PostRequest<T> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /** Runs on the request thread and turns a successful HTTP response into the body. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
