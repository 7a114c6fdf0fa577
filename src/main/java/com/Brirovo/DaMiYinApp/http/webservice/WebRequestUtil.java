/*
 * Helpers for the OkGo HTTP layer: common request parameters, URL query building and parsing, and
 * switching the shared client between file and normal timeouts. getBaseParams collects device, app
 * and login fields afresh on each call, and getBaseParamsInfo renders them as readable text with
 * the API base path. checkRequestParams scans a request's parameters for File values and passes
 * the result to initOkHttp. initOkHttp rebuilds and installs the OkGo client only when the request
 * type differs from the last one recorded in isRequestTypeFile.
 */
package com.Brirovo.DaMiYinApp.http.webservice;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WebRequestUtil {

    public static final long DEFAULT_FILE_TIME_OUT_MILLISECONDS = 60 * 1000;
    public static final long DEFAULT_TIME_OUT_MILLISECONDS = 30 * 1000;

    /**
     * Starts as true, so the first initOkHttp(true) returns without building a client, while the
     * first initOkHttp(false) builds one with 30 second timeouts.
     */
    private static boolean isRequestTypeFile = true;

    public static Map<String, Object> getBaseParams() {
        String userid;
        Map<String, Object> params = new HashMap<>();
        userid = UserSharedPref.getInstance().getUserId();
        // userid, certificate and userType are sent only when logged in. salesmanid is added from
        // the same stored user id whenever the user is a salesman, whether or not they are logged
        // in.
        if (AppParams.IS_LOGIN) {
            params.put("userid", userid);
            params.put("certificate", ConfigSharedPref.getInstance().getCertificate());
            params.put("userType", UserSharedPref.getInstance().getUserType());
        }
        if (UserSharedPref.getInstance().isSalesman()) {
            params.put("salesmanid", userid);
        }
        params.put("imei", AppParams.DeviceId);
        params.put("froms", "Android");
        params.put("client", "andriod");
        params.put("appfroms", "supplier");
        params.put("app", "Android");
        params.put("isDebug", AppParams.IS_FOR_TEST ? "1" : "0");
        params.put("channel", AppParams.Channel);
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("version", AppParams.VERSION_NAME);
        params.put("versionCode", AppParams.VERSION_CODE);
        // 友盟推送 token
        String deviceToken = ConfigSharedPref.getInstance().getUmentPushDeviceToken();
        // The push token key is left out entirely when no token is stored, rather than sent empty.
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("token", deviceToken);
        }
        return params;
    }

    /**
     * 
     * 方法说明：获取通用请求参数信息
     */
    public static String getBaseParamsInfo() {
        Map<String, Object> params = getBaseParams();
        StringBuilder builder = new StringBuilder();
        builder.append("server : " + RequestApiManager.getInstance().getCommonApiPath() + "\n");
        Set<String> keys = params.keySet();
        // The counter leaves out the newline after the last entry. HashMap iteration order is
        // unspecified, so the lines can come out in any order.
        int i = 0;
        for (String key : keys) {
            ++i;
            builder.append(key + " : " + params.get(key));
            if (i != keys.size()) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    public static String appendUrlParams(String url, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Null or empty params return the url unchanged. An empty url returns "" before params are
        // checked.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Every pair is prefixed with "&", even the first, and keys and values are not URL
        // encoded. For example, "a" with {x=1} becomes "a?&x=1", and "a?y=2" with {x=1} becomes
        // "a?y=2&x=1".
        if (!url.contains("?")) {
            sb.append("?");
        }
        Set<String> keys = params.keySet();
        for (String key : keys) {
            sb.append("&");
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
        }
        return sb.toString();
    }

    public static void initOkHttp(boolean isFile) {
        // No rebuild when the requested type matches the one already installed, so repeated calls
        // of the same type cost nothing.
        if((isFile && isRequestTypeFile) || (!isFile && !isRequestTypeFile)) {
            return;
        }
        isRequestTypeFile = isFile;
        // This HttpParams is left empty, so addCommonParams adds no shared parameters.
        HttpParams params = new HttpParams();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超时时间设置，文件请求60秒，其他30秒
        builder.readTimeout(isFile? DEFAULT_FILE_TIME_OUT_MILLISECONDS : DEFAULT_TIME_OUT_MILLISECONDS, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(isFile? DEFAULT_FILE_TIME_OUT_MILLISECONDS : DEFAULT_TIME_OUT_MILLISECONDS, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        // All three timeouts use the same value: 60000 ms for file requests and 30000 ms
        // otherwise.
        builder.connectTimeout(isFile? DEFAULT_FILE_TIME_OUT_MILLISECONDS : DEFAULT_TIME_OUT_MILLISECONDS, TimeUnit.MILLISECONDS);
        // HTTPS 使用系统默认的证书校验
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(AppParams.context))); //使用sp保持cookie，推荐使用
        // init replaces OkGo's client globally, which affects every later request. A retry count
        // of 0 means a failed request is not retried automatically.
        OkGo.getInstance().init(AppParams.application)
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setRetryCount(0)
                .addCommonParams(params);//全局公共参数
    }

    /**
     * A single File value anywhere in params switches the client to file timeouts. This must run
     * before the request is sent, and params must not be null.
     */
    public static void checkRequestParams(Map<String, Object> params) {
        boolean isFile = false;
        for(Map.Entry<String,Object> entry : params.entrySet()){
            String mapKey = entry.getKey();
            if(entry.getValue() instanceof File) {
                isFile = true;
            }
        }
        WebRequestUtil.initOkHttp(isFile);
    }

    @NonNull
    public static HashMap<String, String> getUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        try {
            int pos = url.indexOf("?");
            // A "?" at index 0 or 1, or none at all (-1), yields an empty map.
            if (pos > 1 && pos < url.length()) {
                String paramsStr = url.substring(pos + 1, url.length());
                if (!TextUtils.isEmpty(paramsStr)) {
                    String[] paramsArray = paramsStr.split("&");
                    if (paramsArray.length > 0) {
                        for (String aParamsArray : paramsArray) {
                            if (!TextUtils.isEmpty(aParamsArray)) {
                                // A pair without "=" is skipped. For "a=b=c" only "b" is kept as
                                // the value, a repeated key keeps its last value, and nothing is
                                // URL decoded. For example, "page?id=5&x" gives {id=5}.
                                String[] entry = aParamsArray.split("=");
                                if(entry.length >= 2) {
                                    params.put(entry[0], entry[1]);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is swallowed, and the pairs parsed up to that point are still
            // returned.
            e.printStackTrace();
        }
        return params;
    }
}
