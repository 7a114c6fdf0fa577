/*
 * Opens the billing centre by hosting a BillingCenterFragment, handing it every extra from the
 * launching Intent as its arguments; the layout id is 0 and initData does nothing.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

/**
 * 计费中心
 */
public class BillingCenterActivityTest extends BaseActivity {

    @Override
    protected int getContentViewLayoutResID() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        BillingCenterFragment billingCenterFragment = new BillingCenterFragment();
        billingCenterFragment.setArguments(getIntent().getExtras());
        setFragment(billingCenterFragment);
    }


}
