/*
 * Holds its view through a weak reference and reacts to the request lifecycle driven by a network
 * layer. onReadyRequest may show a global loading view, onRequestBeforeFinish passes the raw
 * response to an OtherActionAsyncTask, and onRequestFinish hides the loading view and reports to
 * the view on the UI thread. One flag plus per-action entries decide whether loading shows and
 * whether a finish hides it. Merge mode groups several actions so that loading is hidden only when
 * the last member finishes.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : MVP基类
 */

public abstract class BasePresenter<V extends IMvpView> implements IMvpPresenter<V>, IServerResultCallback {
    /**
     * One flag for all actions: while it is true, each onReadyRequest shows loading, and
     * resetLoading sets it back to false.
     */
    private boolean isNeedShowLoading = false;
    /**
     * Maps an action to false when its finish must not hide loading; a missing key means the
     * finish does hide it, and the entry is removed once that action finishes.
     */
    private final ConcurrentHashMap<Integer, Boolean> mNeedLoadingFlag = new ConcurrentHashMap<>();

    /**
     * 合并请求时使用
     */
    private final ConcurrentHashMap<Integer, Boolean> mMergeRequestAction = new ConcurrentHashMap<>();
    /**
     * Page counter for subclasses; this class only sets its starting value of 1.
     */
    protected int mListPage = 1;
    /**
     * Counts the finishes seen for the merge group; onRequestFinish compares it with the group
     * size.
     */
    private int mTaskMergeCount = 0;

    @Override public void onDestroy() {

    }

    @Override public void onPause() {

    }

    @Override public void onResume() {

    }

    @Override public void onSaveInstanceState(Bundle outState) {

    }

    @Override public void onStart() {

    }

    @Override public void onStop() {

    }

    @Override public void onSuccess(int action, @NonNull BaseServerResult baseServerResult) {

    }

    /**
     * V对象设置弱引用
     */
    private WeakReference<V> mViewRef;

    /**
     * 返回弱引用的V对象 {@link WeakReference<V>}中的V对象
     *
     * @return V对象
     */
    protected V getView() {
        // Requires onAttachView to have run, with no onDetachView since, because detaching sets
        // the reference field to null. The result can still be null once the view has been
        // collected, which isViewAttached checks for.
        return mViewRef.get();
    }

    /**
     * 判断V对象引用是否还存在
     *
     * @return 返回true，则还是存在，否则false
     */
    protected boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    @Override public void onAttachView(V view, Bundle saveInstance) {
        // A weak reference lets the activity or fragment be collected even while a pending request
        // still holds this presenter.
        mViewRef = new WeakReference<>(view);
    }

    @Override public void onDetachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    @Override public void onReadyRequest(int action, Map<String, Object> param) {
        // Loading shows only if the flag was set earlier through setNeedShowLoading or
        // prepareMergeRequest.
        if (isNeedShowLoading && isViewAttached())
            getView().showGlobalLoadingView();
    }

    /**
     * Moves parsing off the calling thread, passing this presenter, the action, the target class
     * and the raw text to the task.
     */
    @Override public <T extends BaseServerResult> void onRequestBeforeFinish(int action,
                                                                             Class<T> tClass,
                                                                             String serverResult) {
        // 异步解析数据
        new OtherActionAsyncTask<>(this, action, tClass, serverResult).execute();
    }

    /**
     * 处理异步请求
     *
     * @param action       请求标码
     * @param serverResult 处理结果
     * @return 是否处理，true该请求不在往下处理，false处理
     */
    protected boolean handlerAsyncAction(int action, @Nullable BaseServerResult serverResult) {
        return true;
    }

    @Override public void onError(int action, @Nullable BaseServerResult baseServerResult) {

    }

    @Override public void onRequestFinish(final int action, final boolean isSuccess) {
        // With no view or host activity there is no UI thread to post to, so the finish is dropped
        // entirely, including merge counting and flag cleanup.
        if (!isViewAttached() || getView().getBindActivity() == null) {
            return;
        }
        // 合并请求取消loading加载
        if (mMergeRequestAction.containsKey(action)) {
            LogUtil.Debug("mergerequest", action + ":finish");
            // For example, after mergeRequestAction(3) and mergeRequestAction(5) the group size is
            // 2. The first finish raises the count to 1 and does nothing more; the second raises
            // it to 2, which clears the group and hides loading.
            mTaskMergeCount++;
            if (mTaskMergeCount == mMergeRequestAction.size()) {
                mMergeRequestAction.clear();
                mTaskMergeCount = 0;
                LogUtil.Debug("mergerequest", "merge finish");
                resetLoading();
            }
        }
        getView().getBindActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
                // Merged actions are marked false, so a single member cannot dismiss the shared
                // loading view before the whole group completes.
                if (!mNeedLoadingFlag.containsKey(action) || mNeedLoadingFlag.get(action)) {
                    resetLoading();
                }
                // Removing the entry makes the no-loading mark apply once, so the action must be
                // marked again before its next request.
                mNeedLoadingFlag.remove(action);
                // Checked again because the runnable runs later, by which time the view may have
                // been detached or collected.
                if (isViewAttached()) {
                    getView().onRequestFinish(action, isSuccess);
                }
            }
        });
    }

    @Override public void onRequestNetError(int action) {
        if (isViewAttached()) {
            getView().onRequestNetError(action);
        }
    }

    protected void setNeedShowLoading(boolean isNeedShowLoading) {
        this.isNeedShowLoading = isNeedShowLoading;
    }

    /**
     * 添加一个不需要加载的Loading对话框请求
     *
     * @param action 请求标码
     */
    protected void addNoLoadingFlag(int action) {
        mNeedLoadingFlag.put(action, false);
    }

    /**
     * 显示网络自定义的dialog
     */
    protected void setNeedShowLoading(boolean isNeedShowLoading, String msg) {
        // The message goes to the view even when loading is being turned off; resetLoading uses
        // this path with a null message.
        this.isNeedShowLoading = isNeedShowLoading;
        if (isViewAttached()) {
            getView().setGlobalLoadingMessage(msg);
        }
    }

    /**
     * 准备合并请求，只有onReadyRequest()调用之前调用才生效
     */
    public void prepareMergeRequest() {
        // Starts a fresh group and turns loading on, so the first member's onReadyRequest shows
        // one shared loading view.
        mMergeRequestAction.clear();
        mTaskMergeCount = 0;
        setNeedShowLoading(true);
    }

    /**
     * 加入合并请求
     *
     * @param action 请求
     */
    public void mergeRequestAction(int action) {
        mMergeRequestAction.put(action, true);
        // 同合并请求使用时，都不需要加载dialog
        addNoLoadingFlag(action);
    }

    /**
     * 显示网络自定义的dialog
     */
    protected void setNeedShowLoading(boolean isNeedShowLoading, int msgId) {
        setNeedShowLoading(isNeedShowLoading, ResourceUtil.getString(msgId));
    }

    public void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Uses the application context from AppParams instead of the view, so a toast still shows
        // after the view is detached.
        ToastUtil.showToast(AppParams.context, text);
    }

    public void showToast(int msgId) {
        showToast(AppParams.context.getString(msgId));
    }

    /**
     * 获取字符
     *
     * @param resId 资源id
     * @return 返回资源id对应string
     */
    protected String getString(int resId) {
        return AppParams.context.getResources().getString(resId);
    }

    /**
     * 重置请求完毕
     */
    private void resetLoading() {
        // Clears both the flag and the message, so a later request shows loading only if the flag
        // is set again.
        setNeedShowLoading(false, null);
        if (isViewAttached()) {
            getView().dismissGlobalLoadingView();
        }
    }
}
