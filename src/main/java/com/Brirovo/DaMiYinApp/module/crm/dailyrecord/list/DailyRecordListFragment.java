/*
 * Shows a pull-to-refresh list of daily records in one of three modes: manager view with All and
 * My tabs, search view that loads nothing until a key is entered, and visit-log view with a search
 * bar. Requests go through DailyRecordListPresenter, which calls initListData for a fresh list and
 * updateListData to append a page, and onRequestFinish then stops the refresh indicator. mLoadType
 * and mSearchKeyString are the shared state reused by every reload, whether it comes from a tab,
 * the search button, a pull gesture, an activity result or refreshList called by the host
 * activity.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.content.Intent;
import android.support.annotation.IntDef;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.DailyRecordDetailsActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 日志列表Fragment
 */
public class DailyRecordListFragment extends BaseMvpFragment<DailyRecordListPresenter> implements
        DailyRecordListContract.IView, CommonTabView.OnTabClickListener {

    protected static final int ACTIVITY_FLAG_CODE_FINISH = -1;
    /**
     * Result code a child activity returns to make this list reload; onActivityResult ignores
     * every other code.
     */
    protected static final int ACTIVITY_FLAG_CODE_WITH_DATA = 100;

    //viewType 0.管理视图 1.查询view 3.拜访日志
    @IntDef({ViewType.Manager, ViewType.Search, ViewType.VisitLog})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {   //视图类型 Manager:管理列表， Search：查询列表
        int Manager = 0;
        int Search = 1;
        int VisitLog = 3;
    }

    /**
     * Defaults to Manager; newInstance replaces it right after construction, and initView and
     * initData read it to pick the visible controls and whether to load at once.
     */
    private @ViewType int mViewType = ViewType.Manager;

    /**
     * Filter sent with every request; initView forces My for non-managers and 3 for visit-log
     * view.
     */
    private int mLoadType = DailyRecordListContract.LoadType.All;

    private ClearEditText mSearchKeyEditText;
    private View mSearchTopContentView;
    private PullToRefreshListView mListView;
    private DailyRecordListAdapter mAdapter;
    private CommonTabView mTabView; //管理列表时,跳转查询时不显示
    private String mSearchKeyString;
    private View mSearchButton;

    /**
     * Set once a child activity returns ACTIVITY_FLAG_CODE_WITH_DATA; nothing in this class clears
     * it.
     */
    private boolean isNeedRefesh;

    public static DailyRecordListFragment newInstance(@ViewType int type) {
        DailyRecordListFragment recordListFragment = new DailyRecordListFragment();
        recordListFragment.setViewType(type);
        return recordListFragment;
    }

    public void setViewType(int type) {
        mViewType = type;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_customer_layout;
    }

    @Override
    public void onTabClick(int position) {
        // Tab 0 is All and tab 1 is My, matching the order initTabView adds them; any other
        // position keeps the previous load type.
        if (position == 0) {
            mLoadType = DailyRecordListContract.LoadType.All;
        } else if (position == 1) {
            mLoadType = DailyRecordListContract.LoadType.My;
        }
        // Tab reloads pass a null key, while mSearchKeyString keeps its value for later pulls and
        // reloads.
        mPresenter.getDailyRecordListData(mLoadType, null);
    }

    @Override
    protected DailyRecordListPresenter createPresenter() {
        return new DailyRecordListPresenter();
    }

    @Override
    protected void initView() {
        mSearchTopContentView = mContentView.findViewById(R.id.customer_search_content_view);
        mSearchKeyEditText = (ClearEditText) mContentView.findViewById(R.id.customer_search_key_view);
        mSearchKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the stored key in step with each edit, so pulls and reloads use the typed
                // text even before the search button is pressed.
                mSearchKeyString = mSearchKeyEditText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchButton = mContentView.findViewById(R.id.customer_search_button);
        mSearchButton.setOnClickListener(this);
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.customer_list_view);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its refresh header as position 0, so adapter
                // index is position minus one; the instanceof check skips anything that is not a
                // record.
                Object item = mAdapter.getItem(position - 1);
                if (item instanceof DailyRecordListInfoDataBean)
                    DailyRecordDetailsActivity.newIntent(mActivity, (DailyRecordListInfoDataBean) item);
            }
        });
        mTabView = (CommonTabView) mContentView.findViewById(R.id.customer_list_top_tab_view);
        // Non-managers lose the tabs and are limited to their own records; this runs before the
        // view-type checks so those can still override the load type.
        if (!UserSharedPref.getInstance().isDepartmentManager()) {
            mTabView.setVisibility(View.GONE);
            mLoadType = DailyRecordListContract.LoadType.My;
        }
        if (mViewType == ViewType.Search) {
            mSearchTopContentView.setVisibility(View.VISIBLE);
            mTabView.setVisibility(View.GONE);
        }
        if (mViewType == ViewType.VisitLog) {
            mSearchTopContentView.setVisibility(View.VISIBLE);
            mTabView.setVisibility(View.GONE);
            mSearchKeyEditText.setHint(R.string.visit_customer_search_tips);
            // Set after the manager check, so visit-log view uses this load type whatever the
            // user's role.
            mLoadType = 3;
        }
        // Tabs are added even when the tab view has been hidden above.
        initTabView();

        setEmptyDataMessage(R.string.customer_list_empty_data_message);
        handleEmptyView(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mSearchButton) {
            mSearchKeyString = mSearchKeyEditText.getText().toString();
            // An empty key shows a toast and sends no request; a non-empty key hides the keyboard
            // and starts a fresh load with the current load type.
            if (!TextUtils.isEmpty(mSearchKeyString)) {
                HideIMEUtil.hintKbTwo(mActivity);
                mPresenter.getDailyRecordListData(mLoadType, mSearchKeyString);
            } else {
                showToast(R.string.crm_search_key_empty);
            }
        }
    }

    @Override
    protected void onActivityResultWithData(Intent data) {
        super.onActivityResultWithData(data);
        mPresenter.getDailyRecordListData(mLoadType, mSearchKeyString);
    }

    private void initTabView() {
        mTabView.addTab(getString(R.string.daily_record_list_tab_all));
        mTabView.addTab(getString(R.string.daily_record_list_tab_my));
        mTabView.setTabClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter only exists from here on, which is why initListData and updateListData skip
        // it while it is still null.
        mAdapter = new DailyRecordListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.getDailyRecordListData(mLoadType, mSearchKeyString);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadMoreData(mLoadType, mSearchKeyString);
            }
        });
        // BOTH enables pull-down for a fresh load and pull-up for the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Search view waits for the user to press search; the other views load at once without a
        // key.
        if (mViewType != ViewType.Search) {
            mPresenter.getDailyRecordListData(mLoadType, null);
        }
    }

    @Override
    public void initListData(List<DailyRecordListInfoDataBean> dailyRecordListDatas) {
        // The empty view is shown for both a null and an empty list.
        handleEmptyView(dailyRecordListDatas == null || dailyRecordListDatas.isEmpty());
        if (mAdapter != null)
            mAdapter.initDatas(dailyRecordListDatas);
    }

    @Override
    public void updateListData(List<DailyRecordListInfoDataBean> dailyRecordListDatas) {
        if (mAdapter != null)
            mAdapter.addDatas(dailyRecordListDatas);
    }

    @Override
    public void onRequestFinish(int requestTag, boolean needHideLoading) {
        super.onRequestFinish(requestTag, needHideLoading);
        // Releases the pull indicator when a request finishes; the null check covers a callback
        // before initView has found the list.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this result code reloads; other results, including a cancelled child activity, are
        // ignored.
        if (resultCode == ACTIVITY_FLAG_CODE_WITH_DATA) {
            mPresenter.getDailyRecordListData(mLoadType, mSearchKeyString);
            isNeedRefesh = true;
        }
    }

    /**
     * Called by the host activity; reloads with the current load type and the last typed search
     * key.
     */
    public void refreshList() {
        mPresenter.getDailyRecordListData(mLoadType, mSearchKeyString);
    }

    public boolean isNeedRefesh() {
        return isNeedRefesh;
    }
}
