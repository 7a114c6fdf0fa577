/*
 * Base model for web service calls. post runs each request through the caller's
 * IServerResultCallback, encrypts ordinary parameters into a single param field, and sends files,
 * streams and byte arrays next to it through OkGo. The callback hears when the request is about to
 * start and gets the raw body on success for its own parsing; on failure it gets onError with a
 * null result followed by onRequestFinish(false), and an offline request also gets
 * onRequestNetError. onRequestError turns HTTP and network failures into a log entry and a toast.
 */
package com.Brirovo.DaMiYinApp.module.base;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.http.StringCallback;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.util.AesEncryptionUtil;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;
import com.Brirovo.DaMiYinApp.view.ProgressDialog1;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

public abstract class BaseWebService implements IMvpModel {

    // webservice请求相关参数(默认分页大小为20)
    public static final String DEFAULT_PAGE_SIZE = "20";

    protected BaseWebService(IServerResultCallback callBack) {
        mCallBack = callBack;

    }

    /**
     * May be null; every use in post checks it first.
     */
    protected IServerResultCallback mCallBack;

    /**
     * webService post请求
     * @param requestApi    请求api
     * @param params        请求参数
     * @param classType     返回数据实体类型
     * @param <T>           实体泛型类
     */
    protected <T extends BaseServerResult> void post(final String requestApi, Map<String, Object> params, final Class<T> classType) {
        // Passes -1 as the action to every callback.
        post(requestApi,params,classType,-1);
    }

    /**
     * webService post请求
     * @param requestApi    请求api
     * @param params        请求参数
     * @param classType     返回数据实体类型
     * @param action        请求标识符
     * @param <T>           实体泛型类
     */
    @SuppressWarnings("unchecked")
    protected <T extends BaseServerResult> void post(final String requestApi, Map<String, Object> params, final Class<T> classType,final int action){
        if(mCallBack != null){
            // Called before the checks and encryption, so the callback can still add or change
            // entries in params.
            mCallBack.onReadyRequest(action,params);
        }
        // 检查请求参数
        WebRequestUtil.checkRequestParams(params);
        printWebRequestLog(requestApi,params);
        // params must be mutable: getEncryptParam removes every plain entry, and the encrypted
        // string goes back in under param. Example: {userId=5, avatar=File} becomes {avatar=File,
        // param=encrypted JSON of {"userId":5}}.
        String encryptParam = getEncryptParam(params);
        params.put("param", encryptParam);
        // An offline request never reaches OkGo; the callback still gets onError,
        // onRequestFinish(false) and onRequestNetError, in that order.
        if(!SystemUtil.isNetworkAvalible(AppParams.context)){
            ToastUtil.showToast(AppParams.context, R.string.net_error);
            if(mCallBack != null){
                mCallBack.onError(action,null);
                mCallBack.onRequestFinish(action, false);
                mCallBack.onRequestNetError(action);
            }
            return;
        }

        // The request is tagged with the action so OkGo can find or cancel it by that tag;
        // whatever is left in params after encryption is sent as request parameters.
        LogUtil.Error("connectTimeoutMillis",OkGo.getInstance().getOkHttpClient().connectTimeoutMillis() + "");
        ((PostRequest) ((PostRequest) OkGo.post(requestApi).tag(action)).params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String resultData = response.body();
                        LogUtil.Error("webrequest",resultData);
                        LogUtil.Error("Test","error="+resultData);
                        // 请求完成，进行解析，因为解析可能包含业务逻辑，所以交给调用的地方
                        if(mCallBack != null){
                            mCallBack.onRequestBeforeFinish(action,classType,resultData);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // HTTP and network failures both land here; unlike the offline path,
                        // onRequestNetError is not called.
                        onRequestError(response);
                        if(mCallBack != null){
                            mCallBack.onError(action,null);
                            mCallBack.onRequestFinish(action, false);
                        }
                    }
                });
    }
    /**
     * Logs the URL with the parameters as JSON under two tags.
     */
    public static void printWebRequestLog(String url,Map<String, Object> params){
        LogUtil.Error("webrequest", url + "?" + new Gson().toJson(params));
        LogUtil.Error("Test", "URL=" + url + "?" + new Gson().toJson(params));
    }
    
    public static void onRequestError(Response<String> response){

        // 请求结束
        ProgressDialog1.onFinish();
        // A raw response means the server answered: the log then lists URL, status code, message
        // and each header, and the toast shows code and message, e.g. Error(500:Internal Server
        // Error ). Without one, an exception message of exactly timeout gives the timeout toast,
        // and any other message is shown in the generic one.
        okhttp3.Response rawResponse = response.getRawResponse();
        if (rawResponse != null) {
            Headers headers = rawResponse.headers();
            Set<String> headerNames = headers.names();

            StringBuilder builder = new StringBuilder();
            builder.append("url ： ").append(rawResponse.request().url()).append("\n\n");
            builder.append("stateCode ： ").append(rawResponse.code()).append("\n");
            builder.append("message ： ").append(rawResponse.message()).append("\n");
            for (String headerName : headerNames) {
                builder.append(headerName).append(" ： ").append(headers.get(headerName)).append("\n");
            }
            LogUtil.Error("Test","错误="+builder.toString());
            ToastUtil.showToast(AppParams.context, " Error(" + rawResponse.code() + ":" + rawResponse.message() + " )");
        }else {
            if (response.getException() != null && "timeout".equals(response.getException().getMessage())) {
                ToastUtil.showToast(AppParams.context, " 网络超时,请重试");
            } else {
                ToastUtil.showToast(AppParams.context, " 啊哦，网络出现异常(" + response.getException().getMessage() + "),请重试");
            }
        }
    }
    private String getEncryptParam(Map<String,Object> params){
        Map<String,Object> beanParam = new HashMap<>();
        // Iterates a copy so entries can be removed from params during the loop without
        // ConcurrentModificationException. Files, InputStreams and byte arrays stay in params for
        // upload; every other value moves into beanParam, which is turned into JSON and encrypted
        // by AesEncryptionUtil with the fixed key and IV literals.
        Map<String,Object> tempParam = new HashMap<>(params);
        Set<Map.Entry<String, Object>> entrys = tempParam.entrySet();
        for (Map.Entry<String, Object> entry : entrys){
            String key = entry.getKey();
            Object value = entry.getValue();
            boolean needToRemoveParam = (value instanceof File) || (value instanceof InputStream) || (value instanceof byte[]);
            if(!needToRemoveParam){
                beanParam.put(key,value);
                params.remove(key);
            }
        }
        String param = GsonUtils.createGsonString(beanParam);
        return AesEncryptionUtil.encrypt(param, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
    }

    /**
     * 添加分页信息
     *
     * @param params    原来请求参数
     * @param curPage   当前页
     */
    protected void appendPageInfo(Map<String, Object> params, int curPage) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Writes into the caller's map: curPage 3 adds pagesize=20 and page=3.
        params.put("pagesize", DEFAULT_PAGE_SIZE);// 每页的数量
        params.put("page", curPage);// 当前页数
    }
}
