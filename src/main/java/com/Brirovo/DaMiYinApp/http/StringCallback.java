/*
 * Adds failure logging to OkGo's string callback, which delivers on the main thread. Subclasses
 * keep the base error handling and get a log line.
 */
package com.Brirovo.DaMiYinApp.http;

import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.lzy.okgo.model.Response;

/**
 * 返回String的请求回调，回调在主线程。失败时记录请求地址和异常
 */
public abstract class StringCallback extends com.lzy.okgo.callback.StringCallback {

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // The raw response is null when no reply arrived at all, and then only the exception is
        // logged.
        okhttp3.Response rawResponse = response.getRawResponse();
        Throwable exception = response.getException();
        LogUtil.Error("webrequest", "request error : "
                + (rawResponse != null ? rawResponse.request().url() + " " + rawResponse.code() : "")
                + (exception != null ? " " + exception : ""));
    }
}
