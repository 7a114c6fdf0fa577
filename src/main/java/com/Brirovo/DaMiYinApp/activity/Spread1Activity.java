/*
 * Shows a promoter's performance summary and lets them share an invitation link. On create, it
 * reads credentials from the "config" preferences, wires click handlers and posts a
 * promoter_management request; processData turns the JSON reply into the recharge, order and
 * customer figures. initDate then builds a Umeng share board. Picking a platform builds a web link
 * carrying userid as promoter_id, fills it per platform in onUmeng and shares it through
 * mShareListener. onActivityResult and onDestroy pass results and teardown to UMShareAPI.
 */
package com.Brirovo.DaMiYinApp.activity;

import com.Brirovo.DaMiYinApp.module.agreement.AgreementActivityTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.SpreadDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.umeng.CustomShareListener;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

/**
 * 推广员
 */
public class Spread1Activity extends Activity implements View.OnClickListener, OkhttpBack {
    private Context context;
    private TextView imgbtnBack;
    private String certificate;
    private String userid;
    private String isagent;
    private TextView tv_tg_cz;//推广充值
    private TextView tv_tg_dd;//推广订单
    private TextView tv_tg_kh;//推广客户
    private TextView tv_tg_hy;//推广好友
    private TextView tv_tg_gz;//规则
    private TextView tv_title;//标题

