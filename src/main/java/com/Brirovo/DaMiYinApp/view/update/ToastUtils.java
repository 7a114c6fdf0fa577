/*
 * Static wrapper that passes each call unchanged to ToastUtil.showToast.
 */
package com.Brirovo.DaMiYinApp.view.update;

import android.content.Context;

import com.Brirovo.DaMiYinApp.util.ToastUtil;

/**
 * 与 {@link ToastUtil} 相同的提示，供旧页面使用
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        ToastUtil.showToast(context, message);
    }
}
