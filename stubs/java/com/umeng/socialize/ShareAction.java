/*
 * Stand-in for Umeng share (com.umeng.socialize.ShareAction); the share service and the platform
 * apps are not rebuilt. open() shows the share board as a plain list dialog of the display list
 * and reports the chosen platform to the ShareBoardlistener. share() writes what would be shared
 * to the log (tag "ShareAction") and reports to the UMShareListener on the main thread: onStart,
 * then onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /**
     * The config is never read here, while in Umeng it sets how the share board looks.
     */
    public void open(ShareBoardConfig config) {
        final SnsPlatform[] entries = new SnsPlatform[displayList.length];
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = nameOf(displayList[i]);
            entries[i] = new SnsPlatform(names[i], displayList[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener != null) {
                            boardListener.onclick(entries[which], entries[which].mPlatform);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform + ": " + media);
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Every share reports onStart and then onResult at once, never onError or
                    // onCancel, and nothing is sent; Umeng opens the platform app and reports the
                    // real outcome.
                    listener.onStart(target);
                    listener.onResult(target);
                }
            }
        });
    }

    private static String nameOf(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case SINA:
                return "新浪微博";
            default:
                return "QQ";
        }
    }
}
