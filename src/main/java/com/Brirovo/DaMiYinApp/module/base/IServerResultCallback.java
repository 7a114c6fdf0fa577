package com.Brirovo.DaMiYinApp.module.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;

import java.util.Map;

/**
 * 服务器请求结果回调
 */
public interface IServerResultCallback {

    /**
     * 请求准备发出
     * @param action
     * @param params
     */
    void onReadyRequest(int action,Map<String, Object> params);

    <T extends BaseServerResult> void onRequestBeforeFinish(int action,Class<T> classType,@Nullable String serverData);

    /**
     * 数据返回
     * @param action
     * @param serverResult
     */
    void onSuccess(int action, @NonNull BaseServerResult serverResult);

    /**
     * 请求错误
     * @param action
     * @param serverResult
     */
    void onError(int action, @Nullable BaseServerResult serverResult);


    /**
     * 当前是网络错误
     * @param action
     */
    void onRequestNetError(int action);

    /**
     * 请求结束,成功或失败
     * @param action
     * @param isSuccess
     */
    void onRequestFinish(int action,boolean isSuccess);
}
