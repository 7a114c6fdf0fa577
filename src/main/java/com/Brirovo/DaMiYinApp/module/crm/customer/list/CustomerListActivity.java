/*
 * Shows the customer list screen. It sets the header title, makes the add and search toolbar views
 * visible and clickable, and embeds a CustomerListFragment in manager mode, which fetches the list
 * itself. The base class handles each click first; then the clicked view is matched by identity
 * against the two stored views.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.content.Intent;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.CustomerDetailActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.search.CustomerSearchActivity;

/**
 * 客户界面
 *     @see CustomerListFragment
 * 搜索界面
 *     @see CustomerSearchActivity
 * 详情界面
 *     @see CustomerDetailActivity
 */
public class CustomerListActivity extends BaseActivity {
    private View mAddButton;
    private View mSearchButton;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_crm_customer_list_layout;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.crm_title);

        mAddButton = findViewById(R.id.tv_title2);
        mSearchButton = findViewById(R.id.toolbar_search_view);

        mAddButton.setVisibility(View.VISIBLE);
        mAddButton.setOnClickListener(this);

        mSearchButton.setVisibility(View.VISIBLE);
        mSearchButton.setOnClickListener(this);

        // Manager mode keeps the fragment's search bar hidden and makes it request the first page
        // as soon as its data is set up.
        setFragment(CustomerListFragment.newInstance(CustomerListFragment.ViewType.Manager), R.id.customer_list_fragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mAddButton) {
            // All-null arguments open the detail screen with no existing customer, so it starts
            // blank.
            CustomerDetailActivity.open(this, null, null, null, false);
        } else if (v == mSearchButton) {
            // Started for a result with request code 0, so the search screen's answer comes back
            // through onActivityResultWithData.
            startActivityForResult(CustomerSearchActivity.class, null, 0);
        }
    }
}
