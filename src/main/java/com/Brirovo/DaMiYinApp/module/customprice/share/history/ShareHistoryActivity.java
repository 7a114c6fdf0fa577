/*
 * Lists the share records of one order in a pull-to-refresh list and opens a record's share screen
 * when it is tapped. The order id arrives in the intent under ORDER_ID_KEY and is passed to every
 * presenter request. initData builds the adapter and asks the presenter for the first page. The
 * presenter answers through the contract callbacks: initData(List) replaces the rows or shows the
 * empty view, and loadMoreData appends rows. Each finished request ends the refresh animation.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.CustomOrderShareActivity;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 订单分享历史
 */

public class ShareHistoryActivity extends BaseMvpActivity<ShareHistoryPresenter> implements ShareHistoryContract.IView {

    public static final String ORDER_ID_KEY = "order_id_key";

    @BindView(R.id.share_history_list_view) // 记录列表视图
    private PullToRefreshListView mListView;

    private ShareHistoryAdapter mAdapter;

    /**
     * Order whose share records are listed. It is read from the intent and reused for both the
     * reload and the load-more requests.
     */
    private String mOrderId;

    public static void open(Context context, String orderId) {
        Intent intent = new Intent(context, ShareHistoryActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        mOrderId = bundle.getString(ORDER_ID_KEY);
    }

    @Override
    protected ShareHistoryPresenter createPresenter() {
        return new ShareHistoryPresenter();
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.share_history_title);
        // BOTH enables pulling down to reload from the start and pulling up to fetch the next
        // batch.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position reported by the pull-to-refresh list counts its refresh header
                // first, so one is subtracted to get the adapter index. For example, tapping the
                // first record gives position 1 and index 0.
                CustomPriceOrderDataBean dataBean = (CustomPriceOrderDataBean) mAdapter.getItem(position - 1);
                if(dataBean == null) return;
                // The share screen is opened by the record's sid, not by the order id.
                CustomOrderShareActivity.open(ShareHistoryActivity.this, dataBean.getSid());
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.iniShareHistoryData(mOrderId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadMoreShareHistoryData(mOrderId);
            }
        });
    }

    @Override
    protected void initData() {
        mAdapter = new ShareHistoryAdapter(this);
        mListView.setAdapter(mAdapter);
        mPresenter.iniShareHistoryData(mOrderId);
    }

    @Override
    public void initData(List<CustomPriceOrderDataBean> dataBeanList) {
        // An empty or missing first page shows the empty view and leaves the adapter as it was.
        if(ArrayUtil.isEmpty(dataBeanList)) {
            handleEmptyView(true);
            return;
        }
        handleEmptyView(false);
        mAdapter.initDatas(dataBeanList);
    }

    @Override
    public void loadMoreData(List<CustomPriceOrderDataBean> dataBeanList) {
        // An empty next batch adds nothing and keeps the current rows.
        if(ArrayUtil.isEmpty(dataBeanList)) return;
        mAdapter.addDatas(dataBeanList);
    }

    @Override
    public void onRequestFinish(int requestCode, boolean isSuccess) {
        super.onRequestFinish(requestCode, isSuccess);
        // This runs for success and failure alike, so a failed request also stops the refresh
        // spinner.
        if(mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.share_history_activity;
    }
}
