/*
 * Shows a QR code for a share link and opens a social share board that sends the link to WeChat,
 * WeChat Moments, Sina Weibo or QQ through the Umeng SDK. initView reads the stored user type to
 * pick the role, binds the views and builds the board. initData reads the role flag and views set
 * in initView, so it must run after it; it loads the URL, text and image URL and draws the QR
 * code. When a platform is tapped, onUmeng fills the link's title, description and thumbnail for
 * that platform, and getShareImage supplies the thumbnail with a launcher-icon fallback.
 */
package com.Brirovo.DaMiYinApp.module.shopshare;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.umeng.CustomShareListener;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.util.permission.IPermissionListener;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShopShareActivity extends BaseActivity {
    private ImageView mShowQrImg;
    private View mShareButton;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private String mShareUrl;
    private String mShareContent;
    private String mStoreShareImageUrl;
    /**
     * True only for user types "100" or "6"; it selects the salesman URL, text and title, and
     * leaves the store image URL empty.
     */
    private boolean isSalesman;

    @Override
    protected void initView() {
        final String user_type = UserSharedPref.getInstance().getUserType();

        // Calling equals on the constant keeps a null stored user type from throwing; null falls
        // through to the supplier branch.
        if ("100".equals(user_type) || "6".equals(user_type)) {
            isSalesman = true;
            setHeadTitle(R.string.salesman_share_friend);
        } else {
            setHeadTitle(R.string.supplier_shop_share_title);
        }

        mShowQrImg = (ImageView) findViewById(R.id.shop_share_qr);
        mShareButton = findViewById(R.id.tv_setting_share);

        mShareListener = new CustomShareListener(this);
        // The board is configured once here and reopened by the share button. Its callback builds
        // a fresh UMWeb from mShareUrl on each tap, so it always uses the URL loaded in initData.
        mShareAction = new ShareAction(ShopShareActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        final UMWeb web = new UMWeb(mShareUrl);
                        onUmeng(share_media, web);
                        // QQ is skipped here because onUmeng sends the QQ share itself from the
                        // permission callback; sharing here as well would post it twice.
                        if(!SHARE_MEDIA.QQ.equals(share_media)) {
                            new ShareAction(ShopShareActivity.this)
                                    .withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        mShareUrl = isSalesman ? UserSharedPref.getInstance().getSalesmanShareUrl()
                : UserSharedPref.getInstance().getSupplierStoreUrl();
        mShareContent = isSalesman ? getString(R.string.salesman_share_content)
                : UserSharedPref.getInstance().getSupplierStoreShareContent();
        // The empty string makes getShareImage fall back to the launcher icon for salesmen.
        mStoreShareImageUrl = isSalesman ? "" : UserSharedPref.getInstance().getSupplierStoreShareImage();

        int SHOP_SHARE_QR_SIZE = getResources().getDimensionPixelOffset(R.dimen.shop_share_qr_size);
        // The same pixel size is used for width and height, giving a square bitmap of the
        // shop_share_qr_size dimension.
        Bitmap bitmap = SystemUtil.generateQrBitmap(mShareUrl, SHOP_SHARE_QR_SIZE, SHOP_SHARE_QR_SIZE, false, null);
        mShowQrImg.setImageBitmap(bitmap);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new config is built on each click so that menu items are drawn with no
                // background shape.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
            }
        });
    }

    /**
     * Fills the passed UMWeb in place. For every platform except QQ, the caller shares it right
     * after this returns, so all fields must be set synchronously here.
     */
    private void onUmeng(final SHARE_MEDIA share_media, final UMWeb web) {
        final String title;
        if (isSalesman) {
            title = getString(R.string.salesman_share_title);
        } else {
            title = UserSharedPref.getInstance().getRealName();
        }

        LogUtil.Error("Test", "文案：" + mShareContent);

        // Moments gets only the share text as its title plus a thumbnail, with no description.
        // Sina, QQ and the default branch use the role title plus the share text as description.
        switch (share_media){
            case WEIXIN_CIRCLE:
                web.setTitle(mShareContent);//朋友圈标题
                web.setThumb(getShareImage());  //缩略图
                break;
            case SINA:
                web.setTitle(title);//标题
                web.setThumb(getShareImage());  //缩略图
                web.setDescription(mShareContent); //描述
                break;
            case QQ:
                web.setTitle(title);//标题
                web.setDescription(mShareContent); //描述
                // Both outcomes share the same link, so a denial still sends the share. Only a
                // granted permission adds the thumbnail.
                requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new IPermissionListener() {
                    @Override
                    public void onGranded() {
                        web.setThumb(getShareImage());
                        new ShareAction(ShopShareActivity.this)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }

                    @Override
                    public void onDenied() {
                        new ShareAction(ShopShareActivity.this)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
                break;
            default:
                web.setTitle(title);//标题
                web.setThumb(getShareImage());  //缩略图
                web.setDescription(mShareContent); //描述
                break;
        }
    }

    /**
     * Returns a network image only when the stored URL is non-empty, passes Utils.isImageUrl and
     * constructs without throwing. Otherwise it returns the launcher icon, so the result is never
     * null.
     */
    private UMImage getShareImage() {
        UMImage shareImage = null;

        if (!TextUtils.isEmpty(mStoreShareImageUrl) && Utils.isImageUrl(mStoreShareImageUrl)) {
            try {
                shareImage = new UMImage(ShopShareActivity.this, mStoreShareImageUrl);//网络图片
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (shareImage == null) {
            shareImage = new UMImage(ShopShareActivity.this, R.mipmap.ic_launcher);//本地图标
        }
        return shareImage;
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_shop_share;
    }
}
