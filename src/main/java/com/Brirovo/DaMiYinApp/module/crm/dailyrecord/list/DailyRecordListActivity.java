/*
 * Hosts the daily-record list screen: it places a DailyRecordListFragment in manager view and
 * wires two toolbar buttons, one opening the add screen and one opening the search screen for a
 * result. When a result comes back it asks the fragment to reload, so the list picks up records
 * added or changed elsewhere.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd.DailyRecordAddActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.search.DailyRecordSearchActivity;

//日志管理列表主页
public class DailyRecordListActivity extends BaseActivity {

    private View mAddButton;
    private View mSearchButton;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_crm_customer_list_layout;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.daily_record);
        setFragment(DailyRecordListFragment.newInstance(DailyRecordListFragment.ViewType.Manager), R.id.customer_list_fragment);
    }

    @Override
    protected void initData() {
        // Both views come from the shared toolbar layout; they are made visible here and their
        // clicks routed to this activity's onClick.
        mAddButton = findViewById(R.id.tv_title2);
        mSearchButton = findViewById(R.id.toolbar_search_view);
        mAddButton.setVisibility(View.VISIBLE);
        mAddButton.setOnClickListener(this);
        mSearchButton.setVisibility(View.VISIBLE);
        mSearchButton.setOnClickListener(this);
    }

    @Override
    protected void onLeftToolbarButtonClick() {
        super.onLeftToolbarButtonClick();
    }

    @Override
    protected void onRightToolbarButtonClick() {
        super.onRightToolbarButtonClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mAddButton) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            DailyRecordAddActivity.open(this, bundle);
        } else if (v == mSearchButton) {
            // Request code 0 with no extras; the reply arrives in onActivityResultWithData.
            startActivityForResult(DailyRecordSearchActivity.class, null, 0);
        }
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // Refreshes only when the hosted fragment is the list fragment; the request code is not
        // checked, so any delivered result reloads with the fragment's current load type and
        // search key.
        if (mFragment instanceof DailyRecordListFragment)
            ((DailyRecordListFragment) mFragment).refreshList();
    }
}
