/*
 * Shows a spreadsheet-like table from a layout that holds a corner title cell, a row of title
 * cells, a first-column ListView and a content ListView. Callers supply one adapter for each list
 * and a list of titles. The first title fills the corner cell, and each later title becomes its
 * own inflated cell in the title row. One scroll listener is shared by both lists, so scrolling
 * either one moves both to the same first visible row and pixel offset, which keeps the rows lined
 * up.
 */
package com.Brirovo.DaMiYinApp.view.common.exceltable;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * excel表格 view
 */

public class ExcelTableView extends FrameLayout {

    /**
     * Left column of row headers; it scrolls in step with mContentListView through the shared
     * listener.
     */
    private ListView mFirstColumnListView;
    private ListView mContentListView;

    private BaseListAdapter mFirstColumnAdapter;

    private BaseListAdapter mContentListDataAdapter;

    private TextView mFirstRowColumTextVie;

    private LinearLayout mTitleContentView;

    /**
     * Titles in display order: index 0 belongs to the corner cell and the rest belong to the title
     * row.
     */
    private List<String> mTitleList = new ArrayList<>();

    public ExcelTableView(@NonNull Context context) {
        super(context);

        iniView();
    }

    public ExcelTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        iniView();
    }

    /**
     * Both constructors end here, so the child views are looked up and scroll syncing is installed
     * however the view is created.
     */
    private void iniView() {
        inflate(getContext(), R.layout.excel_table_content_view, this);

        mTitleContentView = (LinearLayout) findViewById(R.id.excel_table_title_content_view);

        mFirstRowColumTextVie = (TextView) findViewById(R.id.excel_table_first_line_column_title);

        mFirstColumnListView = (ListView) findViewById(R.id.excel_table_first_column_list_view);
        mContentListView = (ListView) findViewById(R.id.excel_table_first_content_list_view);

        setListViewOnTouchAndScrollListener(mFirstColumnListView, mContentListView);

    }

    public void setFirstColumnAdapter(BaseListAdapter adapter) {
        mFirstColumnAdapter = adapter;

        mFirstColumnListView.setAdapter(mFirstColumnAdapter);
    }

    public void setContentListDataAdapter(BaseListAdapter adapter) {
        mContentListDataAdapter = adapter;

        mContentListView.setAdapter(mContentListDataAdapter);

    }

    public void setTitleList(List<String> titleList) {

        // Null or empty input leaves the header as it is.
        if (ArrayUtil.isEmpty(titleList)) {
            return;
        }

        mTitleList.addAll(titleList);

        mFirstRowColumTextVie.setText(mTitleList.get(0));

        if (mTitleList.size() > 1) {
            // Earlier title cells are cleared before rebuilding. For example, [Name, Q1, Q2] puts
            // Name in the corner and adds two cells, Q1 and Q2.
            mTitleContentView.removeAllViews();

            for (int index = 1; index < mTitleList.size(); index++) {
                View titleItemView = LayoutInflater.from(getContext()).inflate(R.layout.excel_table_title_view, null);
                TextView textView = (TextView) titleItemView.findViewById(R.id.excel_table_title_view);
                textView.setText(mTitleList.get(index));

                mTitleContentView.addView(titleItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void setListViewOnTouchAndScrollListener(final ListView firstListView, final ListView contentListView) {
        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Realigns when scrolling stops or is driven by touch; fling steps are handled by
                // onScroll.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // 停止滚动或触摸滚动时,同步滚动位置
                    View c = absListView.getChildAt(0);
                    if (c == null) {
                        return;
                    }

                    int scrpllTop = c.getTop();

                    // When the first column itself reports, both tops come from the same view, so
                    // only the content list can cause a move here.
                    View touchFirstViewListView = firstListView.getChildAt(0);
                    if(touchFirstViewListView == null){
                        return;
                    }

                    int selectedFirstTop = touchFirstViewListView.getTop();
                    int myFirstVisiblePos = absListView.getFirstVisiblePosition();
                    // Example: content row 5 with top -20 against a column top of 0 moves both
                    // lists to row 5 at -20.
                    if (scrpllTop != selectedFirstTop) {

                        firstListView.setSelectionFromTop(myFirstVisiblePos, scrpllTop);
                        contentListView.setSelectionFromTop(myFirstVisiblePos, scrpllTop);


                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View scrollTouchFirstListView = absListView.getChildAt(0);
                if (scrollTouchFirstListView == null) {
                    return;
                }
                // 按正在滚动的列表第一个可见项的位置同步两个列表
                int scrpllTop = scrollTouchFirstListView.getTop();

                // setSelectionFromTop places that adapter position the given number of pixels
                // below the list top, so a negative top keeps a partly scrolled row equally hidden
                // in both lists.
                firstListView.setSelectionFromTop(firstVisibleItem, scrpllTop);
                contentListView.setSelectionFromTop(firstVisibleItem, scrpllTop);
            }
        };

        // The same listener instance serves both lists; absListView tells which list is moving.
        firstListView.setOnScrollListener(onScrollListener);
        contentListView.setOnScrollListener(onScrollListener);
    }

}
