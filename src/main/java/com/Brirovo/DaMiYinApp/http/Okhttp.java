/*
 * Sends form POST requests through OkGo and reports each result to one OkhttpBack listener. A
 * caller sets the listener with setRequestCallBack, which returns this for chaining, then calls
 * OnHttps or OnHttps1. The request code passed in comes back unchanged in onSuccess or onError, so
 * one listener can tell its requests apart. Both methods add the app version, log the request,
 * send binary values as their own parts and pack every other value as AES-encrypted JSON under
 * "param". Static helpers turn error bodies into toasts and rewrite image URLs to the scheme and
 * host of ConstValue.UPDATE_URL.
 */
package com.Brirovo.DaMiYinApp.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.util.AesEncryptionUtil;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.ProgressDialog1;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Okhttp {

    /**
     * Null until setRequestCallBack is called. The response handlers check it, so a request sent
     * without a listener still runs, and its error path still closes the dialog and calls
     * BaseWebService.onRequestError.
     */
    private OkhttpBack mRequestCallBack;

    public Okhttp setRequestCallBack(OkhttpBack mBack) {
        this.mRequestCallBack = mBack;
        return this;
    }

    public void OnHttps(String url, final Context context, final Activity activity, Map<String, Object> params, int requestCode) {
        BaseWebService.printWebRequestLog(url, params);

        WebRequestUtil.checkRequestParams(params);
        String urlend = "";
        // This changes the caller's map in place. It is added before both the log string and the
        // encrypted JSON are built, so it appears in both and replaces any "version" the caller
        // passed.
        params.put("version", ConvertUtil.getVersion(activity));
        // Builds key=value pairs joined by "&" for the log line only. A null value becomes an
        // empty string, so {a=1, b=null} logs as a=1&b= in the map's iteration order.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String value = "";
            String key = entry.getKey().toString();
            if (entry.getValue() != null) {// 如果值为null，则取默认空值
                value = entry.getValue().toString();
            }
            if (TextUtils.isEmpty(urlend)) {
                urlend = key + "=" + value;
            } else {
                urlend = urlend + "&" + key + "=" + value;
            }
        }

        LogUtil.Error("Test", "URL=" + url + "?" + urlend);

        Map<String, Object> paramsFile = new HashMap<String, Object>();
        Map<String, Object> newparams = new HashMap<String, Object>();

        // Binary values are kept out of the JSON and sent as their own form parts, unencrypted;
        // the remaining values are gathered in newparams.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof File || entry.getValue() instanceof InputStream || entry.getValue() instanceof byte[]) {
                paramsFile.put(entry.getKey(), (File) entry.getValue());
            } else {
                newparams.put(entry.getKey(), entry.getValue());
            }
        }
        // The plain values become one JSON string, encrypted with ConstValue.KEY and ConstValue.IV
        // and sent as the single "param" field. A binary entry keyed "param" would be overwritten
        // here.
        paramsFile.put("param", AesEncryptionUtil.encrypt(GsonUtils.createGsonString(newparams).toString(), ConstValue.KEY, ConstValue.IV));

        LogUtil.Error("Test", "URL=" + paramsFile);

        // The POST below is tagged with the activity, so OkGo can cancel it by that tag; the
        // DialogCallback is built from the same activity.
        LogUtil.Error("connectTimeoutMillis", OkGo.getInstance().getOkHttpClient().connectTimeoutMillis() + "");
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(activity))
                .params(paramsFile))
                .execute(new DialogCallback<String>(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtil.Error("Test", "错误111=" + data);
                        LogUtil.Error("webrequest", data);
                        // The raw response, not a parsed object, is passed on with the request
                        // code.
                        if (mRequestCallBack != null)
                            mRequestCallBack.onSuccess(requestCode, response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the shared ProgressDialog1 is closed first, the listener then
                        // gets the request code, and BaseWebService.onRequestError also handles
                        // the response.
                        ProgressDialog1.onFinish();
                        if (mRequestCallBack != null)
                            mRequestCallBack.onError(requestCode, response);
                        BaseWebService.onRequestError(response);
                    }
                });
    }


    /**
     * Uses the same packing and encryption as OnHttps. It omits the BaseWebService request log and
     * uses a plain StringCallback instead of DialogCallback. Its error path still closes
     * ProgressDialog1.
     */
    public void OnHttps1(String url, Context context, final Activity activity, Map<String, Object> params, int requestCode) {
        WebRequestUtil.checkRequestParams(params);
        String urlend = "";
        params.put("version", ConvertUtil.getVersion(activity));
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String value = "";
            String key = entry.getKey().toString();
            if (entry.getValue() != null) {// 如果值为null，则取默认空值
                value = entry.getValue().toString();
            }
            if (TextUtils.isEmpty(urlend)) {
                urlend = key + "=" + value;
            } else {
                urlend = urlend + "&" + key + "=" + value;
            }
        }

        LogUtil.Error("Test", "URL=" + url + "?" + urlend);

        Map<String, Object> paramsFile = new HashMap<String, Object>();
        Map<String, Object> newparams = new HashMap<String, Object>();

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof File || entry.getValue() instanceof InputStream || entry.getValue() instanceof byte[]) {
                paramsFile.put(entry.getKey(), (File) entry.getValue());
            } else {
                newparams.put(entry.getKey(), entry.getValue());
            }
        }
        paramsFile.put("param", AesEncryptionUtil.encrypt(GsonUtils.createGsonString(newparams).toString(), ConstValue.KEY, ConstValue.IV));

        LogUtil.Error("connectTimeoutMillis", OkGo.getInstance().getOkHttpClient().connectTimeoutMillis() + "");
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(activity))
                .params(paramsFile))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtil.Error("Test", "错误111=" + data);
                        if (mRequestCallBack != null)
                            mRequestCallBack.onSuccess(requestCode, response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ProgressDialog1.onFinish();
                        if (mRequestCallBack != null)
                            mRequestCallBack.onError(requestCode, response);
                        BaseWebService.onRequestError(response);
                    }
                });
    }

    /**
     * If the parsed CommonalityDTO is null, no toast is shown. An error value of 1 shows a fixed
     * data format message, and any other value shows the server's own message.
     */
    public static void OkgoError(final Context context, Response<String> response) {
        CommonalityDTO dto = GsonUtils.changeGsonToBean(response.body(), CommonalityDTO.class);
        if (dto == null) return;
        if (dto.getError() == 1) {
            ToastUtil.showToast(context, "数据格式错误");
        } else {
            ToastUtil.showToast(context, dto.getMessage());
        }
    }

    public static void ParseError(final Context context, Response<String> response) {
        BaseWebService.onRequestError(response);
    }

    public static String JudgmentURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!isContain(url, ConstValue.UPDATE_URL)) {
                if (isContain(url, ConstValue.IMAGE1)) {
                    if (!isContain(ConstValue.UPDATE_URL, ConstValue.IMAGE1)) {
                        // String.replace swaps every occurrence, including any later in the path
                        // or query.
                        url = url.replace("https", "http");
                    }

                } else if (isContain(url, ConstValue.IMAGE3)) {
                    if (isContain(ConstValue.UPDATE_URL, ConstValue.IMAGE1)) {
                        url = url.replace("http", "https");
                    }
                } else if (isContain(url, ConstValue.IMAGE2)) {
                    url = ConstValue.IMAGE1 + url;
                } else {
                    url = ConstValue.UPDATE_URL + "/" + url;
                }
            }
        }
        return url;
    }


    /**
     * Plain String.contains, so both arguments must be non-null. JudgmentURL guards only the url
     * side, with isEmpty.
     */
    public static boolean isContain(String url, String url2) {// 第一个字符转中是否包含第二个字符串
        return url.contains(url2);
    }

}
