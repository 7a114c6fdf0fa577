/*
 * Extends the logging StringCallback with a ProgressDialog1 that is shown when a request starts
 * and dismissed when it finishes. A null activity means no dialog is created, so both hooks then
 * do nothing beyond the base behaviour.
 */
package com.Brirovo.DaMiYinApp.http;

import android.app.Activity;

import com.Brirovo.DaMiYinApp.view.ProgressDialog1;
import com.lzy.okgo.request.PostRequest;

/**
 * 请求期间显示加载框的回调，返回内容为String
 */
public abstract class DialogCallback<T> extends StringCallback {

    private Activity mActivity;
    private ProgressDialog1 mDialog;

    public DialogCallback(Activity activity) {
        super();
        mActivity = activity;
        if (activity != null) {
            mDialog = new ProgressDialog1(activity);
        }
    }

    @Override
    public void onStart(PostRequest<String> request) {
        super.onStart(request);
        // Skips showing when the dialog is already up or the activity is finishing, since showing
        // a dialog on a finishing activity can throw a window error.
        if (mDialog != null && !mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The isShowing check keeps a dialog that was never shown from being dismissed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
