/*
 * Shows a pull-to-refresh list of price-discussion records, either for one order and supplier or
 * for one custom-production quote id. The static open methods put the ids into the launching
 * Intent. initData reads them back, picks the mode from whether the quote id is present, binds a
 * fresh DiscussPriceHistoryAdapter and asks the presenter to load. Results arrive through
 * refreshListData, and onRequestFinish stops the refresh animation.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 询价/报价记录
 *
 */
public class DiscussPriceHistoryActivity extends BaseMvpActivity<DiscussPriceHistoryPresenter> implements DiscussPriceHistoryContract.IView {

    /**
     * Intent extra keys: the open methods write them and initData reads them back, so both sides
     * must use the same constants.
     */
    private static final String DISCUSS_PRICE_ORDER_ID = "discuss_price_order_id";
    private static final String DISCUSS_PRICE_SUPPLIER_ID = "discuss_price_supplier_id";
    private static final String Q_ID_KEY = "q_id_key";
    private PullToRefreshListView mRefreshListView;
    private DiscussPriceHistoryAdapter mHistoryAdapter;
    private String mOrderId;
    private String mSupplierId;
    private String mQid;
    /**
     * Set in initData from the quote id extra and passed on to the adapter, which builds item
     * views in custom-price mode.
     */
    private boolean isCustomPrice;//定做生产的

    public static void open(@NonNull Context context, @NonNull String orderId, @NonNull String supplierId) {
        // A null or empty id starts nothing, so the screen is never launched without both keys.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(supplierId))
            return;
        Intent intent = new Intent(context, DiscussPriceHistoryActivity.class);
        intent.putExtra(DISCUSS_PRICE_ORDER_ID, orderId);
        intent.putExtra(DISCUSS_PRICE_SUPPLIER_ID, supplierId);
        context.startActivity(intent);
    }

    public static void openCustomPrice(@NonNull Context context, @NonNull String qId) {
        // Only the quote id goes into the Intent, and its presence is what makes initData choose
        // custom-price mode.
        if (TextUtils.isEmpty(qId))
            return;
        Intent intent = new Intent(context, DiscussPriceHistoryActivity.class);
        intent.putExtra(Q_ID_KEY, qId);
        context.startActivity(intent);
    }

    @Override
    protected DiscussPriceHistoryPresenter createPresenter() {
        return new DiscussPriceHistoryPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_discuss_price_history;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.discuss_price_history_title);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.discuss_price_history_list_view);
        // Only the pull-down gesture is enabled; there is no loading more from the end.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reruns all of initData, which re-reads the extras and replaces the
                // adapter before reloading.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        mOrderId = getIntent().getStringExtra(DISCUSS_PRICE_ORDER_ID);
        mSupplierId = getIntent().getStringExtra(DISCUSS_PRICE_SUPPLIER_ID);
        mQid = getIntent().getStringExtra(Q_ID_KEY);
        // A non-empty quote id decides the mode: an Intent carrying only q_id_key gives custom
        // mode, and the order and supplier ids stay null.
        isCustomPrice = !TextUtils.isEmpty(mQid);
        // The flag must reach the adapter before any rows exist, because each item view fixes its
        // mode when it is constructed.
        mHistoryAdapter = new DiscussPriceHistoryAdapter();
        mHistoryAdapter.setIsCustomPrice(isCustomPrice);
        mRefreshListView.setAdapter(mHistoryAdapter);
        loadData();
    }

    private void loadData() {
        if (isCustomPrice) {
            mPresenter.initCustomPriceListData(mQid);
        } else {
            mPresenter.initListData(mOrderId, mSupplierId);
        }
    }

    @Override
    public void refreshListData(List<DiscussPriceRecordBean> recordBeans) {
        mHistoryAdapter.initData(recordBeans);
    }

    @Override
    public void onRequestFinish(int requestType, boolean success) {
        super.onRequestFinish(requestType, success);
        // Runs after super for both success and failure, so the refresh spinner always stops.
        mRefreshListView.onRefreshComplete();
    }
}
