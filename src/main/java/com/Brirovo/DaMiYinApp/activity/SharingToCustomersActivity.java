/*
 * Shows an order number, a text blurb and a QR code rendered from payurl, and opens a share board
 * that sends payurl as a web link. BaseActivity drives the screen through initView, initData,
 * getContentViewLayoutResID and onClick. initData builds the share board that onClick opens.
 * Picking a platform makes a fresh UMWeb, which onUmeng fills with a title, description and
 * thumbnail for that platform. QQ is shared from inside its storage-permission callback, and every
 * other platform is shared directly by the board callback.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.umeng.CustomShareListener;
import com.Brirovo.DaMiYinApp.util.permission.IPermissionListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

public class SharingToCustomersActivity extends BaseActivity {
    private TextView imgbtnBack;
    private TextView tv_title; //标题
    private ImageView img_erweima;
    private String ordersn;
    private String payurl;
    private Button submit_credentials;
    private TextView text_ordersn;
    private TextView text_wenan;
    private String wenan;
    private String title;
    private String content;
    /**
     * Share board limited to WEIXIN, WEIXIN_CIRCLE, SINA and QQ. It is built in initData and
     * opened by the submit button.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        ordersn = intent.getStringExtra("ordersn");
        payurl = intent.getStringExtra("payurl");
        wenan = intent.getStringExtra("wenan");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");

        imgbtnBack = findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);//标题
        tv_title.setText("分享给客户");

        img_erweima = findViewById(R.id.img_erweima);
        text_wenan = findViewById(R.id.text_wenan);
        text_ordersn = findViewById(R.id.text_ordersn);
        text_ordersn.setText("订单编号:" + ordersn);
        text_wenan.setText(wenan);

        // 400 by 400 pixel code. A null result, returned when encoding fails, leaves the image
        // empty.
        Bitmap bitmap = generateBitmap(payurl, 400, 400);
        img_erweima.setImageBitmap(bitmap);


        submit_credentials = findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only submit_credentials is handled here. Other clicks, including imgbtnBack, stop at the
        // superclass call.
        switch (v.getId()) {
            case R.id.submit_credentials:
                ShareBoardConfig config = new ShareBoardConfig();
                // Draws the board's menu items without a background shape.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            default:
                break;
        }
    }

    /**
     * Encodes content as a QR code with a UTF-8 character-set hint, then copies the module matrix
     * into a row-major pixel array. Set modules become 0 and unset ones 0xffffffff (white). For a
     * 400-wide image, module x=5, y=2 lands at index 2*400+5 = 805. Returns null on
     * WriterException.
     */
    private Bitmap generateBitmap(String content, int widthPix, int heightPix) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> map = new HashMap<>();
        map.put(EncodeHintType.CHARACTER_SET , "utf-8");
        try {
            // 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix,map);
            int[] pixels= new int[widthPix*heightPix];
            for (int y = 0; y < heightPix; y++) {
                for(int x = 0; x < widthPix; x++) {
                    if (encode.get(x, y) ) {
                        pixels[y * widthPix + x] = 0;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            // The stride equals the width because rows are packed with no padding. RGB_565 ignores
            // alpha, so a pixel value of 0 shows as opaque black.
            Bitmap bitmap = Bitmap.createBitmap(pixels,0,widthPix,widthPix,heightPix, Bitmap .Config.RGB_565);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void initData() {
        // Status bar coloring needs API 21 or later.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }
        mShareListener = new CustomShareListener(this);

        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A new link object per click, so metadata set for one platform never
                        // carries over to the next.
                        UMWeb web = new UMWeb(payurl);
                        onUmeng(share_media, web);
                        // QQ is left out here because onUmeng already shares it once the
                        // permission result arrives; sharing here too would send it twice.
                        if (!SHARE_MEDIA.QQ.equals(share_media)) {
                            new ShareAction(SharingToCustomersActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });
    }

    /**
     * Fills web with per-platform text. With title A and content B, WEIXIN_CIRCLE and SINA get the
     * title "A,B", while QQ and the default case get title A and description B.
     */
    private void onUmeng(final SHARE_MEDIA share_media, final UMWeb web) {

        switch (share_media) {
            case WEIXIN_CIRCLE:
                //微信朋友圈
                web.setTitle(title + "," + content);
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                break;
            case SINA:
                //微博
                web.setTitle(title + "," + content);
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                web.setDescription(title + "," + content);
                break;
            case QQ:
                //QQ
                web.setTitle(title);
                web.setDescription(content);
                // Both outcomes share. Only the granted path attaches the launcher-icon thumbnail.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new IPermissionListener() {
                    @Override
                    public void onGranded() {

                        web.setThumb(new UMImage(SharingToCustomersActivity.this, R.mipmap.ic_launcher));
                        new ShareAction(SharingToCustomersActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }

                    @Override
                    public void onDenied() {

                        new ShareAction(SharingToCustomersActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
                break;
            // Reached for WEIXIN, the one listed platform without its own case.
            default:
                web.setTitle(title);
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                web.setDescription(content);

                break;
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_sharing_to_customers;
    }
}
