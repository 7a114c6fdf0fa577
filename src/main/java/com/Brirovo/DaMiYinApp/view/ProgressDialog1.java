/*
 * Dialog that records the one instance currently shown in a static field. show first closes
 * whatever instance is recorded and then records itself. dismiss clears the record only when it
 * points at this dialog, and the static onFinish closes the recorded one. Layout and the untitled
 * window are set up in onCreate, which Dialog runs when first shown.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.Brirovo.DaMiYinApp.R;

/**
 * 网络请求时的加载框。同一时间只显示一个，请求结束后调用 {@link #onFinish()} 关闭。
 */
public class ProgressDialog1 extends Dialog {

    /**
     * 当前显示的加载框
     */
    private static ProgressDialog1 sShowingDialog;

    public ProgressDialog1(Context context) {
        super(context);
        // Outside taps do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog1);
    }

    @Override
    public void show() {
        // 先关掉上一个，避免多个加载框叠在一起
        onFinish();
        // Recorded before super.show so onFinish can reach this dialog as soon as it is on screen.
        sShowingDialog = this;
        super.show();
    }

    @Override
    public void dismiss() {
        // Only this dialog's own entry is cleared, so dismissing an older dialog does not erase a
        // newer recorded one.
        if (sShowingDialog == this) {
            sShowingDialog = null;
        }
        super.dismiss();
    }

    /**
     * 关闭当前显示的加载框
     */
    public static void onFinish() {
        ProgressDialog1 dialog = sShowingDialog;
        // Cleared before dismissing, so a dialog whose dismiss throws is still no longer recorded.
        sShowingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
