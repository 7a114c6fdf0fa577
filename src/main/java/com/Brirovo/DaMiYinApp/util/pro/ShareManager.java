package com.Brirovo.DaMiYinApp.util.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.umeng.CustomShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享网页链接：弹出分享面板，选择平台后通过友盟分享
 */
public class ShareManager {

    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
    private static final String[] PLATFORM_NAMES = {"微信", "微信朋友圈", "新浪微博", "QQ"};
    private static final String DEFAULT_BOARD_TITLE = "分享到";

    private Activity mActivity;
    private String mShareBoardTitle = DEFAULT_BOARD_TITLE;
    private CustomShareListener mShareListener;

    private ShareManager(Activity activity) {
        mActivity = activity;
        mShareListener = new CustomShareListener(activity);
    }

    public static ShareManager newInstance(Activity activity) {
        return new ShareManager(activity);
    }

    /**
     * 分享面板的标题
     */
    public ShareManager setShareBoardTitle(@StringRes int titleResId) {
        mShareBoardTitle = mActivity.getString(titleResId);
        return this;
    }

    /**
     * 显示分享面板
     *
     * @param title    标题
     * @param content  描述
     * @param url      链接
     * @param imageUrl 缩略图地址，为空时用应用图标
     * @return 链接为空或页面已关闭时不能分享，返回false
     */
    public boolean show(final String title, final String content, final String url, final String imageUrl) {
        if (TextUtils.isEmpty(url) || mActivity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(mShareBoardTitle)
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(PLATFORMS[which], title, content, url, imageUrl);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return true;
    }

    private void share(SHARE_MEDIA platform, String title, String content, String url, String imageUrl) {
        UMWeb web = new UMWeb(url);
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // 朋友圈只显示标题，用描述作标题
            web.setTitle(TextUtils.isEmpty(content) ? title : content);
        } else {
            web.setTitle(title);
            web.setDescription(content);
        }
        web.setThumb(getShareImage(imageUrl));
        new ShareAction(mActivity)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(mShareListener)
                .share();
    }

    private UMImage getShareImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            return new UMImage(mActivity, imageUrl);
        }
        return new UMImage(mActivity, R.mipmap.ic_launcher);
    }
}
