/*
 * Started service that downloads one APK at a time with OkHttp. onStartCommand reads the URL and
 * force flag, download enqueues an asynchronous request, and its callback streams the body to disk
 * through saveApk while posting progress events; onDownloadEnd clears the busy flag, posts a
 * finish or error event carrying the force flag and stops the service.
 */
package com.Brirovo.DaMiYinApp.view.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.event.UpdateDialogEvent;
import com.Brirovo.DaMiYinApp.util.FileUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包。extra "downloadUrl" 为下载地址，"isupdate" 为 "1" 时是强制更新。
 * 文件保存到 {@link FileUtils#getUpdateApkPath()}，下载进度、完成和失败都以 {@link UpdateDialogEvent} 发出。
 */
public class UpdateVersionService extends Service {

    private static final String TAG = "UpdateVersionService";

    private OkHttpClient mOkHttpClient;
    /**
     * 正在下载时不再重复下载
     */
    private boolean isDownloading;
    private boolean isForceUpdate;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mOkHttpClient = new OkHttpClient();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives while a download runs is dropped, not queued.
        if (intent == null || isDownloading) {
            return START_NOT_STICKY;
        }
        String downloadUrl = intent.getStringExtra("downloadUrl");
        // Any value other than "1", including a missing extra, means a normal update.
        isForceUpdate = "1".equals(intent.getStringExtra("isupdate"));
        if (TextUtils.isEmpty(downloadUrl)) {
            // An empty URL is reported at once; the busy flag was never set, so a later start can
            // try again.
            postError();
            stopSelf();
            return START_NOT_STICKY;
        }
        download(downloadUrl);
        return START_NOT_STICKY;
    }

    private void download(String downloadUrl) {
        // Set before the request is built so that a second start in the meantime is ignored; the
        // failure paths below clear it through onDownloadEnd.
        isDownloading = true;
        Request request;
        try {
            // Building throws IllegalArgumentException for a URL OkHttp cannot parse, for example
            // one without an http or https scheme; that is logged and ends as a failure.
            request = new Request.Builder().url(downloadUrl).build();
        } catch (IllegalArgumentException e) {
            LogUtil.Error(TAG, "下载地址错误：" + downloadUrl);
            onDownloadEnd(false);
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.Error(TAG, "下载失败：" + e.getMessage());
                onDownloadEnd(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = false;
                try {
                    // A non-success status short-circuits, so saveApk never runs and the download
                    // counts as failed.
                    success = response.isSuccessful() && saveApk(response.body());
                } catch (IOException e) {
                    LogUtil.Error(TAG, "保存安装包失败：" + e.getMessage());
                } finally {
                    response.close();
                }
                // This runs on OkHttp's worker thread, so the events are posted from that thread.
                onDownloadEnd(success);
            }
        });
    }

    /**
     * 把安装包写到更新文件路径，边写边发进度
     */
    private boolean saveApk(ResponseBody body) throws IOException {
        if (body == null) {
            return false;
        }
        File apkFile = new File(FileUtils.getUpdateApkPath());
        File parent = apkFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // contentLength is -1 when the length is unknown; the file is still written but no
        // progress events are sent.
        long total = body.contentLength();
        long current = 0;
        int lastProgress = -1;
        InputStream inputStream = body.byteStream();
        OutputStream outputStream = new FileOutputStream(apkFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                current += length;
                if (total > 0) {
                    // Example: 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25;
                    // multiplying first keeps precision, and long arithmetic avoids overflow.
                    int progress = (int) (current * 100 / total);
                    // 进度变化时才发
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(progress);
                    }
                }
            }
            outputStream.flush();
        } finally {
            // Closed in finally so a failed write still releases both streams before the
            // IOException reaches onResponse.
            outputStream.close();
            inputStream.close();
        }
        return true;
    }

    private void onDownloadEnd(boolean success) {
        isDownloading = false;
        if (success) {
            postFinish();
        } else {
            postError();
        }
        stopSelf();
    }

    private void postProgress(int progress) {
        EventBus.getDefault().post(new UpdateDialogEvent(progress));
    }

    private void postFinish() {
        EventBus.getDefault().post(new UpdateDialogEvent(false, isForceUpdate));
    }

    private void postError() {
        EventBus.getDefault().post(new UpdateDialogEvent(true, isForceUpdate));
    }
}
