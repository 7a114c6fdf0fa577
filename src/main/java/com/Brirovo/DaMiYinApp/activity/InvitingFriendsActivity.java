/*
 * Shows an invitation screen: the user id saved in preferences is appended to a registration URL,
 * which ZXing draws as a QR code and the Umeng share board can send. onCreate calls initView,
 * which builds the URL and the QR image, before initDate, which tints the status bar and builds
 * the share action that the share button opens. Picking a platform wraps the same URL in a web
 * item, lets onUmeng set its title, thumbnail and description, and shares it, with
 * CustomShareListener receiving the outcome.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.umeng.CustomShareListener;
import com.Brirovo.DaMiYinApp.util.LogUtil;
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

public class InvitingFriendsActivity extends Activity implements View.OnClickListener{
    private InvitingFriendsActivity context;
    private TextView tv_title;
    private TextView imgbtnBack;
    private Button submit_credentials;
    private String userid;
    /**
     * Invitation link carrying the user id as user_pid; both the QR code and every shared web item
     * use this same string.
     */
    private String url;
    private ImageView img_erweima;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitingfriends);
        this.context=this;
        initView();
        initDate();
    }

    private void initView() {
        imgbtnBack=(TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("邀请好友");
        SharedPreferences preferences=context.getSharedPreferences("config",context.MODE_PRIVATE);
        // An unsaved id falls back to an empty string, giving a link whose user_pid is empty.
        userid=preferences.getString("userid","");
        url="https://www.printshop.example/register.php?user_pid="+userid;
        submit_credentials=(Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        img_erweima=(ImageView) findViewById(R.id.img_erweima);
        // If encoding fails generateBitmap returns null, and that null is passed straight to the
        // image view.
        Bitmap bitmap = generateBitmap(url, 400, 400);
        img_erweima.setImageBitmap(bitmap);//设置二维码

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.submit_credentials:

                ShareBoardConfig config=new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                // mShareAction is built in initDate, which onCreate runs after initView, so it
                // exists before any click can arrive.
                mShareAction.open(config);
                break;

        }
    }

    /**
     * 生成二维码Bitmap
     * @param content   网址内容
     * @param widthPix  二维码的宽度
     * @param heightPix 二维码的高度
     * @return 二维码的bitmap对象
     */
    private Bitmap generateBitmap(String content, int widthPix, int heightPix) {
        // Encodes content into a widthPix by heightPix matrix and copies it pixel by pixel into an
        // RGB_565 bitmap, returning null if ZXing throws.
        QRCodeWriter writer = new QRCodeWriter();//文字转换二维码  变幻编码结果集
        Map<EncodeHintType, String> map = new HashMap<>();
        // The utf-8 hint keeps any non-ASCII characters in the content intact in the code.
        map.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, map);//设置二维码参数
            //设置像素
            int[] pixels = new int[widthPix * heightPix];
            //通过两个for循环  将生产的结果(bitMatrix) 填充到数组中
            for (int i = 0; i < heightPix; i++) {
                for (int j = 0; j < widthPix; j++) {
                    // BitMatrix.get takes the column first, while the array is row-major; for 400
                    // by 400, pixel column 5, row 2 goes to index 2*400+5 = 805 of 160000.
                    if (bitMatrix.get(j, i)) {
                        //condition为true,则像素值为黑色
                        pixels[i * widthPix + j] = 0x00000000;
                    } else {
                        // Unset modules become opaque white; RGB_565 has no alpha, so the zero
                        // alpha of the set value is dropped and those pixels come out black.
                        pixels[i * widthPix + j] = 0xffffffff;
                    }
                }
            }
            //使用 Bitmap.createBitmap()来把颜色填充到Bitmap中 解析成bitmap图片
            return Bitmap.createBitmap(pixels, 0, widthPix, widthPix, heightPix, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Opens the share board; a separate one-off ShareAction does each actual share.
     */
    private ShareAction mShareAction;
    private  UMShareListener mShareListener;

    private void initDate() {
        //状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, and
            // both exist only from API 21 (LOLLIPOP), hence the version check.
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }

        //友盟分享
        mShareListener =new CustomShareListener(this);
        // The board lists WeChat, WeChat Moments, Sina Weibo and QQ; the board callback does the
        // sharing, so the board itself sets no media.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
                        // A new web item is built per click so the fields onUmeng sets for one
                        // platform never carry over to the next share.
                        UMWeb web=new UMWeb(url);
                        onUmeng(platform,web);
                        new ShareAction(context).withMedia(web)
                                .setPlatform(platform)
                                .setCallback(mShareListener)
                                .share();
                    }
                });

    }


    /**
     * Sets different fields for each platform. Moments puts the full pitch text in the title with
     * no description; Sina and the default case, which covers plain WeChat, set a short title,
     * thumbnail and description; QQ sets title and description and adds the thumbnail only when
     * the permission check passes.
     */
    private void onUmeng(SHARE_MEDIA platform, UMWeb web) {
        switch (platform) {
            case WEIXIN_CIRCLE:
                web.setTitle("墨点，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//标题
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                break;
            case SINA:
                web.setTitle("墨点");//标题
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                web.setDescription("墨点，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//描述
                break;
            case QQ:
                web.setTitle("墨点");//标题
                web.setDescription("墨点，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//描述
                // READ_EXTERNAL holds the result of the WRITE_EXTERNAL_STORAGE check; without the
                // permission the QQ share goes out without a thumbnail and only a log line records
                // it.
                boolean READ_EXTERNAL = (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                if (READ_EXTERNAL) {
                    web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                    LogUtil.Error("Test", "推广员业绩=有这个权限");
                } else {
                    LogUtil.Error("Test", "推广员业绩=没有这个权限");
                }
                break;
            default:
                web.setTitle("墨点");//标题
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                web.setDescription("墨点，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//描述
                break;
        }
    }
}
