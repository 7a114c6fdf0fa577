/*
 * Builds the absolute path where the downloaded update APK is kept, inside the app's own storage.
 */
package com.Brirovo.DaMiYinApp.util;

import android.content.Context;
import android.os.Environment;

import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtils {

    private static final String UPDATE_APK_NAME = "DaMiYinApp.apk";

    /**
     * 下载的更新安装包路径：应用外部文件的下载目录，没有外部存储时用内部文件目录
     */
    public static String getUpdateApkPath() {
        Context context = SystemUtil.sContext;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage isn't available, so the internal
        // files directory is the fallback.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, UPDATE_APK_NAME).getAbsolutePath();
    }
}
