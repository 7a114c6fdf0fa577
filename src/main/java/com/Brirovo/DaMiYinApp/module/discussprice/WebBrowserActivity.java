/*
 * Opens a URL in a CommonWebView screen. The static open overloads pack the URL, an optional title
 * and a source code into an Intent. initIntentData reads the source code, initView uses it to
 * decide whether the bottom back panel shows, and initData sets the header title and loads the
 * URL. When no title was passed, the page's own title fills the header once the web view reports
 * it.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.view.common.webview.CommonWebChromeClient;
import com.Brirovo.DaMiYinApp.view.common.webview.CommonWebView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WebBrowserActivity extends BaseActivity {

    /**
     * Intent extra keys shared by open and the read-back in initIntentData and initData.
     */
    private static final String WEB_VIEW_LOAD_URL = "web_view_load_url";
    private static final String WEB_VIEW_TITLE = "web_view_title";
    private static final String COM_FROM = "com_from";

    @BindView(R.id.web_browser_back_button_content)
    private View mBottomButtonContentView;

    @BindView(R.id.web_browser_back_button)
    private Button mBackButton;

    private CommonWebView mWebView;
    private String mLoadUrl;
    private String mTitle;
    /**
     * Stays Default unless the start bundle carries the source key, which hides the bottom back
     * panel.
     */
    private int mComFrom = ComFrom.Default;

    /**
     * Both shorter overloads pass through to the four-argument form with a null title and the
     * Default source.
     */
    public static void open(@NonNull Context context, @NonNull String url) {
        open(context, url, null);
    }

    public static void open(@NonNull Context context, @NonNull String url, String title) {
        open(context, url, title, ComFrom.Default);
    }

    public static void open(@NonNull Context context, @NonNull String url, String title, @ComFrom.Value int comFrom) {
        // An empty URL starts nothing and gives no feedback to the caller.
        if (TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(WEB_VIEW_LOAD_URL, url);
        intent.putExtra(COM_FROM, comFrom);
        // The title extra is left out when empty, so mTitle is null later and the page title is
        // used instead.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEB_VIEW_TITLE, title);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            // Without the key, mComFrom keeps its Default value. It must be set before initView
            // reads it.
            if (bundle.containsKey(COM_FROM)) {
                mComFrom = bundle.getInt(COM_FROM);
            }
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_web_browser;
    }

    @Override
    protected void initView() {
        mWebView = (CommonWebView) findViewById(R.id.web_browser_webView);
        View.OnClickListener finishListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // The bottom panel and the back button both just close this screen.
        mBottomButtonContentView.setOnClickListener(finishListener);
        mBackButton.setOnClickListener(finishListener);
        switch (mComFrom) {
            // Sources 1 and 2 show the bottom panel. Default and any unknown value hide it.
            case ComFrom.ReceiveMoney:
            case ComFrom.CustomOrderShare:
                // 商家收款，完成自定义交易
                mBottomButtonContentView.setVisibility(View.VISIBLE);
                break;
            case ComFrom.Default:
            default:
                mBottomButtonContentView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
        // The chrome client is installed before loadUrl so the page's title callback is not
        // missed.
        initWebViewConfig();

        mLoadUrl = getIntent().getStringExtra(WEB_VIEW_LOAD_URL);
        mTitle = getIntent().getStringExtra(WEB_VIEW_TITLE);
        // An empty header is set first and is replaced by the page title when one arrives.
        if (!TextUtils.isEmpty(mTitle)) {
            setHeadTitle(mTitle);
        } else {
            setHeadTitle("");
        }
        mWebView.loadUrl(mLoadUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewConfig() {

        mWebView.setWebChromeClient(new CommonWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed by the caller always wins. For example, open with title "Pay"
                // keeps "Pay" whatever the page reports.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    setHeadTitle(title);
                }
            }
        });
    }


    /**
     * Integer source codes passed through open, with a source-retained IntDef so lint limits the
     * comFrom argument to these three.
     */
    public interface ComFrom {
        /**
         * 默认来源
         */
        int Default = 0;
        /**
         * 商家收款
         */
        int ReceiveMoney = 1;
        /**
         * 自定义订单分享给客户
         */
        int CustomOrderShare = 2;

        @IntDef({
                Default,
                ReceiveMoney,
                CustomOrderShare,
        })
        @Retention(RetentionPolicy.SOURCE)
        @interface Value {
        }
    }
}
