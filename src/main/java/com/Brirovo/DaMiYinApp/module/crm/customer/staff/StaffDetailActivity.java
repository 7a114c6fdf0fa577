/*
 * Staff detail screen in the MVP setup. The static open method puts a user id into the Intent
 * extras, initIntentData reads it into mUserId, and initData passes it to the presenter's
 * getUserInfo.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;

/**
 * 员工详情
 */
public class StaffDetailActivity extends BaseMvpActivity<StaffDetailPresenter> implements StaffDetailConstract.IView {

    private static final String USER_ID_KEY = "user_id_key";

    /**
     * The only shown way to start this screen. It stores userId under USER_ID_KEY, the same key
     * initIntentData reads, so the two must stay in sync.
     */
    public static void open(@NonNull Context context, @NonNull String userId) {
        final Intent intent = new Intent(context, StaffDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString(USER_ID_KEY, userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private String mUserId;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_staff_detail;
    }

    @Override
    protected StaffDetailPresenter createPresenter() {
        return new StaffDetailPresenter();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // If the activity is started without this extra, mUserId is null and that null goes to
        // getUserInfo.
        mUserId = bundle.getString(USER_ID_KEY);
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.staff_detail_title);
    }

    @Override
    protected void initData() {
        // Sends the id read from the Intent to the presenter created by createPresenter.
        mPresenter.getUserInfo(mUserId);
    }
}
