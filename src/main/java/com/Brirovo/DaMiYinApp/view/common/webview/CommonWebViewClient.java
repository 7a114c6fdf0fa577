/*
 * Returning true tells the WebView not to load the URL itself, so both the http(s) branch and the
 * intent branch take over the navigation.
 */
package com.Brirovo.DaMiYinApp.view.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Brirovo.DaMiYinApp.util.pro.ActivityUtil;

/**
 * http / https 链接在当前 WebView 中打开，其他协议（tel:、mailto: 等）交给系统应用
 */
public class CommonWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Null URLs return false, leaving them to the WebView.
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ActivityUtil.startActivity(intent);
        } catch (Throwable throwable) {
            // Errors from starting the intent are printed and swallowed; the link still counts as
            // handled.
            throwable.printStackTrace();
        }
        return true;
    }
}
