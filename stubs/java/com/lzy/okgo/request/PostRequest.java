/*
 * Stand-in for OkGo 3.x com.lzy.okgo.request.PostRequest: a POST whose params go out as an
 * url-encoded form, or as multipart/form-data when a value is a File. execute() sends it through
 * OkHttp on a background thread and delivers the callbacks on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "okgo-request");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private Object tag;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Values of any type are accepted here, and a File value switches the whole body to multipart;
     * OkGo 3.x's map params take String values and add files through separate overloads.
     */
    public PostRequest<T> params(Map<String, ?> values) {
        params.putAll(values);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        final OkGo okGo = OkGo.getInstance();
        final Request request = new Request.Builder().url(url).tag(tag).post(buildBody(okGo)).build();
        EXECUTOR.execute(() -> {
            Response<T> result = null;
            boolean canceled = false;
            for (int attempt = 0; attempt <= okGo.getRetryCount(); attempt++) {
                Call call = okGo.getOkHttpClient().newCall(request);
                okGo.track(call, true);
                try (okhttp3.Response raw = call.execute()) {
                    if (raw.isSuccessful()) {
                        try {
                            result = new Response<>(callback.convertResponse(raw), raw, null);
                        } catch (Throwable e) {
                            result = new Response<>(null, raw, e);
                        }
                    } else {
                        result = new Response<>(null, raw,
                                new IOException("HTTP " + raw.code() + " " + raw.message()));
                    }
                } catch (IOException e) {
                    result = new Response<>(null, null, e);
                } finally {
                    okGo.track(call, false);
                    canceled = call.isCanceled();
                }
                if (canceled || result.getException() == null || result.getRawResponse() != null) {
                    break;
                }
            }
            if (canceled) {
                return;
            }
            final Response<T> response = result;
            MAIN.post(() -> {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            });
        });
    }

    private RequestBody buildBody(OkGo okGo) {
        Map<String, Object> all = new LinkedHashMap<>(okGo.getCommonParams());
        all.putAll(params);
        boolean multipart = false;
        for (Object value : all.values()) {
            multipart |= value instanceof File;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : all.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            } else {
                body.addFormDataPart(entry.getKey(), value == null ? "" : value.toString());
            }
        }
        return body.build();
    }
}
