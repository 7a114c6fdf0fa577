/*
 * WebView with JavaScript enabled, the project's web and chrome clients attached, and a thin
 * progress bar overlaid at its top. The bar is a child view created hidden in initView.
 * updateProgress shows and advances it, then hides it again at 100. A download link is not fetched
 * inside the view; it is handed to another app as an ACTION_VIEW intent.
 */
package com.Brirovo.DaMiYinApp.view.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ActivityUtil;

public class CommonWebView extends WebView {

    private ProgressBar mProgressBar;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonWebView(Context context) {
        super(context);

        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params place the bar at x 0, y 0, full width and 10 px tall, over the
        // page content.
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        // Stays hidden until a progress value below 100 arrives.
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar);

        //启用JavaScript
        this.getSettings().setJavaScriptEnabled(true);

        this.setWebViewClient(new CommonWebViewClient());

        this.setWebChromeClient(new CommonWebChromeClient());

        //下载链接交给系统外部应用打开
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A null or empty URL gives nothing to open, so the download is ignored.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Any Throwable from parsing the URL or starting the activity is printed and
                // swallowed, so a bad link does not crash the view.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ActivityUtil.startActivity(intent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

    }

    /**
     * For example, 40 makes the bar visible at 40 and 100 hides it. A later 0 shows it again for
     * the next load.
     */
    public void updateProgress(int progress) {
        if (mProgressBar == null) {
            return;
        }
        if(progress == 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            if(mProgressBar.getVisibility() == View.GONE){
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(progress);
        }
    }

}
