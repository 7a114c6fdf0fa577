/*
 * Shows a pull-to-refresh customer list that the presenter fills page by page. It can appear as a
 * manager view with All/My tabs or as a search view with a keyword bar. mLoadType and
 * mSearchKeyString hold the current filter, and every reload, page request and search sends them
 * to the presenter. The presenter answers through initListData or updateListData, and
 * onRequestFinish stops the refresh indicator. initView must run before initData, because initData
 * attaches the adapter and refresh listener to mListView, which initView looks up.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.content.Intent;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.crm.customer.home.CustomerHomeActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 客户列表界面Fragment
 * 数据提供：
 * 数据适配器
 * @see CustomerListAdapter
 * 界面交互：
 * @see CustomerListActivity
 * 详情：
 * @see CustomerHomeActivity
 */
public class CustomerListFragment extends BaseMvpFragment<CustomerListPresenter> implements CustomerListContract.IView, CommonTabView.OnTabClickListener {

    /**
     * Decides, during initView and initData, whether the search bar or the tabs are shown and
     * whether data loads at once.
     */
    private int mViewType = ViewType.Manager;
    /**
     * 全部客户 我的客户
     */
    private int mLoadType = CustomerListContract.LoadType.All;

    private PullToRefreshListView mListView;
    private CustomerListAdapter mAdapter;

    private CommonTabView mTabView;

    private View mSearchTopContentView;
    private View mSearchButton;
    private ClearEditText mSearchKeyEditText;

    /**
     * The last keyword typed when the search button was pressed. Pull-to-refresh and
     * activity-result reloads reuse it.
     */
    private String mSearchKeyString;

    /**
     * Only ever set to true, in onActivityResultRefresh; the host reads it through isNeedRefresh.
     */
    private boolean isNeedRefresh = false;

    public static CustomerListFragment newInstance(int type) {
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.setViewType(type);
        return fragment;
    }

    public void setViewType(@ViewType.Values int mViewType) {
        this.mViewType = mViewType;
    }

    @Override
    protected CustomerListPresenter createPresenter() {
        return new CustomerListPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_customer_layout;
    }

    @Override
    protected void initView() {
        mSearchTopContentView = mContentView.findViewById(R.id.customer_search_content_view);
        mSearchKeyEditText = (ClearEditText) mContentView.findViewById(R.id.customer_search_key_view);
        mSearchButton = mContentView.findViewById(R.id.customer_search_button);
        mSearchButton.setOnClickListener(this);
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.customer_list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header as position 0, so 1 is subtracted to
                // get the adapter index. Tapping the header gives -1 and a null item, which the
                // instanceof check then skips.
                Object obj = mAdapter.getItem(position - 1);
                if(obj instanceof CustomerInfoDataBean){
                    CustomerHomeActivity.open(mActivity, (CustomerInfoDataBean) obj);
                }
            }
        });
        mTabView = (CommonTabView) mContentView.findViewById(R.id.customer_list_top_tab_view);
        // Search mode shows the keyword bar and hides the tabs. In manager mode the bar keeps its
        // layout visibility.
        if(mViewType == ViewType.Search){
            mSearchTopContentView.setVisibility(View.VISIBLE);
            mTabView.setVisibility(View.GONE);
        }

        initTabView();
        setEmptyDataMessage(R.string.customer_list_empty_data_message);
    }

    @Override
    protected void initData() {
        mAdapter = new CustomerListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down reloads page 1 with the current tab and keyword.
                mPresenter.getCustomerListData(mLoadType, mSearchKeyString);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up asks for the page number the presenter tracks.
                mPresenter.loadMoreData(mLoadType, mSearchKeyString);
            }
        });
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // A search view stays empty until a keyword is submitted. A manager view loads the current
        // tab unfiltered right away.
        if(mViewType != ViewType.Search){
            mPresenter.getCustomerListData(mLoadType, null);
        }
    }

    @Override
    public void initListData(List<CustomerInfoDataBean> datas) {
        // The empty message is decided from the incoming page before the adapter is replaced, so
        // null and empty lists both show it.
        handleEmptyView((datas == null || datas.isEmpty()));
        if(mAdapter != null){
            mAdapter.initData(datas);
        }
    }

    @Override
    public void updateListData(List<CustomerInfoDataBean> datas) {
        // Appending a page never changes the empty view, even when the page is empty.
        if(mAdapter != null){
            mAdapter.addData(datas);
        }
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        if(mListView != null){
            // Runs after success or failure alike, so the pull indicator never stays spinning.
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onTabClick(int position) {
        // Positions 0 and 1 match the order in which initTabView adds the tabs. Any other position
        // keeps the previous load type.
        if (position == 0) {
            mLoadType = CustomerListContract.LoadType.All;
        } else if (position == 1) {
            mLoadType = CustomerListContract.LoadType.My;
        }
        // A tab switch reloads without a keyword, but mSearchKeyString keeps its value for later
        // pull-to-refresh calls.
        mPresenter.getCustomerListData(mLoadType, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mSearchButton){
            // The text is stored before the empty check, so an empty search clears the kept
            // keyword even though no request is sent.
            mSearchKeyString = mSearchKeyEditText.getText().toString();
            if(TextUtils.isEmpty(mSearchKeyString)){
                showToast(R.string.crm_search_key_empty);
            } else {
                // The keyboard is hidden before the reload so the list is visible when results
                // arrive.
                HideIMEUtil.hintKbTwo(mActivity);
                mPresenter.getCustomerListData(mLoadType, mSearchKeyString);
            }
        }
    }

    @Override
    protected void onActivityResultRefresh(Intent data) {
        super.onActivityResultRefresh(data);
        isNeedRefresh = true;
        mPresenter.getCustomerListData(mLoadType, mSearchKeyString);
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    /**
     * 初始化TabView
     */
    private void initTabView() {
        // Adding the tabs in this order makes position 0 All and position 1 My in onTabClick.
        mTabView.addTab(getString(R.string.customer_list_tab_all));
        mTabView.addTab(getString(R.string.customer_list_tab_my));
        mTabView.setTabClickListener(this);
    }

    /**
     * 显示界面的类型：
     * 管理界面
     * 搜索界面
     */
    public interface ViewType {
        int Manager = 0;
        int Search = 1;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({Manager, Search})
        @interface Values {}
    }
}
