/*
 * Keeps app-wide values in static fields. Constants are read once from SystemUtil and ResourceUtil
 * when the class is first loaded. Mutable flags and screen metrics are written by other code at
 * run time.
 */
package com.Brirovo.DaMiYinApp.base;

import android.app.Application;
import android.content.Context;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;

public class AppParams {
    /**
     * Copied during class initialization, so SystemUtil.sContext must be set before anything
     * touches AppParams. Otherwise context is null, getPackageName on the next line throws, and
     * class initialization fails.
     */
    public static final Context context = SystemUtil.sContext;
    public static final String PACKAGE_NAME = context.getPackageName();
    public static final boolean DEBUG = SystemUtil.isDebugApk();
    /**
     * Comes from the same call as DEBUG, so the two always hold the same value.
     */
    public static final boolean IS_FOR_TEST = SystemUtil.isDebugApk();
    public static final boolean UEO = false;
    public static final String VERSION_NAME = SystemUtil.getVersionName();//版本号
    public static final int VERSION_CODE = SystemUtil.getVersionCode();//版本码
    public static final int SYSTEM_STATUS_BAR_HEIGHT = SystemUtil.getSystemStatusBarHeight();//头部高度
    public static final int COMMON_TOOL_BAR_HEIGHT = ResourceUtil.getDimension(R.dimen.dp150);

    public static Application application;
    public static String DeviceId;
    public static String Channel;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int STATUS_BAR_HEIGHT;//手机头部
    public static boolean isCheckedUpdate;
    public static boolean isAppBackground;//app是否在后台?
    /**
     * Only this mutable field has an explicit start value. The rest begin at Java defaults (null,
     * 0 or false) until assigned.
     */
    public static boolean IS_LOGIN = false;
    public static boolean isShowOnlinePay;//是否显示在线支付?
    public static boolean isShowAssignPrinting;//是否显示指定印刷?
    public static boolean isShowWidthdraw;//是否显示提现?
}
