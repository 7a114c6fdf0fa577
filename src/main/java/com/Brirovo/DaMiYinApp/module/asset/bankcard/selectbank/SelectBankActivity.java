/*
 * Lets the user pick a bank and hands the choice back to the calling activity. open starts the
 * screen for a result, and initView mounts a SelectBankFragment in search mode with this activity
 * as its listener. When the fragment calls onSelectBank, the bean is packed into a result intent,
 * which the caller then reads back with parseBankInfo.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

public class SelectBankActivity extends BaseActivity implements SelectBankFragment.SelectBankListener {

    private static final String SELECTED_BANK_INFO_KEY = "selected_bank_info_key";

    /**
     * Request code 0 is the value the caller's onActivityResult receives for this screen.
     */
    public static void open(Activity context) {
        context.startActivityForResult(new Intent(context, SelectBankActivity.class), 0);
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.select_bank_title);
        SelectBankFragment selectBankFragment = new SelectBankFragment();
        selectBankFragment.setIsSearchView(true);
        selectBankFragment.setListener(this);
        setFragment(selectBankFragment, R.id.select_bank_fragment_content_view);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSelectBank(BankInfoDataBean bankInfoDataBean) {
        Intent intent = new Intent();
        // The cast selects the Parcelable overload of putExtra, matching the getParcelableExtra
        // read in parseBankInfo.
        intent.putExtra(SELECTED_BANK_INFO_KEY, (Parcelable) bankInfoDataBean);
        finishWithDataFlag(intent);
    }

    /**
     * Returns null both for a null intent and for an intent without the bank key.
     */
    public static BankInfoDataBean parseBankInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.hasExtra(SELECTED_BANK_INFO_KEY)) {
            return intent.getParcelableExtra(SELECTED_BANK_INFO_KEY);
        }
        return null;
    }
}
