/*
 * Dialog that shows an editable field prefilled with msg in place of a message line.
 * getInAnimation1 returns the field's current text and setMarginBottom sets the content area's
 * bottom margin; both only delegate to BaseAlertView.
 */
package com.Brirovo.DaMiYinApp.view.svprogresshud;

import android.content.Context;

/**
 * 带输入框的对话框：输入框的初始内容为 msg，按钮回调中用 {@link #getInAnimation1()} 取输入内容
 */
public class AlertView2 extends BaseAlertView {

    public enum Style {
        Alert
    }

    public AlertView2(String title, String msg, String cancel, String[] destructive, String[] others,
                      Context context, Style style, OnItemClickListener onItemClickListener) {
        super(title, msg, cancel, destructive, others, context, true, onItemClickListener);
    }

    /**
     * 输入框中的内容
     */
    public String getInAnimation1() {
        return getInputText();
    }

    /**
     * 对话框离底部的距离（像素）
     */
    public void setMarginBottom(int marginBottom) {
        setContentMarginBottom(marginBottom);
    }
}
