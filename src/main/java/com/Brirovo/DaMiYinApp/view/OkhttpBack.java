/*
 * Success and error callbacks for OkGo string responses, tagged with the caller's request code.
 */
package com.Brirovo.DaMiYinApp.view;

import com.lzy.okgo.model.Response;

/**
 * 网络请求回调，requestCode 为发起请求时传入的请求码
 */
public interface OkhttpBack {

    void onSuccess(int requestCode, Response<String> response);

    void onError(int requestCode, Response<String> response);
}
