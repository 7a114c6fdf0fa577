/*
 * A help screen started from any Context through open; initView sets its head title, and the
 * layout id returned by getContentViewLayoutResID supplies the rest, while initData does nothing.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.help;

import android.content.Context;
import android.content.Intent;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

/**
 * 银行卡帮助界面
 */

public class BindBankCardHelpActivity extends BaseActivity {

    /**
     * Uses startActivity, so no result comes back to the caller.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, BindBankCardHelpActivity.class));
    }

    @Override
    protected void initView() {
        setHeadTitle("查看帮助");
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.bind_bank_card_help_activity;
    }

    @Override
    protected void initData() {

    }
}
