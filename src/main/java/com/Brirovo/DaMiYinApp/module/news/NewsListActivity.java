package com.Brirovo.DaMiYinApp.module.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class NewsListActivity extends BaseMvpActivity<NewsListPresenter> implements NewsListContract.IView {
    @BindView(R.id.news_list_view)
    private PullToRefreshListView mListView;

    private NewsListAdapter mAdapter;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_news_list;
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, NewsListActivity.class));
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter();
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.activity_news_title);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadNewsListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadMoreNewsData();
            }
        });

        // Builds the footer in code: 10dp padding converted to pixels, with centred grey text at
        // 12, which TextView reads as sp.
        TextView textView = new TextView(this);
        int px = ResourceUtil.dp2px(10);
        textView.setPadding(px, px, px, px);

        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        textView.setText("示例公司版权所有");

        // The footer goes on the inner ListView, so it sits after all adapter rows and scrolls
        // with them. It is added here, before setAdapter runs in initData.
        mListView.getRefreshableView().addFooterView(textView);
    }

    @Override
    protected void initData() {
        mAdapter = new NewsListAdapter(this);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the pull-to-refresh header at index 0, so position 1 maps to
                // item 0. A null item is ignored.
                NewsDataBean newsDataBean = mAdapter.getItem(position - 1);

                if (newsDataBean == null) {
                    return;
                }

                WebBrowserActivity.open(NewsListActivity.this, newsDataBean.getArticleUrl(),
                        newsDataBean.getTitle());
            }
        });

        mPresenter.loadNewsListData();
    }

    @Override
    public void initListData(List<NewsDataBean> listData) {
        // An empty first page clears any rows left from an earlier load and shows the empty view,
        // rather than passing an empty list to the adapter.
        if (ArrayUtil.isEmpty(listData)) {
            handleEmptyView(true);
            mAdapter.clear();
            return;
        }

        handleEmptyView(false);
        mAdapter.initDatas(listData);
    }

    @Override
    public void initMoreListData(List<NewsDataBean> listData) {
        // An empty next page means there is nothing more to fetch. A toast says so and the adapter
        // is left unchanged.
        if (ArrayUtil.isEmpty(listData)) {
            showToast(R.string.order_list_no_more_data);
            return;
        }
        mAdapter.addDatas(listData);
    }

    @Override
    public void onRequestFinish(int requestCode, boolean isSuccess) {
        super.onRequestFinish(requestCode, isSuccess);

        // This runs on success and on failure, so the pull gesture is released either way.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

}
