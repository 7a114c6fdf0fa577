/*
 * Builds, but does not start, an ACTION_VIEW intent that hands an APK file to the system
 * installer.
 */
package com.Brirovo.DaMiYinApp.view.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.Brirovo.DaMiYinApp.base.AppParams;

import java.io.File;

/**
 * 安装包相关
 */
public class ApkUtils {

    /**
     * FileProvider 的 authority，与清单中声明的一致
     */
    private static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".fileprovider";

    /**
     * 打开系统安装界面安装 apkFile。Android 7.0 起通过 FileProvider 共享文件。
     */
    public static Intent getInstallIntent(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Allows starting the intent from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppParams.context, AppParams.PACKAGE_NAME + FILE_PROVIDER_AUTHORITY_SUFFIX, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
