/*
 * A horizontal tab bar filled at runtime. Each addTab creates a TabItemView (a label plus an
 * underline), stores it in a list and attaches a click handler that reports the tab's index to the
 * listener and then moves the highlight. changeSelectedItem re-colours every item so that only the
 * chosen index looks selected. The bottom-line flag is copied into each item when it is created,
 * so it must be set before tabs are added. resetTab empties both the views and the list, so
 * indices start again at 0.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;

public class CommonTabView extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int tab);
    }

    private OnTabClickListener mTabClickListener;

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        mTabClickListener = tabClickListener;
    }

    /**
     * The list order matches the order in which children were added, so a tab's index here is the
     * number reported to the listener.
     */
    private final ArrayList<TabItemView> mTabItemViews = new ArrayList<>();

    public CommonTabView(Context context) {
        super(context);
        initView();
    }

    public CommonTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.color.white);
        setOrientation(HORIZONTAL);
    }

    public void addTab(String tabName) {
        addTab(tabName, false);
    }

    public void addTab(int tabName) {
        addTab(ResourceUtil.getString(tabName));
    }

    public void addTab(int tabName, boolean isChoose) {
        addTab(ResourceUtil.getString(tabName), isChoose);
    }

    public void resetTab() {
        removeAllViews();
        mTabItemViews.clear();
    }

    public void addTab(String tabName, boolean isChoose) {
        TabItemView tabItemView = new TabItemView(getContext());
        tabItemView.setNeedBottomLine(isNeedBottomLine);
        tabItemView.setTabName(tabName);
        // A width of 0 with weight 1 splits the width evenly; with three tabs, each gets a third.
        addView(tabItemView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The size is read before the item is added, so the first tab gets index 0. It is final so
        // the click handler can capture it.
        final int index = mTabItemViews.size();
        mTabItemViews.add(tabItemView);

        tabItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the highlight changes, and it still fires when the tab
                // that is already selected is clicked again.
                if (mTabClickListener != null) {
                    mTabClickListener.onTabClick(index);
                }
                changeSelectedItem(index);
            }
        });
        // The first tab is always highlighted when added. A later tab added with isChoose then
        // takes the highlight, and if several are added with isChoose, the last one wins.
        if (isChoose || index == 0) {
            changeSelectedItem(index);
        }
    }

    private void changeSelectedItem(int chooseIndex) {
        for (int i = 0; i < mTabItemViews.size(); i++) {
            TabItemView itemView = mTabItemViews.get(i);
            if (itemView != null) {
                itemView.updateUI(i == chooseIndex);
            }
        }
    }

    /**
     * This flag is only read in addTab, so changing it does not affect tabs that already exist.
     */
    private boolean isNeedBottomLine = true;

    public void setNeedBottomLine(boolean needBottomLine) {
        isNeedBottomLine = needBottomLine;
    }

    private class TabItemView extends LinearLayout {

        private TextView mTabNameView;
        private View mBottomLineView;
        private boolean isNeedBottomLine = true;

        public TabItemView(Context context) {
            super(context);
            initView();
        }

        public TabItemView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        private void initView() {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            mTabNameView = new TextView(getContext());
            // The dimension is used as pixels; the text size is also set in px, so the sp54
            // resource value is applied as it resolves.
            final int padding = ResourceUtil.getDimension(R.dimen.dp34);
            mTabNameView.setPadding(padding, padding, padding, padding);
            mTabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.sp54));
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTabNameView.setGravity(Gravity.CENTER);
            addView(mTabNameView, layoutParams);

            mBottomLineView = new View(getContext());
            mBottomLineView.setBackgroundResource(R.color.button);
            // The underline is the full width of the item and 3 dp high.
            LayoutParams bottomLineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.dp2px(3));
            addView(mBottomLineView, bottomLineParams);

            // Every item starts unselected; addTab chooses which item to highlight.
            updateUI(false);
        }

        public void updateUI(boolean isChoose) {
            mTabNameView.setTextColor(ResourceUtil.getColor(isChoose ? R.color.button : R.color.text_voucher));
            // When the underline is disabled, it stays hidden whatever the selection.
            if (!isNeedBottomLine) {
                mBottomLineView.setVisibility(View.GONE);
            } else {
                mBottomLineView.setVisibility(isChoose ? VISIBLE : GONE);
            }

        }

        public void setTabName(String tabName) {
            mTabNameView.setText(tabName);
        }

        public void setNeedBottomLine(boolean needBottomLine) {
            isNeedBottomLine = needBottomLine;
            // Disabling hides the line at once. Enabling shows nothing by itself, because updateUI
            // decides visibility on the next selection change.
            if (!isNeedBottomLine) {
                mBottomLineView.setVisibility(View.GONE);
            }
        }
    }
}
