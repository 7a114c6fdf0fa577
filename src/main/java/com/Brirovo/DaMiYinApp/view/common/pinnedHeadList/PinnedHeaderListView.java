/*
 * ListView that draws one extra section view across its top edge as a pinned header. The section
 * view is never added as a child. onMeasure measures it, onLayout places it at the top, and
 * dispatchDraw paints it after the list rows so it sits above them. After every layout and every
 * scroll, configureHeaderView asks the IPinnedHeaderAdapter for the state of the first visible
 * row. It then lets the adapter fill the header, shows or hides it, and slides it upward as the
 * next section arrives.
 */
package com.Brirovo.DaMiYinApp.view.common.pinnedHeadList;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带分段的PinnedHeader ListView
 */

public class PinnedHeaderListView extends ListView {

    /**
     * 头部是否显示
     */
    private boolean mHeaderViewVisible;

    /**
     * Size from the last measure pass, used for every manual layout of mSectionView.
     */
    private int mHeaderViewWidth;

    private int mHeaderViewHeight;

    private IPinnedHeaderAdapter mAdapter;

    /**
     * HeadView
     */
    private View mSectionView;

    /**
     * Full opacity, used as the alpha passed to configurePinnedHeader.
     */
    private int MAX_ALPHA = 0xFF;

    public PinnedHeaderListView(Context context) {
        super(context);
        initView();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The header updates on every scroll step; the scroll-state callback is left empty.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                configureHeaderView(getFirstVisiblePosition());
            }
        });
    }

    public void setSectionView(View sectionView) {
        mSectionView = sectionView;
        // measureChild reads the child's layout params, so the view needs them before the first
        // measure.
        mSectionView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSectionView(@LayoutRes int sectionViewId) {
        setSectionView(LayoutInflater.from(getContext()).inflate(sectionViewId, null));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only an IPinnedHeaderAdapter can drive the header; the list still works with any other
        // adapter.
        if (adapter instanceof IPinnedHeaderAdapter) {
            mAdapter = (IPinnedHeaderAdapter) adapter;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super so it covers the rows beneath it.
        if (mHeaderViewVisible) {
            drawChild(canvas, mSectionView, getDrawingTime());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mSectionView != null) {
            measureChild(mSectionView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mSectionView.getMeasuredWidth();
            mHeaderViewHeight = mSectionView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mSectionView == null) {
            return;
        }

        // Put back at the top after each list layout, then adjusted for the current scroll state.
        mSectionView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
        configureHeaderView(getFirstVisiblePosition());
    }

    /**
     * 配置Section 滚动
     *
     * @param position 第一个可见item索引
     */
    private void configureHeaderView(final int position) {
        if (mSectionView == null || mAdapter == null) {
            return;
        }

        switch (mAdapter.getPinnedHeaderState(position)) {
            case 0:
                // The header is only hidden; its layout is kept for when it shows again.
                mHeaderViewVisible = false;
                break;

            case 1:
                mAdapter.configurePinnedHeader(mSectionView, position, MAX_ALPHA);
                // Undoes any upward shift left over from state 2.
                if (mSectionView.getTop() != 0) {
                    mSectionView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;

            case 2:
                // Example: a header height of 100 and a first visible row bottom of 40 give y =
                // -60 and alpha = 255 * 40 / 100 = 102. The header is laid out from -60 to 40 and
                // partly faded as the next section pushes it.
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                int headerHeight = mSectionView.getHeight();
                int y;
                int alpha;
                // 两个section区域交接 && 第一个可见items的bottom小于section时显示
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mSectionView, position, alpha);
                if (mSectionView.getTop() != y) {
                    mSectionView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
        }
    }
}
