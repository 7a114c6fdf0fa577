/*
 * Shows a customer's name, a button that opens the customer's details, and a pull-to-refresh list
 * of that customer's daily records. The customer arrives as a Parcelable through open.
 * initIntentData reads it, initView finds the views, and initData fills the fields, wires the list
 * and asks the presenter for the first page. The presenter answers through initListData or
 * updateListData, and onRequestFinish stops the refresh animation. Results from screens opened
 * here either reload the list, close this screen with result action 1, or update the shown name
 * and mark the caller for a refresh.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.CustomerDetailActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd.DailyRecordAddActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.DailyRecordDetailsActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListAdapter;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 客户首页
 */

public class CustomerHomeActivity extends BaseMvpActivity<CustomerHomePresenter>
        implements CustomerHomeConstract.IView {
    private TextView mCustomerNameView;
    private Button mViewDetailButton;
    private PullToRefreshListView mListView;
    /**
     * Read from the launching intent; initData takes the customer's id, name and owner from it, so
     * it must be present.
     */
    private CustomerInfoDataBean mCustomerInfo;
    private DailyRecordListAdapter mAdapter;
    /**
     * Key under which a returned intent carries a changed customer name.
     */
    public static final String CUSTOMER_NAME_KEY = "customer_name_key";
    private static final String CUSTOMER_INFO_DATA = "customer_info_data";
    /**
     * Key for the customer id in bundles sent to DailyRecordAddActivity.
     */
    private static final String CUSTOMER_ID_KEY = "customer_id_key";
    private String customerId;
    private String mOwnerId;
    /**
     * Set once a returned screen reports a new customer name; on back press it makes this screen
     * finish with result action 1.
     */
    private boolean isNeedRefresh;
    private String mUserId;
    private String mClientName;

    /**
     * Started for a result with request code 0, so data returned later arrives in
     * onActivityResultWithData.
     */
    public static void open(Activity activity, @NonNull CustomerInfoDataBean customerInfoDataBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CUSTOMER_INFO_DATA, customerInfoDataBean);
        Intent intent = new Intent(activity, CustomerHomeActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected CustomerHomePresenter createPresenter() {
        return new CustomerHomePresenter();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        mCustomerInfo = (CustomerInfoDataBean) bundle.getParcelable(CUSTOMER_INFO_DATA);
    }

    @Override
    protected void initView() {
        mCustomerNameView = (TextView) findViewById(R.id.customer_home_name);
        mViewDetailButton = (Button) findViewById(R.id.customer_home_view_detail_button);
        mListView = (PullToRefreshListView) findViewById(R.id.customer_list_view);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu appears only for a department manager or for the customer's owner. mUserId is
        // set in initData and must be non-null before the menu is built.
        if (UserSharedPref.getInstance().isDepartmentManager() || mUserId.equals(mOwnerId)) {
            getMenuInflater().inflate(R.menu.customer_home_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Bundle bundle;
        switch (item.getItemId()) {
            case R.id.crm_add_communication_log:
                bundle = new Bundle();
                // Type 3 adds a communication log entry and sends only the customer id; type 2
                // below is a visit and also sends the customer's name.
                bundle.putInt("type", 3);
                bundle.putString(CUSTOMER_ID_KEY, customerId);
                DailyRecordAddActivity.open(this, bundle);
                break;
            case R.id.crm_visit_client:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString(CUSTOMER_ID_KEY, mCustomerInfo.getCustomerId());
                bundle.putString("customer_name", mClientName);
                DailyRecordAddActivity.open(CustomerHomeActivity.this, bundle);
                break;
        }
        // Always passes the click on to the base class, whether or not it matched a case here.
        return super.onMenuItemClick(item);
    }

    @Override
    protected void initData() {
        setHeadTitle(R.string.customer_home_title);
        mCustomerNameView.setText(mCustomerInfo.getName());
        mViewDetailButton.setOnClickListener(this);
        customerId = mCustomerInfo.getCustomerId();
        mClientName = mCustomerInfo.getName();
        mOwnerId = mCustomerInfo.getOwnerRoleId();
        mUserId = UserSharedPref.getInstance().getUserId();
        mAdapter = new DailyRecordListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.getDailyRecordListData(customerId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadMoreData(customerId);
            }
        });
        // Pulling down reloads page 1 and pulling up requests the presenter's next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one because the pull-to-refresh list counts its header
                // row: a tap at position 1 reads adapter item 0.
                Object itemData = mAdapter.getItem(position - 1);
                if (itemData instanceof DailyRecordListInfoDataBean) {
                    DailyRecordListInfoDataBean bean = (DailyRecordListInfoDataBean) itemData;
                    // Records whose category is "1" do not open a detail screen.
                    if (!"1".equals(bean.getCategory())) {
                        DailyRecordDetailsActivity.newIntent(CustomerHomeActivity.this, bean);
                    }
                }
            }
        });
        mPresenter.getDailyRecordListData(customerId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mViewDetailButton) {
            viewCustomerInfo();
        }
    }

    @Override
    public void viewCustomerInfo() {
        CustomerDetailActivity.open(this, mCustomerInfo.getCustomerId(),
                mCustomerInfo.getOwnerRoleId(), null, false);
    }

    @Override
    public void initListData(List<DailyRecordListInfoDataBean> listInfoBeans) {
        // The empty view is shown when the first page is null or empty.
        handleEmptyView(listInfoBeans == null || listInfoBeans.isEmpty());
        if (mAdapter != null) {
            mAdapter.initDatas(listInfoBeans);
        }
    }

    @Override
    public void updateListData(List<DailyRecordListInfoDataBean> listInfoBeans) {
        if (mAdapter != null) {
            mAdapter.addDatas(listInfoBeans);
        }
    }

    @Override
    public void onRequestFinish(int requestType, boolean isNext) {
        super.onRequestFinish(requestType, isNext);
        if (mListView != null) {
            // Ends the pull animation after every request, whichever direction started it.
            mListView.onRefreshComplete();
        }
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        // Returning without data reloads the first page of records.
        if (data == null) {
            mPresenter.getDailyRecordListData(customerId);
        } else {
            // A missing action reads as -1; action 0 closes this screen at once with result action
            // 1.
            int action = data.getIntExtra("result_action_key", -1);
            if (action == 0) {
                finishWidthResultAction(1);
            }
            String customerName = data.getStringExtra(CUSTOMER_NAME_KEY);
            // A returned non-empty name replaces the one shown and marks that the caller should
            // refresh.
            if (!TextUtils.isEmpty(customerName)) {
                isNeedRefresh = true;
                mCustomerNameView.setText(customerName);
            }
            // The base handler runs only when data was returned.
            super.onActivityResultWithData(requestCode, data);
        }
    }

    @Override
    protected boolean onBackClick() {
        // A pending name change is reported with result action 1 before the normal back handling
        // runs.
        if (isNeedRefresh) {
            finishWidthResultAction(1);
        }
        return super.onBackClick();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_customer_home;
    }
}