    private CheckBox mCheckBox;
    private ShareAction mShareAction;
    private String usertype;
    private LinearLayout layot_tg_yeji;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread1);
        context = this;
        // initView must run first: it loads userid and certificate, which both the request it
        // starts and the share link built later depend on.
        initView();
        initDate();
    }


    /**
     * Receives share results; assigned in initDate and attached to each share sent from the board.
     */
    private UMShareListener mShareListener;

    private void initDate() {
        // Status bar colouring needs API 21 or later; on older devices this block is skipped and
        // the default bar remains.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue)); //具体颜色自己设置
        }


        // The board only displays these four platforms and shares nothing itself; its click
        // callback builds the real ShareAction for the platform the user picks.
        mShareListener = new CustomShareListener(this);
        //友盟自定义分享面板
        mShareAction = new ShareAction(Spread1Activity.this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ
        )
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // userid is read when the item is clicked, so it holds what initView
                        // loaded; an empty preference yields a link ending in "promoter_id=".
                        UMWeb web = new UMWeb(ConstValue.UPDATE_URL + "/register.php?promoter_id=" + userid);//链接
                        // onUmeng fills web in place, so it has to run before withMedia hands the
                        // link to the share.
                        onUmeng(share_media, web);
                        new ShareAction(Spread1Activity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }

    /**
     * Sets title, description and thumbnail on web by target platform. WEIXIN_CIRCLE gets the long
     * promotional text as its title and no description. QQ gets title and description, plus a
     * thumbnail only when the storage permission is granted; otherwise it just logs. SINA and
     * every other platform, WEIXIN included, get the short title, thumbnail and description.
     */
    private void onUmeng(SHARE_MEDIA share_media, UMWeb web) {
        switch (share_media) {
            case QQ:
                web.setTitle("大米印");//标题
                web.setDescription("大米印，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//描述
                // checkCallingOrSelfPermission also counts this app's own grant, so the QQ
                // thumbnail depends on whether the app itself holds WRITE_EXTERNAL_STORAGE.
                if (context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                    LogUtil.Error("Test", "推广员业绩=" + "有这个权限");

                } else {
                    LogUtil.Error("Test", "推广员业绩=" + "没有这个权限");
                }
                break;
            case WEIXIN_CIRCLE:
                web.setTitle("大米印，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//标题
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                break;
            case SINA:
                web.setTitle("大米印");//标题
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                web.setDescription("大米印，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//描述
                break;
            default:
                web.setTitle("大米印");//标题
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                web.setDescription("大米印，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//描述
                break;
        }
    }

    private void initView() {
        //返回键
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        //标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("推广员");

        // Missing keys, for example before login, default to empty strings, which are then sent
        // unchanged in the request and used in the share link.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE); //私有数据
        certificate = sp.getString("certificate", "");
        userid = sp.getString("userid", "");
        isagent = sp.getString("isagent", "");
        usertype = sp.getString("usertype", "");

        //业绩页面
        layot_tg_yeji = (LinearLayout) findViewById(R.id.layot_tg_yeji);
        layot_tg_yeji.setOnClickListener(this);
        //推广充值
        tv_tg_cz = (TextView) findViewById(R.id.tv_tg_cz);
        //推广订单
        tv_tg_dd = (TextView) findViewById(R.id.tv_tg_dd);
        //推广客户
        tv_tg_kh = (TextView) findViewById(R.id.tv_tg_kh);
        //推广好友
        tv_tg_hy = (TextView) findViewById(R.id.tv_tg_hy);
        tv_tg_hy.setOnClickListener(this);
        //推广规则
        tv_tg_gz = (TextView) findViewById(R.id.tv_tg_gz);
        tv_tg_gz.setOnClickListener(this);

        //数据
        onPromoter();
    }

    /**
     * Posts the promoter_management action with the stored credentials and userType to
     * promoter.php. Request id 0 comes back as what in onSuccess or onError, and this activity
     * serves as both context and callback. The summary views must already be bound, because the
     * reply writes into them.
     */
    private void onPromoter() {
        String url = ConstValue.SERVR_URL + "promoter.php";
        Map<String, Object> param = new HashMap<>();
        param.put("act", "promoter_management");
        param.put("userid", userid);
        param.put("certificate", certificate);
        param.put("userType", usertype);
        param.put("froms", "Android");
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, param, 0);
    }


    /**
     * Parses the body as SpreadDTO and fills the summary only when parsing succeeds and error is
     * 1; any other result leaves the layout's default text. promteruseramount goes to the recharge
     * field and promoterorderamount to the order field, both prefixed with "¥ " (e.g. "120.00"
     * shows as "¥ 120.00"), while promoternumber, a count, is shown bare.
     */
    private void processData(Response<String> response) {
        String body = response.body();
        LogUtil.Error("Test", "推广员业绩=" + body);
        SpreadDTO mData = GsonUtils.changeGsonToBean(body, SpreadDTO.class);
        if (mData != null) {
            if (mData.getError() == 1) {
                String promoternumber = mData.getData().getPromoternumber();//推广客户
                String promoterorderamount = mData.getData().getPromoterorderamount();//推广订单
                String promteruseramount = mData.getData().getPromteruseramount();//推广充值
                tv_tg_cz.setText("¥ " + promteruseramount);
                tv_tg_dd.setText("¥ " + promoterorderamount);
                tv_tg_kh.setText(promoternumber);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back://返回键
                finish();
                break;
            case R.id.layot_tg_yeji://业绩订单
                Intent mIntent1 = new Intent(this, SpreadYJActivity.class);
                startActivity(mIntent1);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                break;
            case R.id.tv_tg_gz://推广规则
                Intent mIntent = new Intent(this, AgreementActivityTest.class);
                mIntent.putExtra("type", "3");
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                break;
            case R.id.tv_tg_hy://推广好友

                // A fresh config is built on each open; BG_SHAPE_NONE draws the platform icons
                // without a background shape. The pick itself is handled by the callback set in
                // initDate.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results returning from a platform's app back to the share SDK so the share flow
        // opened from this screen can complete.
        UMShareAPI.get(Spread1Activity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources for this activity once it is destroyed.
        UMShareAPI.get(Spread1Activity.this).release();
    }

    @Override
    public void onSuccess(int what, Response<String> response) {
        // what is ignored because this screen issues only the single request with id 0.
        processData(response);
    }

    @Override
    public void onError(int what, Response<String> response) {
        // Failed requests go to the shared Okhttp error handler with this screen's context; the
        // summary views stay unchanged.
        Okhttp.ParseError(context, response);
    }
}
