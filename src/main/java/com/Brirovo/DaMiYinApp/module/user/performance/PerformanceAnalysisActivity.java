/*
 * Shows a department's sales performance for one year-month: the monthly target, sales, new users,
 * completion rate, today's figures, order counts and unit prices, plus a list of salesmen. The
 * selected month lives in mTargetYear and mTargetMonth. Picking a month, pulling to refresh or
 * resuming the screen calls the presenter with "year-month", and the presenter answers through
 * showPerformanceAnalysisResult or onRequestFinish. The set-target button shows only while the
 * selected month equals the current month, which starts from the device clock and is then replaced
 * by the server's nowdate. Tapping a salesman opens that salesman's detail, and tapping the
 * monthly new-user block opens that month's new customers.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.MonthNewCustomerActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.SalesmanPerformanceActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.target.SettingSalesTargetActivity;
import com.Brirovo.DaMiYinApp.util.pro.DateTimeUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Calendar;
import java.util.List;

public class PerformanceAnalysisActivity extends BaseMvpActivity<PerformanceAnalysisPresenter>
        implements PerformanceAnalysisContract.IView {

    @BindView(R.id.salesman_performance_refresh_view)
    private PullToRefreshScrollView mPullToRefreshScrollView;

    private TextView mDateView;
    @BindView(R.id.performance_analysis_date_content_view)
    private View mSelectDateView;
    private MyListView mUserInfoListView;
    private PerformanceUserInfoAdapter mInfoAdapter;
    private TextView mTodaySale;
    private TextView mTodayUserAdd;
    private TextView mMonthSale;
    private TextView mMonthAddUser;
    private TextView mFinishPercent;
    private TextView mMonthTarget;
    private View mNoInfoView;
    private View mSetTargetButton;
    /**
     * Selected month and year as strings; joined with "-" they form the key sent to the server and
     * passed on to the target and new-customer screens.
     */
    private String mTargetMonth;
    private String mTargetYear;
    /**
     * Skips the request on the first showDate call, which runs inside initView; the first load
     * comes from onResume instead.
     */
    private boolean isFirstInitData = true;
    private DatePicker mDatePickerDialog;
    @BindView(R.id.performance_analysis_month_order_count)
    private TextView mMonthOrderCount;
    @BindView(R.id.performance_analysis_month_order_unit_price)
    private TextView mMonthOrderUnitPrice;
    @BindView(R.id.performance_analysis_today_order_count)
    private TextView mTodayOrderCount;
    @BindView(R.id.performance_analysis_today_order_unit_price)
    private TextView mTodayOrderUnitPrice;
    /**
     * Current year-month that decides whether the set-target button shows; it is set from the
     * device calendar and later overwritten by the server's nowdate.
     */
    private String mCurrentMonth;
    /**
     * Year-month last chosen by the user, compared against mCurrentMonth when server data arrives.
     */
    private String mSelectedYearAndMonth;
    @BindView(R.id.performance_analysis_month_add_user_content)
    private View mMonthAddUserContentView;

    @Override
    protected PerformanceAnalysisPresenter createPresenter() {
        return new PerformanceAnalysisPresenter();
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.performance_analysis_title);
        TextView textInfoView = (TextView) findViewById(R.id.text_text);
        textInfoView.setText(R.string.no_info);
        mNoInfoView = findViewById(R.id.ll_no_order);
        mMonthTarget = (TextView) findViewById(R.id.performance_analysis_month_target);
        mMonthSale = (TextView) findViewById(R.id.performance_analysis_month_sale);
        mMonthAddUser = (TextView) findViewById(R.id.performance_analysis_month_add_user);
        mFinishPercent = (TextView) findViewById(R.id.performance_analysis_finish_scale);
        mTodaySale = (TextView) findViewById(R.id.performance_analysis_day_sale);
        mTodayUserAdd = (TextView) findViewById(R.id.performance_analysis_day_add_user);
        mDateView = (TextView) findViewById(R.id.performance_analysis_date);

        // The date row, the set-target button and the new-user block all route to onClick, which
        // tells them apart by view identity.
        mSelectDateView.setOnClickListener(this);

        mSetTargetButton = findViewById(R.id.performance_analysis_set_target);
        mSetTargetButton.setOnClickListener(this);

        mUserInfoListView = (MyListView) findViewById(R.id.performance_analysis_user_info_grid_view);
        // Only rows backed by a SalesmanUserInfoDataBean open the salesman detail; the bean
        // travels in the Bundle under "salesman_user_info_data".
        mUserInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object data = mInfoAdapter.getItem(position);
                if (data instanceof SalesmanUserInfoDataBean) {
                    SalesmanUserInfoDataBean dataBean = (SalesmanUserInfoDataBean) data;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("salesman_user_info_data", dataBean);
                    startActivity(SalesmanPerformanceActivity.class, bundle);
                }
            }
        });
        // Only pull-down is enabled, so onPullUpToRefresh stays empty; a pull-down reloads the
        // selected month.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.updateAnalysisResult(mTargetYear + "-" + mTargetMonth);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        mMonthAddUserContentView.setOnClickListener(this);
        // Must run after mSetTargetButton and mDateView are found, because it calls showDate,
        // which touches both.
        initDatePickerDialog();
    }

    /**
     * Seeds the current and selected month from the device clock and builds a year-month picker
     * limited to January 2010 through the current month.
     */
    private void initDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        String currentYear = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so March reads as 2 and monthValue becomes 3.
        int month = calendar.get(Calendar.MONTH);
        int monthValue = (month + 1);
        String currentMonth = DateTimeUtil.formatMonth(monthValue);
        // mCurrentMonth is set before showDate because showDate compares the shown date against
        // it.
        mCurrentMonth = currentYear + "-" + currentMonth;
        mSelectedYearAndMonth = mCurrentMonth;
        showDate(currentYear, currentMonth);
        mDatePickerDialog = new DatePicker(this, DatePicker.YEAR_MONTH);

        int color = Color.parseColor("#000000");
        mDatePickerDialog.setTextColor(color);
        mDatePickerDialog.setCancelTextColor(color);
        mDatePickerDialog.setSubmitTextColor(color);
        mDatePickerDialog.setLabelTextColor(color);

        mDatePickerDialog.setContentPadding(ConvertUtils.toPx(this, 5), 0);
        // The range ends at the current month, so later months cannot be chosen.
        mDatePickerDialog.setRangeEnd(calendar.get(Calendar.YEAR), (month + 1), 1);
        mDatePickerDialog.setRangeStart(2010, 1, 1);
        mDatePickerDialog.setSelectedItem(calendar.get(Calendar.YEAR), (month + 1));
        mDatePickerDialog.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // The picker's month string is stored as given, and showDate then requests data
                // for it, because the first-call flag is already cleared by then.
                mSelectedYearAndMonth = year + "-" + month;
                showDate(year, month);
            }
        });
    }

    /**
     * Updates the date label and the target year and month, shows the set-target button only when
     * the shown year-month equals mCurrentMonth, and requests data on every call except the first.
     */
    private void showDate(String year, String month) {
        if (!mCurrentMonth.equals(year + "-" + month)) {
            mSetTargetButton.setVisibility(View.GONE);
        } else {
            mSetTargetButton.setVisibility(View.VISIBLE);
        }
        String dateFormat = getString(R.string.performance_analysis_date_format);
        String formatDate = String.format(dateFormat, year, month);
        mDateView.setText(formatDate);
        mTargetMonth = month;
        mTargetYear = year;
        if (!isFirstInitData) {
            mPresenter.updateAnalysisResult(mTargetYear + "-" + mTargetMonth);
        }
        isFirstInitData = false;
    }

    /**
     * Loads the selected month every time the screen resumes; this is also the first load, and it
     * refreshes the figures after coming back from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.updateAnalysisResult(mTargetYear + "-" + mTargetMonth);

    }

    /**
     * Creates the list adapter and blanks every figure until the first response arrives.
     */
    @Override
    protected void initData() {
        mInfoAdapter = new PerformanceUserInfoAdapter();
        mUserInfoListView.setAdapter(mInfoAdapter);
        resetData();
    }

    /**
     * The date row returns early; the other two checks are independent ifs, and each matches only
     * its own view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mSelectDateView == v) {
            showSelectDateDialog();
            return;
        }
        if (mSetTargetButton == v) {
            settingSalesTarget();
        }
        if (mMonthAddUserContentView == v) {
            //本月新增用户
            MonthNewCustomerActivity.open(this, UserSharedPref.getInstance().getUserId(), mTargetYear + "-" + mTargetMonth);
        }
    }

    @Override
    public void showSelectDateDialog() {
        mDatePickerDialog.show();
    }

    /**
     * Passes the selected month and year as separate strings under "target_month" and
     * "target_year".
     */
    @Override
    public void settingSalesTarget() {
        Bundle bundle = new Bundle();
        bundle.putString("target_month", mTargetMonth);
        bundle.putString("target_year", mTargetYear);
        startActivity(SettingSalesTargetActivity.class, bundle);
    }

    /**
     * A null bean is ignored and leaves the screen as it was. A non-empty nowdate replaces
     * mCurrentMonth and decides the set-target button again against the user's choice, so the
     * server's month wins over the device clock. An empty or null salesman list runs resetData,
     * but the figures below are then written from the bean, so only the no-info view remains from
     * the reset.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void showPerformanceAnalysisResult(PerformanceAnalysisDataBean dataBean) {
        if (dataBean != null) {
            List<SalesmanUserInfoDataBean> salesmanUserInfoDataBeans = dataBean.getSalesmanInfos();
            if (!TextUtils.isEmpty(dataBean.getNowdate())) {
                mCurrentMonth = dataBean.getNowdate();
                if (mSelectedYearAndMonth.equals(mCurrentMonth)) {
                    mSetTargetButton.setVisibility(View.VISIBLE);
                } else {
                    mSetTargetButton.setVisibility(View.GONE);
                }
            }
            if (salesmanUserInfoDataBeans == null || salesmanUserInfoDataBeans.isEmpty()) {
                resetData();
            } else {
                mNoInfoView.setVisibility(View.GONE);
            }
            // The list goes to the adapter in every case, including when it is empty or null.
            mInfoAdapter.initData(dataBean.getSalesmanInfos());

            setInfoData(mMonthTarget, R.string.performance_analysis_month_target, dataBean.getMonthTarget());
            setInfoData(mMonthSale, R.string.performance_analysis_month_sale, dataBean.getMonthSale());
            setInfoData(mMonthAddUser, R.string.performance_analysis_month_add_user, dataBean.getMonthUserAdd());
            setInfoData(mFinishPercent, R.string.performance_analysis_finish_scale, dataBean.getFinishPercent());
            setInfoData(mTodaySale, R.string.performance_analysis_day_sale, dataBean.getTodaySale());
            setInfoData(mTodayUserAdd, R.string.performance_analysis_day_add_user, dataBean.getTodayUserAdd());

            //月订单数
            mMonthOrderCount.setText(dataBean.getOrderCount());
            //月订单平均单价
            mMonthOrderUnitPrice.setText(dataBean.getCutomerUnitPrice());
            //当天订单数
            mTodayOrderCount.setText(dataBean.getTodayOrderCount());
            //当天订单平均单价
            mTodayOrderUnitPrice.setText(dataBean.getTodayCustomerUnitPrice());
        }
    }

    /**
     * Shows the no-info view and formats each label with an empty value, so the labels keep their
     * text but show no figure; the four order fields are cleared outright.
     */
    private void resetData() {
        mNoInfoView.setVisibility(View.VISIBLE);
        setInfoData(mMonthTarget, R.string.performance_analysis_month_target, "");
        setInfoData(mMonthSale, R.string.performance_analysis_month_sale, "");
        setInfoData(mMonthAddUser, R.string.performance_analysis_month_add_user, "");
        setInfoData(mFinishPercent, R.string.performance_analysis_finish_scale, "");
        setInfoData(mTodaySale, R.string.performance_analysis_day_sale, "");
        setInfoData(mTodayUserAdd, R.string.performance_analysis_day_add_user, "");

        mMonthOrderCount.setText("");
        mMonthOrderUnitPrice.setText("");
        mTodayOrderCount.setText("");
        mTodayOrderUnitPrice.setText("");
    }

    /**
     * Formats a string resource that takes one argument: for a resource whose text holds one %s,
     * strArgs replaces it, and an empty strArgs leaves just the label.
     */
    private void setInfoData(TextView view, int strResId, String strArgs) {
        String dateFormat = getString(strResId);
        String formatDate = String.format(dateFormat, strArgs);
        view.setText(formatDate);
    }

    @Override
    public void showSalesmanDetailData(SalesmanUserInfoDataBean dataBean) {

    }

    /**
     * Runs after each request; a failure blanks the figures, and the pull-to-refresh spinner is
     * stopped whenever the view exists, whether or not a pull started the request.
     */
    @Override
    public void onRequestFinish(int requestCode, boolean success) {
        super.onRequestFinish(requestCode, success);
        if (!success) {
            resetData();
        }
        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_performance_anilysis;
    }
}
