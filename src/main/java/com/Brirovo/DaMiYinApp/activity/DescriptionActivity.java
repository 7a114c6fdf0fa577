/*
 * Loads the page named by the "activityurl" extra into a WebView with JavaScript enabled, and
 * keeps link navigation inside that WebView. It can also show an authentication entry row (line2).
 * The row appears only when the caller passes "isshowattes" as true and the stored authentication
 * status has not passed. Its button sends a user who is not logged in to the login screen, and
 * otherwise opens ACActivity with mark "3".
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class DescriptionActivity extends Activity {
    private  TextView  tv_title;
    private String status;
    private String userid;
    private String certificate;
    private WebView webView;
    private Button offer_credentials;
    private TextView text1;
    private TextView text2;

    /**
     * 登录认证
     */
    private LinearLayout line2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        initView();
    }

    private void initView() {
        SharedPreferences config = getSharedPreferences("config",Context.MODE_PRIVATE);
        certificate = config.getString("certificate", "");
        userid = config.getString("userid", "");
        status = config.getString("status", "");
        Intent intent = getIntent();
        String activityurl = intent.getStringExtra("activityurl");
        // With the default false, the authentication row stays hidden unless the caller asks for
        // it.
        boolean isshowattes = intent.getBooleanExtra("isshowattes", false);
        tv_title= findViewById(R.id.tv_title);
        webView=findViewById(R.id.webView);
        imgbtnBack=findViewById(R.id.imgbtn_back);
        tv_title.setText("活动说明");
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        line2=findViewById(R.id.line2);
        offer_credentials = findViewById( R.id.offer_credentials);
        
        //  未认证并且 isshowattes 时显示认证入口
        if (!UserSharedPref.getInstance().isAcStatusPass()&&isshowattes){
            line2.setVisibility(View.VISIBLE);
        }else {
            line2.setVisibility(View.GONE);
        }

        offer_credentials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is checked at tap time, not when the screen opens. The early
                // return keeps ACActivity from opening on top of the login screen.
                if (!AppParams.IS_LOGIN) {
                    LoginActivity.open(DescriptionActivity.this,true);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(DescriptionActivity.this, ACActivity.class);
                // The mark value "3" is the same one DesignationActivity passes when it opens
                // ACActivity.
                intent.putExtra("mark", "3");
                startActivity(intent);

            }
        });

        // JavaScript is enabled so that scripts on the loaded page can run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(activityurl);
        // WebViewClient就是帮助WebView去处理一些页面控制和请求通知的
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 使用当前webview处理跳转
                return true;//true表示此事件在此处被处理，不需要再广播
            }
        });
    }
    /**
     * This field is used in initView above. Java allows a field to be declared anywhere in the
     * class body.
     */
    private TextView imgbtnBack;
}
