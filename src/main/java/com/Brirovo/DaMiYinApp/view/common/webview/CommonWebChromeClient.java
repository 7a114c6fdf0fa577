/*
 * Keeps the default WebChromeClient handling and also passes each progress value, 0 to 100, to the
 * WebView when it is a CommonWebView.
 */
package com.Brirovo.DaMiYinApp.view.common.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页加载进度交给 {@link CommonWebView} 的进度条
 */
public class CommonWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).updateProgress(newProgress);
        }
    }
}
