/*
 * Reports download progress or the final outcome to the update dialog. Two constructors make two
 * kinds of event: a progress event and a finish event.
 */
package com.Brirovo.DaMiYinApp.event;

/**
 * 安装包下载进度和结果，由下载服务发送
 */
public class UpdateDialogEvent extends BaseEvent {

    private int mProgress;
    private boolean mIsFinish;
    private boolean mIsError;
    private boolean mIsForceUpdate;

    /**
     * 下载中
     *
     * @param progress 进度 0-100
     */
    public UpdateDialogEvent(int progress) {
        // A progress event leaves finish, error and force-update false.
        mProgress = progress;
    }

    /**
     * 下载结束
     *
     * @param isError       是否下载失败
     * @param isForceUpdate 是否强制更新
     */
    public UpdateDialogEvent(boolean isError, boolean isForceUpdate) {
        mIsFinish = true;
        mIsError = isError;
        mIsForceUpdate = isForceUpdate;
        // A finish event reports 100 on success and 0 on failure, e.g. isError true gives progress
        // 0, so a bar bound to getProgress ends full or empty.
        mProgress = isError ? 0 : 100;
    }

    public int getProgress() {
        return mProgress;
    }

    public boolean isFinish() {
        return mIsFinish;
    }

    public boolean isError() {
        return mIsError;
    }

    public boolean isForceUpdate() {
        return mIsForceUpdate;
    }
}
