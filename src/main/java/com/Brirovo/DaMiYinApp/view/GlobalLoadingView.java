/*
 * Keeps a cache of loading dialogs with at most one per Context: newInstance returns the cached
 * dialog for a Context or builds and stores a new one. clear removes the entry and dismisses that
 * dialog if it is showing. Each dialog has no title, a transparent window background and ignores
 * outside touches, and setLoadingMessage hides the message view whenever the text is empty.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 全局加载框，每个页面（Context）一个。页面销毁时调用 {@link #clear(Context)}。
 */
public class GlobalLoadingView extends Dialog {

    /**
     * Keyed by the Context each dialog was built with; an entry is dropped only by clear or when
     * the weak key is collected.
     */
    private static final Map<Context, GlobalLoadingView> sLoadingViews = new WeakHashMap<>();

    private TextView mMessageView;

    private GlobalLoadingView(Context context) {
        super(context);
        // The title feature has to be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.global_loading_view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mMessageView = (TextView) findViewById(R.id.global_loading_message);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 取 context 对应的加载框，没有时新建
     */
    public static GlobalLoadingView newInstance(Context context) {
        GlobalLoadingView loadingView = sLoadingViews.get(context);
        // A second call with the same Context reuses the stored dialog, so any message set earlier
        // is still on it.
        if (loadingView == null) {
            loadingView = new GlobalLoadingView(context);
            sLoadingViews.put(context, loadingView);
        }
        return loadingView;
    }

    /**
     * 关闭并移除 context 对应的加载框
     */
    public static void clear(Context context) {
        GlobalLoadingView loadingView = sLoadingViews.remove(context);
        if (loadingView != null && loadingView.isShowing()) {
            // Any exception from dismiss is printed and swallowed, so clear itself does not throw;
            // the map entry is already gone either way.
            try {
                loadingView.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载框下方的提示文字，为空时不显示
     */
    public void setLoadingMessage(String message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
