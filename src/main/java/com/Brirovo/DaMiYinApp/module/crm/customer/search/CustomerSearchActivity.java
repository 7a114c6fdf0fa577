/*
 * Shows the customer list layout with a CustomerListFragment as a search screen. On back, it
 * returns result code 1 when the fragment says the list needs a refresh, then goes on with the
 * normal back handling.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.search;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.CustomerListFragment;

public class CustomerSearchActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_crm_customer_list_layout;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.crm_search_title);
        // Builds the fragment with argument 1 and places it in the customer_list_fragment
        // container of the layout.
        setFragment(CustomerListFragment.newInstance(1), R.id.customer_list_fragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean onBackClick() {
        // 从客户搜索界面返回之后，通知上级界面需要刷新
        if (mFragment instanceof CustomerListFragment) {
            CustomerListFragment fragment = (CustomerListFragment) mFragment;
            // Only signals the caller when the fragment reports a change. Otherwise the back press
            // finishes without result 1.
            if (fragment.isNeedRefresh()) {
                finishWidthResultAction(1);
            }
        }
        return super.onBackClick();
    }
}
