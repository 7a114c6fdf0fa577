/*
 * Shows the customer list and keeps three filters in fields: show type (all or own customers, set
 * by the tabs), load type (sort by latest order or by registration time, set by two buttons) and
 * the search key. Tab clicks, sort buttons, the search button and pull-down all send the three
 * filters to the presenter's getDailyRecordListData, while pull-up sends them to loadMoreData. The
 * presenter answers through initListData, which replaces the adapter's rows and toggles the empty
 * view, or through updateListData, which appends. onRequestFinish then stops the pull-to-refresh
 * indicator.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 我的客户列表
 */
public class MyClientListActivity extends BaseMvpActivity<MyClientListPresenter> implements MyClientListContract.IView,CommonTabView.OnTabClickListener {

    /**
     * Tab 0 is the "all" tab and tab 1 the "my" tab, matching the order in which initView adds
     * them. ShowType.All is 1 and My is 0, so position 0 yields 1. Any other position keeps the
     * previous show type but still reloads.
     */
    @Override
    public void onTabClick(int position) {
        if (position == 0) {
            mShowType = 1;
        } else if (position == 1) {
            mShowType = 0;
        }
        mPresenter.getDailyRecordListData(mShowType, mLoadType, mSearchKeyString);
    }

    @Override
    protected MyClientListPresenter createPresenter() {
        return new MyClientListPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_my_client;
    }

    @BindView(R.id.common_top_tab_view)
    private CommonTabView mTabView;

    @BindView(R.id.press_the_most_recent_order_time)
    private TextView mOrderTimeButton;

    @BindView(R.id.by_recent_registration_time)
    private TextView mRegistrationTimeButton;

    @BindView(R.id.customer_list_view)
    private PullToRefreshListView mListView;

    @BindView(R.id.customer_search_key_view)
    private ClearEditText mSearchKeyEditText;

    @BindView(R.id.customer_search_button)
    private View mSearchButton;

    /**
     * Created in initData, and the list callbacks skip it while it is still null.
     */
    private MyClientListAdapter mAdapter;

    /**
     * The watcher in initView updates this on every text change, so requests fired without
     * pressing search still use the current box text. It starts as null.
     */
    private String mSearchKeyString;//搜索关键字。

    int mLoadType = MyClientListContract.LoadType.OrderTime;

    int mShowType = MyClientListContract.ShowType.All;
    @Override
    protected void initView() {
        setHeadTitle(R.string.customer_list_title);
        mSearchKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchKeyString = mSearchKeyEditText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTabView.addTab(getString(R.string.customer_list_tab_all));
        mTabView.addTab(getString(R.string.customer_list_tab_my));
        mTabView.setTabClickListener(this);
        mSearchButton.setOnClickListener(this);
        // The first load uses the defaults: show type All, load type OrderTime, and a null key if
        // nothing has been typed.
        mPresenter.getDailyRecordListData(mShowType,mLoadType, mSearchKeyString);

    }
    @Override
    protected void initData() {
        setEmptyDataMessage(R.string.no_customer);
        mOrderTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadTypeChange(mOrderTimeButton,mRegistrationTimeButton);
            }
        });
        mRegistrationTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadTypeChange(mRegistrationTimeButton,mOrderTimeButton);
            }
        });

        mAdapter = new MyClientListAdapter();
        mListView.setAdapter(mAdapter);

        // Pull-down reloads with the current filters. Pull-up asks the presenter for more rows
        // with the same filters, and those rows arrive through updateListData.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.getDailyRecordListData(mShowType,mLoadType,mSearchKeyString);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadMoreData(mShowType, mLoadType, mSearchKeyString);

            }
        });

        // BOTH enables both the pull-down and the pull-up gestures.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }
    /**
     * Highlights the chosen sort button and resets the other button's style. It then picks the
     * load type by comparing the button reference with the two fields, so only those two buttons
     * change it, and it rereads the key from the box before reloading.
     */
    private void LoadTypeChange(TextView agree ,TextView cancel) {
        agree.setTextAppearance(this, R.style.ButtonFunction);
        agree.setBackgroundResource(R.drawable.shape_button_normal0);
        cancel.setTextAppearance(this, R.style.ButtonCancel);
        cancel.setBackgroundResource(R.drawable.shape_button_cancel);
        if (agree == mOrderTimeButton) {
            mLoadType = MyClientListContract.LoadType.OrderTime;
        } else if (agree == mRegistrationTimeButton) {
            mLoadType = MyClientListContract.LoadType.RegistrationTime;
        }

        mSearchKeyString = mSearchKeyEditText.getText().toString();
        mPresenter.getDailyRecordListData(mShowType,mLoadType, mSearchKeyString);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // An empty box shows a toast and sends nothing. The watcher has already set the key to the
        // empty string, though, so the next tab, sort or pull request goes out without a key.
        if (v == mSearchButton) {
            mSearchKeyString = mSearchKeyEditText.getText().toString();
            if (!TextUtils.isEmpty(mSearchKeyString)) {
                HideIMEUtil.hintKbTwo(this);
                mPresenter.getDailyRecordListData(mShowType,mLoadType, mSearchKeyString);
            } else {
                showToast(R.string.crm_search_key_empty);
            }
        }
    }

    @Override
    public void initListData(List<MyClientListInfoDataBean> serverResult) {
        // A null or empty result shows the empty view, and the adapter still receives the list as
        // given, null included.
        boolean empty = serverResult == null || serverResult.isEmpty();
        handleEmptyView(empty);
        if (mAdapter != null)
            mAdapter.initData(serverResult);
    }

    @Override
    public void onRequestFinish(int requestType, boolean successful) {
        // Called whether or not the request succeeded, so the refresh indicator stops after
        // failures too.
        super.onRequestFinish(requestType, successful);
        if (mListView != null)
            mListView.onRefreshComplete();

    }

    /**
     * Appends the rows from loadMoreData to the ones already shown, and nothing here changes the
     * empty view.
     */
    @Override
    public void updateListData(List<MyClientListInfoDataBean> serverResult) {
        if (mAdapter != null) {
            mAdapter.addData(serverResult);
        }
    }

}
