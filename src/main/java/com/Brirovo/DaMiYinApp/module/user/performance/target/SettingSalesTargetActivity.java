/*
 * Screen for editing each salesman's target for one month. Year and month come from the intent
 * extras, are shown as a label, and are joined as year-month for the load request and the adapter.
 * The presenter loads the targets into an editable adapter, which reports the running total back
 * through onPriceChanged. The title-bar save button takes the edited data as JSON, asks for
 * confirmation, and has the presenter save it; the presenter then calls onSaveTargetFinish, which
 * closes the screen.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.PerformanceUserInfoAdapter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;

import java.util.List;

public class SettingSalesTargetActivity extends BaseMvpActivity<SettingTargetPresenter> implements SettingTargetContract.IView, PerformanceUserInfoAdapter.ITargetPriceChangeListener {

    public static final String TARGET_MONTH = "target_month";
    public static final String TARGET_YEAR = "target_year";

    private TextView mSaveTargetButton, mTotalPriceView;
    private ListView mListView;
    private String mTargetMonth, mTargetYear;
    private PerformanceUserInfoAdapter mAdapter;
    private TextView mTargetMonthText;

    @Override
    protected SettingTargetPresenter createPresenter() {
        return new SettingTargetPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_performance_set_target;
    }

    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        // A missing key yields null, which then appears as the text null in the date label and in
        // the year-month string.
        this.mTargetMonth = extras.getString(TARGET_MONTH);
        this.mTargetYear = extras.getString(TARGET_YEAR);
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.performance_setting_target_title);
        mListView = this.findViewById(R.id.setting_target_price_list);
        // Reuses the title bar's second text view as the save button; its drawables are cleared
        // and its label is replaced just below.
        mSaveTargetButton = this.findViewById(R.id.tv_title2);
        mSaveTargetButton.setOnClickListener(this);
        mTotalPriceView = this.findViewById(R.id.setting_target_price);
        mTargetMonthText = findViewById(R.id.setting_target_date);
        mTargetMonthText.setText(mTargetYear + "年" + mTargetMonth + "月");

        mSaveTargetButton.setVisibility(View.VISIBLE);
        mSaveTargetButton.setText("保存");
        mSaveTargetButton.setCompoundDrawables(null, null, null, null);

    }

    @Override
    protected void initData() {
        // Sends the load request for the year-month key; the response reaches
        // initSalesmanTargetData, which fills mAdapter.
        mPresenter.getSalesTaret(mTargetYear + "-" + mTargetMonth);
        mAdapter = new PerformanceUserInfoAdapter(true);
        mAdapter.setPriceChangeListener(this);
        mAdapter.setTargetMonth(mTargetYear + "-" + mTargetMonth);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initSalesmanTargetData(List<SalesmanUserInfoDataBean> bean) {
        // Replaces the adapter's rows with the salesmen loaded by the presenter.
        mAdapter.initData(bean);
    }

    @Override
    public void onSaveTargetFinish() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mSaveTargetButton == v) {
            // An empty or null result means nothing was edited, so a toast is shown and no request
            // is sent.
            final String json = mAdapter.getSalesmanTargetData();
            if (TextUtils.isEmpty(json)) {
                showToast(R.string.setting_target_no_change);
                return;
            }
            // The JSON is captured before the dialog opens, so edits made while it is showing are
            // not part of this save.
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle("温馨提示")
                    .setMessage("请确认已编辑完成月度目标？")
                    .setMessageGravity(Gravity.CENTER)
                    .setNegativeButton("继续编辑", null)
                    .setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.saveSalesTarget(json);
                        }
                    }).show();
        }
    }

    @Override
    public void onPriceChanged(String price) {
        // Guards against a total reported before initView has found the view.
        if (mTotalPriceView != null) {
            mTotalPriceView.setText(price);
        }
    }
}
