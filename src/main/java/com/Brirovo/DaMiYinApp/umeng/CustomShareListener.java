/*
 * Shows a toast for each share outcome except start. The toast appears only when the activity
 * passed in is still alive and not finishing. The activity is held through a weak reference.
 */
package com.Brirovo.DaMiYinApp.umeng;

import android.app.Activity;

import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * 分享结果提示
 */
public class CustomShareListener implements UMShareListener {

    /**
     * Weak reference, so a listener held by the share library does not keep a closed activity
     * alive.
     */
    private WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The error text is appended only when present, giving "分享失败：" followed by the message, or
        // just "分享失败" otherwise.
        showToast("分享失败" + (t != null && t.getMessage() != null ? "：" + t.getMessage() : ""));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        showToast("分享取消");
    }

    private void showToast(String text) {
        Activity activity = mActivity.get();
        // Skips the toast once the activity has been collected or is finishing.
        if (activity != null && !activity.isFinishing()) {
            ToastUtil.showToast(activity, text);
        }
    }
}
