/*
 * Confirms a phone number in a dialog and, when call is tapped, opens the system dialler with it
 * filled in.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 拨打电话：先弹框确认号码，确认后打开系统拨号界面
 */
public class ContextCompat1 {

    /**
     * @param phone 电话号码
     * @param title 对话框标题，为空时显示 "拨打电话"
     */
    public static void contextCompat(final Activity activity, final String phone, String title) {
        // Returns without a dialog for a null or finishing Activity or an empty number.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(phone)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? "拨打电话" : title)
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills the dialler, so no call permission is needed;
                        // surrounding spaces are trimmed from the tel: URI.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A failure to start, such as no dialler app present, is logged and
                        // otherwise ignored.
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }
}
