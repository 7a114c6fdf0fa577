/*
 * Shows quotation orders for the selected tab type in a pull-to-refresh list. A tab click, a
 * pull-down, logging in and a RefreshOrderListEvent each reload the first page for the current
 * type, while a pull-up asks the presenter for the next page. Every finished request ends the
 * refresh animation. Tapping a row marks the bean as opened from the list and hands it to the
 * detail screen.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 首页第5个Tab：定制报价单列表
 * 详情：{@link CustomPriceOrderDetailActivity}
 */
@BindEventBus
public class CustomPriceOrderListFragment extends BaseMvpFragment<CustomPriceOrderListPresenter> implements CustomPriceOrderListContract.IView, CommonTabView.OnTabClickListener {

    /**
     * Matched by index with TAB_NAMES; tabs are added in TAB_NAMES order, so a tab position picks
     * its type here.
     */
    private static final String[] TAB_TYPES = {CustomPriceListTabType.All, CustomPriceListTabType.WaitEnsure,
            CustomPriceListTabType.Ensured, CustomPriceListTabType.Ordered, CustomPriceListTabType.Closed};
    private static final String[] TAB_NAMES = {"全部", "待确认", "已确认", "已下单", "已关闭"};

    private PullToRefreshListView mListView;
    private CustomPriceOrderListAdapter mAdapter;
    /**
     * The tab type that every reload and page request uses; it starts at All and changes only on a
     * tab click.
     */
    private String mLoadType = CustomPriceListTabType.All;

    @Override
    protected CustomPriceOrderListPresenter createPresenter() {
        return new CustomPriceOrderListPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_custom_price_order_list;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.custom_price_order_list_title);
        hideBackButton();
        CommonTabView tabView = (CommonTabView) mContentView.findViewById(R.id.custom_price_order_list_tab_view);
        for (String tabName : TAB_NAMES) {
            tabView.addTab(tabName);
        }
        tabView.setTabClickListener(this);
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.custom_price_order_list_view);
        // BOTH enables pull-down and pull-up, which map to reloading and paging below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadInitData(mLoadType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadMoreData(mLoadType);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一行是下拉刷新的头部
                CustomPriceOrderDataBean dataBean = mAdapter.getItem(position - 1);
                if (dataBean == null) return;
                dataBean.setIsFromListOpen(true);
                CustomPriceOrderDetailActivity.open(mActivity, dataBean);
            }
        });
        setEmptyDataMessage("暂无定制报价单");
        handleLoginGuideDisplay();
    }

    @Override
    protected void initData() {
        mAdapter = new CustomPriceOrderListAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        // The first load uses the default All type; the presenter skips it while logged out, and
        // onLoginStatusChange loads it later.
        mPresenter.loadInitData(mLoadType);
    }

    @Override
    public void initListData(List<CustomPriceOrderDataBean> datas) {
        // The empty view is decided before the adapter gets the data; an empty or null first page
        // shows the empty message.
        handleEmptyView(ArrayUtil.isEmpty(datas));
        mAdapter.initDatas(datas);
    }

    @Override
    public void loadMoreListData(List<CustomPriceOrderDataBean> datas) {
        // An empty later page only shows a toast; rows already shown stay.
        if (ArrayUtil.isEmpty(datas)) {
            showToast(R.string.order_list_no_more_data);
            return;
        }
        mAdapter.addDatas(datas);
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // Runs after both successes and failures, so the spinner stops either way; the null check
        // covers a finish arriving before the list view is set.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onTabClick(int position) {
        // The position indexes TAB_TYPES, then the list restarts at page 1 for that type.
        mLoadType = TAB_TYPES[position];
        mPresenter.loadInitData(mLoadType);
    }

    @Override
    public void onLoginStatusChange(boolean status) {
        super.onLoginStatusChange(status);
        // Only logging in reloads; on log-out the rows already shown are left in place.
        if (status) {
            mPresenter.loadInitData(mLoadType);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where it reloads page 1 of the
     * current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        mPresenter.loadInitData(mLoadType);
    }
}
