/*
 * Shows the customer visit records by hosting a DailyRecordListFragment created with argument 3
 * inside the customer list layout. It differs from the search screen only in that argument and the
 * title.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.visitlog;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListFragment;

/**
 * Description : 日志拜访
 */
public class DailyRecordVisitActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_crm_customer_list_layout;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.customer_visit_record);
        setFragment(DailyRecordListFragment.newInstance(3), R.id.customer_list_fragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean onBackClick() {
        // As on the search screen, a pending refresh in the fragment is passed on through
        // finishWithDataFlag(null) before the inherited back handling runs.
        if (mFragment instanceof DailyRecordListFragment && ((DailyRecordListFragment) mFragment).isNeedRefesh()) {
            finishWithDataFlag(null);
        }
        return super.onBackClick();
    }
}
