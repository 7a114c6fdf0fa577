/*
 * Shows a salesperson's performance for a chosen month together with a paged list of today's
 * orders. It shows either the logged-in user or the user passed in as a parcelable extra. The
 * month is held in mTargetYear and mTargetMonth, which showDate sets from the date picker, and
 * each data load pairs getSelectTime with getQueryUserId. initData makes the first load; later
 * month picks and pull-down reload both the summary and page one of the orders, while pull-up only
 * appends the next order page. The presenter replies through initPerformanceData,
 * initTodayOrderList and loadMoreTodayOrderList.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.MonthNewCustomerActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.DateTimeUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.MyListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Calendar;
import java.util.List;

public class SalesmanPerformanceActivity extends BaseMvpActivity<MyPerformancePresenter> implements MyPerformanceConstract.IView {

    /**
     * Extra key for a SalesmanUserInfoDataBean; without it the screen shows the logged-in user's
     * own numbers.
     */
    public static final String SALESMAN_USER_INFO_DATA = "salesman_user_info_data";

    @BindView(R.id.performance_analysis_date_content_view)
    private View mSelectDateView;
    @BindView(R.id.performance_analysis_date)
    private TextView mDateView;
    @BindView(R.id.performance_analysis_month_target)
    private TextView mMonthTarget;                //本月目标
    @BindView(R.id.performance_analysis_month_sale)
    private TextView mMonthSale;                    //本月销售额
    @BindView(R.id.performance_analysis_month_add_user_content)
    private View mMonthAddUserContentView;            //新增用户
    @BindView(R.id.performance_analysis_month_add_user)
    private TextView mMonthAddUser;                //新增用户
    @BindView(R.id.performance_analysis_finish_scale)
    private TextView mFinishPercent;                //目标完成率
    @BindView(R.id.performance_analysis_month_order_count)
    private TextView mMonthOrderCount;            //订单数
    @BindView(R.id.performance_analysis_month_order_unit_price)
    private TextView mMonthOrderUnitPrice;        //客单价


    @BindView(R.id.performance_analysis_day_sale)
    private TextView mTodaySale;                    //当日销售额
    @BindView(R.id.performance_analysis_day_add_user)
    private TextView mTodayUserAdd;              //当日新增用户
    @BindView(R.id.performance_analysis_today_order_count)
    private TextView mTodayOrderCount;                //当日订单数
    @BindView(R.id.performance_analysis_today_order_unit_price)
    private TextView mTodayOrderUnitPrice;        //当日客单价

    @BindView(R.id.performance_analysis_today_order_view)
    private MyListView mTodayListView;


    @BindView(R.id.salesman_performance_refresh_view)
    private PullToRefreshScrollView mPullToRefreshScrollView;

    @BindView(R.id.salesman_performance_user_name)
    private TextView mUserNameView;

    @BindView(R.id.user_head_view)
    private ImageView mUserHeadImage;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.salesman_performance_activity;
    }

    /**
     * Queries and the new-customer screen read mTargetYear and mTargetMonth, which showDate keeps
     * in step with the picker.
     */
    private String mCurrentMonth;            //记录初始化的时候的年月时间
    private String mSelectedYearAndMonth;
    private String mTargetYear;
    private String mTargetMonth;
    /**
     * Lets showDate skip loading on its first call, which happens while the picker is being built;
     * initData makes that first load itself.
     */
    private boolean isFirstInitData = true;
    private DatePicker mDatePickerDialog;

    private SalesmanUserInfoDataBean mSalesmanUserInfoDataBean;

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // When the bundle is null the bean stays null, and getQueryUserId and the title then use
        // the logged-in user.
        if (bundle != null) {
            mSalesmanUserInfoDataBean = bundle.getParcelable(SALESMAN_USER_INFO_DATA);
        }
    }

    @Override
    protected MyPerformancePresenter createPresenter() {
        return new MyPerformancePresenter();
    }

    @Override
    protected void initView() {
        // Pull-down reloads both the month summary and the first order page; pull-up only appends
        // the next order page and leaves the summary as it is.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.loadPerformanceData(getQueryUserId(), getSelectTime());
                mPresenter.loadInitOrderListData(getQueryUserId());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.loadMoreOrderListData(getQueryUserId());
            }
        });

        setHeadTitle("我的业绩");
        // The title switches to the other-person wording only when a bean was passed and its user
        // id differs from the logged-in user's; passing one's own id keeps the first title.
        if (mSalesmanUserInfoDataBean != null) {
            if (!mSalesmanUserInfoDataBean.getUserId().equals(UserSharedPref.getInstance().getUserId())) {
                setHeadTitle("Ta的业绩");
            }
        }
        mSelectDateView.setOnClickListener(this);
        mMonthAddUserContentView.setOnClickListener(this);

        // Building the picker also calls showDate, which sets the target month that initData's
        // first load reads.
        initDatePickerDialog();
    }

    private TodayOrderAdapter mAdapter;

    @Override
    protected void initData() {
        mAdapter = new TodayOrderAdapter(this);
        mTodayListView.setAdapter(mAdapter);
        // A one-pixel divider, added as a footer under the order list.
        View view = new View(this);
        view.setBackgroundColor(Color.parseColor("#ffeaeaec"));
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        mTodayListView.addFooterView(view);
        mTodayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without an order id are ignored, so no detail screen opens with an empty
                // id.
                TodayOrderInfoBean data = (TodayOrderInfoBean) mAdapter.getItem(position);
                if (data == null || TextUtils.isEmpty(data.getOrderId())) {
                    return;
                }
                OrderDetailsActivity.open(SalesmanPerformanceActivity.this, data.getOrderId(), true);
            }
        });
        // Name priority: with a bean passed, its user name, or its phone when that name is empty;
        // with no bean, the logged-in user's real name, or their phone when that is empty.
        String userName = UserSharedPref.getInstance().getRealName();
        if (TextUtils.isEmpty(userName)) {
            userName = UserSharedPref.getInstance().getMobilePhone();
        }
        if (mSalesmanUserInfoDataBean != null) {
            if (TextUtils.isEmpty(mSalesmanUserInfoDataBean.getUserName())) {
                userName = mSalesmanUserInfoDataBean.getMobilePhone();
            } else {
                userName = mSalesmanUserInfoDataBean.getUserName();
            }
        }
        mUserNameView.setText(userName);
        String headImage = UserSharedPref.getInstance().getHeadImg();
        // Glide shows the placeholder icon while the stored head image loads.
        Glide.with(getApplication())
                .load(headImage)
                .fitCenter()
                .placeholder(R.mipmap.icon_mine_head)
                .into(mUserHeadImage);
        mPresenter.loadPerformanceData(getQueryUserId(), getSelectTime());
        mPresenter.loadInitOrderListData(getQueryUserId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mSelectDateView == v) {
            mDatePickerDialog.show();
        } else if (mMonthAddUserContentView == v) {
            // Opens the new-customer list for the same user and for the month currently shown,
            // joined as year, hyphen, month.
            MonthNewCustomerActivity.open(this, getQueryUserId(), mTargetYear + "-" + mTargetMonth);
        }
    }

    private void initDatePickerDialog() {
        // Calendar.MONTH counts from zero, hence the +1 so that month runs from 1 to 12; for
        // example, the fourth month reads 3 and becomes 4.
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = (calendar.get(Calendar.MONTH) + 1);
        String monthStr = DateTimeUtil.formatMonth(month);
        mCurrentMonth = year + "-" + monthStr;
        mSelectedYearAndMonth = mCurrentMonth;
        showDate(year + "", monthStr);
        // 选择日期
        mDatePickerDialog = new DatePicker(this, DatePicker.YEAR_MONTH);

        int color = Color.parseColor("#000000");
        mDatePickerDialog.setTextColor(color);
        mDatePickerDialog.setCancelTextColor(color);
        mDatePickerDialog.setSubmitTextColor(color);
        mDatePickerDialog.setLabelTextColor(color);
        mDatePickerDialog.setContentPadding(ConvertUtils.toPx(this, 5), 0);
        // Only months from the fixed start set below up to the current month can be picked, so a
        // future month cannot be chosen.
        mDatePickerDialog.setRangeEnd(year, month, 1);
        mDatePickerDialog.setRangeStart(2010, 1, 1);
        mDatePickerDialog.setSelectedItem(year, month);

        // A pick stores the joined value and calls showDate, which reloads the data because the
        // first-call flag has already been cleared.
        mDatePickerDialog.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                mSelectedYearAndMonth = year + "-" + month;
                showDate(year, month);
            }
        });
    }

    /**
     * 展示日期，首次之后的调用会重新加载数据
     *
     * @param year
     * @param month
     */
    private void showDate(String year, String month) {
        String format = getString(R.string.performance_analysis_date_format);
        mDateView.setText(String.format(format, year, month));
        // The target fields are set before the reload check, so the queries below already read the
        // newly picked month.
        this.mTargetMonth = month;
        this.mTargetYear = year;
        if (!isFirstInitData) {
            mPresenter.loadPerformanceData(getQueryUserId(), getSelectTime());
            mPresenter.loadInitOrderListData(getQueryUserId());
        }
        isFirstInitData = false;
    }

    /**
     * 获取需要查询时间
     *
     * @return 格式化后的时间
     */
    private String getSelectTime() {
        return mTargetYear + "-" + mTargetMonth;
    }

    /**
     * A passed bean takes priority over the logged-in user, and its id is used as it is.
     */
    private String getQueryUserId() {
        if (mSalesmanUserInfoDataBean != null) {
            return mSalesmanUserInfoDataBean.getUserId();
        }
        return UserSharedPref.getInstance().getUserId();
    }

    @Override
    public void initPerformanceData(PerformanceAnalysisDataBean dataBean) {
        // A null result leaves the previously shown numbers in place.
        if (dataBean == null) {
            return;
        }
        // These six values are inserted into labelled format strings; the order counts and unit
        // prices below are set as plain text.
        setInfoData(mMonthTarget, R.string.performance_analysis_month_target, dataBean.getMonthTarget());
        setInfoData(mMonthSale, R.string.performance_analysis_month_sale, dataBean.getMonthSale());
        setInfoData(mMonthAddUser, R.string.performance_analysis_month_add_user, dataBean.getMonthUserAdd());
        setInfoData(mFinishPercent, R.string.performance_analysis_finish_scale, dataBean.getFinishPercent());

        setInfoData(mTodaySale, R.string.performance_analysis_day_sale, dataBean.getTodaySale());
        setInfoData(mTodayUserAdd, R.string.performance_analysis_day_add_user, dataBean.getTodayUserAdd());

        mMonthOrderCount.setText(dataBean.getOrderCount());
        mMonthOrderUnitPrice.setText(dataBean.getCutomerUnitPrice());

        mTodayOrderCount.setText(dataBean.getTodayOrderCount());
        mTodayOrderUnitPrice.setText(dataBean.getTodayCustomerUnitPrice());

    }

    @Override
    public void initTodayOrderList(List<TodayOrderInfoBean> dataList) {
        // An empty first page clears the list and shows the empty view; the next non-empty first
        // page hides the empty view again.
        if (ArrayUtil.isEmpty(dataList)) {
            mAdapter.clear();
            handleEmptyView(true);
            return;
        }
        handleEmptyView(false);
        mAdapter.initDatas(dataList);
    }

    @Override
    public void loadMoreTodayOrderList(List<TodayOrderInfoBean> dataList) {
        // An empty next page leaves the list unchanged.
        if (ArrayUtil.isEmpty(dataList)) {
            return;
        }
        mAdapter.addDatas(dataList);
    }

    /**
     * Looks up the format string resource and fills its placeholder with the server value.
     */
    private void setInfoData(TextView infoView, int stringId, String dataStr) {
        infoView.setText(String.format(getString(stringId), dataStr));
    }

    @Override
    public void onRequestFinish(int requestCode, boolean success) {
        super.onRequestFinish(requestCode, success);
        // Ends the pull indicator when a request completes, whether it succeeded or failed; the
        // null check covers a call made before the views are bound.
        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }
}
