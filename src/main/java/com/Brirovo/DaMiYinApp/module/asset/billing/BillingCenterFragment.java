/*
 * Shows supplier billing records under three tabs. Pulling down reloads, pulling up loads the next
 * page, and tapping a record opens its billing detail. mType holds the selected tab's BillingType
 * value: initView reads it from the "type" argument, showTab highlights it, and every presenter
 * load receives it. The presenter keeps the page counter and calls initBillingList for a first
 * page or reload and addBillingList for a later page. onRequestFinish stops the pull animation
 * after every request, whether it succeeded or failed.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.detail.BillingDetailsActivityTest;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 结算中心：全部 / 待结算 / 已结算 三个标签的供应商结算记录，点击查看订单结算详情。
 * 参数 "type"（{@link BillingType}）指定打开时的标签。
 */
public class BillingCenterFragment extends BaseMvpFragment<BillingCenterPresenter> implements BillingCenterPresenter.IView {

    @BindView(R.id.billing_center_tab_all)
    private TextView mTabAll;
    @BindView(R.id.billing_center_tab_pending)
    private TextView mTabPending;
    @BindView(R.id.billing_center_tab_settled)
    private TextView mTabSettled;
    @BindView(R.id.lv_trade_details)
    private PullToRefreshListView mListView;

    /**
     * Defaults to All. Only a non-empty "type" argument replaces it, so a missing or blank
     * argument opens the All tab.
     */
    private String mType = BillingType.All;
    private BillingAdapter mAdapter;

    @Override
    protected BillingCenterPresenter createPresenter() {
        return new BillingCenterPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_billing_center;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.billing_center_title);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("type"))) {
            mType = getArguments().getString("type");
        }
        mTabAll.setOnClickListener(this);
        mTabPending.setOnClickListener(this);
        mTabSettled.setOnClickListener(this);
        mAdapter = new BillingAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // BOTH allows pulling down, which reloads page one, and pulling up, which asks the
        // presenter for the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadInitData(mType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadMoreData(mType);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表头占第 0 位
                BillingDetailDataBean bean = mAdapter.getItem(position - 1);
                if (bean != null) {
                    BillingDetailsActivityTest.open(getActivity(), bean.getOrdersn());
                }
            }
        });
        // Highlights the starting tab before any data arrives. initData then loads that tab.
        showTab();
    }

    @Override
    protected void initData() {
        mPresenter.loadInitData(mType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Maps the clicked view to its tab. Any other view that reaches onClick gives null and
        // changes nothing here once super.onClick has run.
        String type = v == mTabAll ? BillingType.All : v == mTabPending ? BillingType.PendingSettlement
                : v == mTabSettled ? BillingType.Settled : null;
        // Tapping the tab already shown does nothing and does not reload; pulling down does that.
        // Switching to a new tab restarts paging through loadInitData.
        if (type != null && !type.equals(mType)) {
            mType = type;
            showTab();
            mPresenter.loadInitData(mType);
        }
    }

    private void showTab() {
        mTabAll.setSelected(BillingType.All.equals(mType));
        mTabPending.setSelected(BillingType.PendingSettlement.equals(mType));
        mTabSettled.setSelected(BillingType.Settled.equals(mType));
    }

    @Override
    public void initBillingList(List<BillingDetailDataBean> list) {
        mAdapter.initDatas(list);
        // Checks the adapter count rather than the list, so the check also covers the null list
        // the presenter sends when a first load fails.
        handleEmptyView(mAdapter.getCount() == 0);
    }

    @Override
    public void addBillingList(List<BillingDetailDataBean> list) {
        // Later pages are appended without rechecking the empty view. The presenter only calls
        // this with a non-empty list.
        mAdapter.addDatas(list);
    }

    @Override
    public void onRequestFinish(int action, boolean isSuccess) {
        super.onRequestFinish(action, isSuccess);
        // Runs for both outcomes, so the pull indicator stops even after an error. The null check
        // covers the list view not being bound.
        if (mListView != null) mListView.onRefreshComplete();
    }

    static class BillingAdapter extends BaseListAdapter<BillingDetailDataBean, BillingAdapter.ViewHolder> {

        BillingAdapter(@NonNull android.content.Context context) {
            super(context);
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable BillingDetailDataBean data, int position) {
            if (data == null) return;
            holder.mOrderSnView.setText(data.getOrdersn());
            holder.mGoodsNameView.setText(data.getGoodsname());
            // The amount is shown exactly as the server sends it, with only the yuan sign added in
            // front.
            holder.mAmountView.setText("¥" + data.getGoodsamount());
            holder.mStatusView.setText(data.getFinancecheckstauts());
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
            return new ViewHolder(layoutInflater);
        }

        static class ViewHolder extends BaseListAdapter.BaseViewHolder {
            @BindView(R.id.billing_item_ordersn)
            TextView mOrderSnView;
            @BindView(R.id.billing_item_goods_name)
            TextView mGoodsNameView;
            @BindView(R.id.billing_item_amount)
            TextView mAmountView;
            @BindView(R.id.billing_item_status)
            TextView mStatusView;

            ViewHolder(@NonNull LayoutInflater inflater) {
                super(inflater, R.layout.item_billing_center);
            }
        }
    }
}
