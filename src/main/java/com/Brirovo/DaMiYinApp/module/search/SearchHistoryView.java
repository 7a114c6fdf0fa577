/*
 * Builds a vertical panel of saved search keywords read from UserSharedPref, with one clickable
 * TextView per keyword under a grey title, and reports a tapped keyword through
 * SearchHistoryListener. The panel starts hidden. show() rebuilds every row from storage on each
 * call and leaves the panel hidden when the history is empty, while hide() only changes visibility
 * and keeps the rows.
 */
package com.Brirovo.DaMiYinApp.module.search;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.ArrayList;

/**
 * 搜索历史面板：显示保存过的搜索关键字（UserSharedPref.saveSearchKey），点击一个关键字即搜索
 */
public class SearchHistoryView extends LinearLayout {

    private SearchHistoryListener mListener;

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Stays hidden until show() finds at least one saved keyword.
        setVisibility(GONE);
    }

    public void setListener(SearchHistoryListener listener) {
        mListener = listener;
    }

    /** 重新读取搜索历史并显示 */
    public void show() {
        // Old rows are removed first, so calling show() repeatedly does not stack duplicate titles
        // and keywords.
        removeAllViews();
        ArrayList<String> keys = UserSharedPref.getInstance().getSearchKeyHistory();
        // With no saved keys the title is not added either, and the panel is hidden.
        if (keys.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        TextView titleView = createTextView("历史搜索");
        titleView.setTextColor(Color.parseColor("#999999"));
        addView(titleView);
        // Rows follow the order of the list returned by getSearchKeyHistory. Each listener
        // captures its own final key.
        for (final String key : keys) {
            TextView keyView = createTextView(key);
            keyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No listener may be set yet, in which case a tap does nothing.
                    if (mListener != null) {
                        mListener.onSearchKeyClick(key);
                    }
                }
            });
            addView(keyView);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        // Converts 10dp to pixels for the screen density. For example, at density 2.0 this gives
        // 20px, and the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(text);
        return textView;
    }

    public interface SearchHistoryListener {
        void onSearchKeyClick(String key);
    }
}
