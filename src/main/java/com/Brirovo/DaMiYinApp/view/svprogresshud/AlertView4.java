/*
 * Message-only dialog with the same behaviour as AlertView1: every argument goes to BaseAlertView
 * with the input field turned off.
 */
package com.Brirovo.DaMiYinApp.view.svprogresshud;

import android.content.Context;

/**
 * 提示对话框：标题、内容和一组按钮，点击按钮回调 {@link OnItemClickListener}
 */
public class AlertView4 extends BaseAlertView {

    public enum Style {
        Alert
    }

    public AlertView4(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        super(title, msg, cancel, destructive, others, context, false, onItemClickListener);
    }
}
