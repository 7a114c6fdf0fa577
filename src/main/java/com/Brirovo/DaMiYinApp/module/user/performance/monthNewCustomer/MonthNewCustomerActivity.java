/*
 * Shows, as a scrolling table, the customers newly added in one month for a given user. Pull-down
 * reloads the first page and pull-up appends the next. open passes the month and user id as
 * extras, initIntentData reads them back, and initData sets the six column titles, wires two
 * adapters into the table and asks the presenter for the first page. The presenter answers through
 * initTableData for a first page and initMoreTableData for a later one, and onRequestFinish ends
 * the pull animation once a request completes.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.common.exceltable.ExcelTableView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:当月新增客户相关
 */
public class MonthNewCustomerActivity extends BaseMvpActivity<NewCustomerPresenter> implements NewCustomerContract.IView {

    /**
     * Extra keys shared by open and initIntentData; if the two sides use different keys,
     * Bundle.getString returns null and the field stays null.
     */
    private static final String TIME_KEY = "time_key";
    private static final String USER_ID_KEY = "user_id_key";

    /**
     * 打开查看新增用户界面
     *
     * @param context
     * @param dateTime "yyyy-MM"
     */
    public static void open(Context context, String userId, String dateTime) {
        // userId may be empty here; getQueryUserId then falls back to the logged-in user's id.
        Intent intent = new Intent(context, MonthNewCustomerActivity.class);
        intent.putExtra(TIME_KEY, dateTime);
        intent.putExtra(USER_ID_KEY, userId);
        context.startActivity(intent);
    }

    @BindView(R.id.new_customer_excel_table_view)
    private ExcelTableView mTableView;
    @BindView(R.id.new_customer_content_refresh_view)
    private PullToRefreshScrollView mRefreshScrollView;

    /**
     * Both adapters receive every list the presenter delivers, so their row counts stay equal and
     * rows line up across the table. The first is flagged as the table's first column and the
     * second fills the content columns.
     */
    private NewCustomerAdapter mFirstColumnAdapter;
    private NewCustomerAdapter mDataAdapter;

    private String mTime;
    private String mUserId;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.new_customer_content_layout;
    }


    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        mTime = bundle.getString(TIME_KEY);
        mUserId = bundle.getString(USER_ID_KEY);
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.month_new_customer_num);
        // BOTH turns on pull-down, which reloads page one, and pull-up, which appends the next
        // page, always for the same month and user.
        mRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.loadInitNewCustomerData(getQueryUserId(), mTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.loadMoreNewCustomerData(getQueryUserId(), mTime);
            }
        });
    }

    @Override
    protected void initData() {
        // Six headers, in the order the columns appear across the table.
        List<String> titleList = new ArrayList<>();
        titleList.add("新增客户");
        titleList.add("本月订单数");
        titleList.add("本月订单额");
        titleList.add("业务员");
        titleList.add("是否认证");
        titleList.add("注册时间");

        mTableView.setTitleList(titleList);

        mFirstColumnAdapter = new NewCustomerAdapter(this);
        mFirstColumnAdapter.setFirstColumn(true);

        mDataAdapter = new NewCustomerAdapter(this);

        mTableView.setFirstColumnAdapter(mFirstColumnAdapter);
        mTableView.setContentListDataAdapter(mDataAdapter);

        // First page for the month passed in; pull-down repeats this same call.
        mPresenter.loadInitNewCustomerData(getQueryUserId(), mTime);
    }

    /**
     * An empty or missing user id extra means the screen lists the logged-in user's own new
     * customers.
     */
    private String getQueryUserId() {
        if (TextUtils.isEmpty(mUserId)) {
            return UserSharedPref.getInstance().getUserId();
        }
        return mUserId;
    }

    @Override
    protected NewCustomerPresenter createPresenter() {
        return new NewCustomerPresenter();
    }

    @Override
    public void initTableData(List<NewCustomerInfoBean> dataList) {
        // An empty first page shows the empty view and also clears both adapters, so rows from an
        // earlier load do not stay visible under it.
        if (ArrayUtil.isEmpty(dataList)) {
            handleEmptyView(true);
            mFirstColumnAdapter.clear();
            mDataAdapter.clear();
            return;
        }
        handleEmptyView(false);
        mFirstColumnAdapter.initDatas(dataList);
        mDataAdapter.initDatas(dataList);
    }

    @Override
    public void initMoreTableData(List<NewCustomerInfoBean> dataList) {
        // An empty later page means there is nothing to append; the table and the empty view are
        // left as they are.
        if (ArrayUtil.isEmpty(dataList)) {
            return;
        }
        mFirstColumnAdapter.addDatas(dataList);
        mDataAdapter.addDatas(dataList);
    }

    @Override
    public void onRequestFinish(int requestCode, boolean success) {
        super.onRequestFinish(requestCode, success);
        // Runs when a request completes, whether it succeeded or failed, so the pull indicator
        // stops even on failure; the null check covers a call made before the view is bound.
        if (mRefreshScrollView != null) {
            mRefreshScrollView.onRefreshComplete();
        }
    }
}
