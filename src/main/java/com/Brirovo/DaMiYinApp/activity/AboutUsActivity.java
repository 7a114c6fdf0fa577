/*
 * Shows either the about-us page or the recharge instructions in one WebView. The "mComeFrom"
 * extra picks the page: initView sets the matching title and reads that page's URL from
 * ConfigSharedPref, then initWebView loads the URL with JavaScript on.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.about.IAboutUsType;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;

public class AboutUsActivity extends BaseActivity {
    /**
     * Intent extra key; callers pass one of the IAboutUsType strings under it.
     */
    private static final String COME_FROM = "mComeFrom";

    @Override
    protected void initData() {
    }

    //比如充值使用说明和关于我们的都是一样的界面和布局，不同的地方就是所加载的地址和显示的标题的不同而已
    private String mComeFrom;
    private String mLoadUrl;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mComeFrom = getIntent().getStringExtra(COME_FROM);
        // Switching on a String throws NullPointerException if the extra is missing; any value
        // other than the two cases sets neither a title nor a URL.
        switch (mComeFrom) {
            case IAboutUsType.AboutUs:
                setHeadTitle(R.string.activity_title_about_us);
                mLoadUrl = ConfigSharedPref.getInstance().getAboutUsUrl();
                break;
            case IAboutUsType.ReCharge:
                setHeadTitle(R.string.recharge_and_payment_instructions);
                mLoadUrl = ConfigSharedPref.getInstance().getRechargeUrl();
                break;
        }
        //初始化WebView并加载地址
        initWebView();
    }

    private void initWebView() {
        //找到webview的ID
        WebView webView = (WebView) findViewById(R.id.webView);
        //加载地址
        webView.loadUrl(mLoadUrl);
        //设置一些信息
        webView.getSettings().setJavaScriptEnabled(true);
        //点击一些子控件的时候不跳转到外部浏览器--->不跳转的代码如下
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL into the same view and returning true tells WebView that the app
            // handled the navigation, so the link opens here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    //加载布局
    @Override
    protected int getContentViewLayoutResID() {
        // This layout must contain R.id.webView, because initWebView looks it up by that id.
        return R.layout.activity_a;
    }
}
