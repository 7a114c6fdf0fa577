package com.Brirovo.DaMiYinApp.util.pro;

import android.content.Intent;

/**
 * 没有Activity上下文时打开页面
 */
public class ActivityUtil {

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SystemUtil.sContext.startActivity(intent);
    }
}
