/*
 * Stand-in for OkGo 3.x (com.lzy.okgo.OkGo), which no reachable registry serves. Written from the
 * app's calls only: it keeps one OkHttpClient, hands every request to OkHttp for real, and cancels
 * requests by tag.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private int retryCount = 0;
    private final Map<String, Object> commonParams = new LinkedHashMap<>();
    private final List<Call> activeCalls = new ArrayList<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Retries after a failed attempt (0 = one attempt only). */
    public int getRetryCount() {
        return retryCount;
    }

    /** Params added to every request; values the request sets itself win. */
    public OkGo addCommonParams(HttpParams params) {
        commonParams.putAll(params.values());
        return this;
    }

    public Map<String, Object> getCommonParams() {
        return commonParams;
    }

    /** Cancels every running request whose tag equals {@code tag}; their callbacks are not called. */
    public void cancelTag(Object tag) {
        synchronized (activeCalls) {
            for (Call call : activeCalls) {
                Object callTag = call.request().tag();
                if (tag == null ? callTag == null : tag.equals(callTag)) {
                    call.cancel();
                }
            }
        }
    }

    public void track(Call call, boolean running) {
        synchronized (activeCalls) {
            if (running) {
                activeCalls.add(call);
            } else {
                activeCalls.remove(call);
            }
        }
    }
}
