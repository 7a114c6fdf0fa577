/*
 * Gathers app-wide system helpers: debug flag and package version, status bar height, a device
 * summary string, network state, clipboard copy, the notification settings screen, and QR code
 * rendering. Most methods read the static sContext and dereference it without a null check, so it
 * must be assigned before any of them run. getDeviceInfo, isNetworkAvalible and openPushSetting
 * use the Context or Activity passed in, though getDeviceInfo also reaches sContext through the
 * version lookups.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统相关工具。sContext由Application在启动时最先设置
 */
public class SystemUtil {

    /**
     * Application上下文，必须在使用AppParams之前设置
     */
    public static Context sContext;

    /**
     * 是否为可调试（测试）安装包
     */
    public static boolean isDebugApk() {
        // True when the installed package carries the debuggable flag, false otherwise.
        return (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Looks up this app's own package; a name-not-found error is logged and mapped to null, which
     * both version getters turn into an empty string or 0.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 系统状态栏高度(px)
     */
    public static int getSystemStatusBarHeight() {
        // The height comes from the platform's status_bar_height dimension resource; an identifier
        // of 0 means the resource is absent, and the method then reports 0 instead of throwing.
        int resourceId = sContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? sContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设备信息，调试时打印
     */
    public static String getDeviceInfo(Context context) {
        // Builds a five-line text block; screen size and density come from the passed Context
        // while the version line goes through sContext.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        StringBuilder builder = new StringBuilder();
        builder.append("brand : ").append(Build.BRAND).append("\n");
        builder.append("model : ").append(Build.MODEL).append("\n");
        builder.append("android : ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        builder.append("screen : ").append(metrics.widthPixels).append("x").append(metrics.heightPixels)
                .append(" density ").append(metrics.density).append("\n");
        builder.append("version : ").append(getVersionName()).append(" (").append(getVersionCode()).append(")");
        return builder.toString();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvalible(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No active network yields null, which counts as unavailable, as does a network that
        // exists but is not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * 打开本应用的通知设置
     */
    public static void openPushSetting(Activity activity) {
        Intent intent = new Intent();
        // From Android O the per-app notification settings page exists and takes the package as an
        // extra; older versions fall back to the app details page addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    /**
     * 生成二维码
     *
     * @param content       二维码内容
     * @param width         宽(px)
     * @param height        高(px)
     * @param isDeleteWhite 是否去掉白边
     * @param logo          中间的logo，可为null
     * @return 二维码图片，内容为空或生成失败返回null
     */
    public static Bitmap generateQrBitmap(String content, int width, int height, boolean isDeleteWhite, Bitmap logo) {
        // Empty content or a non-positive size returns null before any encoding, so callers must
        // handle a null bitmap.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // With a logo covering the centre, level H is used so the covered modules can still be
        // recovered; without one, level M keeps the code less dense.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // The margin is the quiet zone in modules; 0 removes the white border, 1 keeps a narrow
        // one.
        hints.put(EncodeHintType.MARGIN, isDeleteWhite ? 0 : 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Each matrix cell becomes one ARGB pixel, row by row at index y * width + x, so for width
        // 200 the pixel (3, 1) lands at 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo is scaled into a centred square one fifth of the shorter side: for 500 x
            // 400 that is 80 px at left 210, top 160.
            int logoSize = Math.min(width, height) / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
