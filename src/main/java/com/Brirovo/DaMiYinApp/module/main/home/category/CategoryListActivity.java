/*
 * Opens a screen titled with the goods category string that hosts a CategoryFragment, which can be
 * told which category to show. Callers use open. initIntentData copies the optional id from the
 * intent extras into mShowCategoryId, and initView needs that field to be set already so it can
 * pass the id on to the fragment.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;

public class CategoryListActivity extends BaseActivity {

    private CategoryFragment mCategoryFragment;

    private static final String SHOW_CATEGORY_ID = "show_category_id";

    private String mShowCategoryId;

    public static void open(Context context) {
        open(context, null);
    }

    /**
     * A null or empty id leaves the extra out. The receiver then finds no key, and the fragment is
     * given no category.
     */
    public static void open(Context context, String showCategoryId) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        if (!TextUtils.isEmpty(showCategoryId)) {
            intent.putExtra(SHOW_CATEGORY_ID, showCategoryId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle intent) {
        super.initIntentData(intent);
        if (intent != null && intent.containsKey(SHOW_CATEGORY_ID)) {
            mShowCategoryId = intent.getString(SHOW_CATEGORY_ID);
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_category_edit_layout;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.goods_category);
        mCategoryFragment = CategoryFragment.getInstance(false);
        if (!TextUtils.isEmpty(mShowCategoryId)) {
            mCategoryFragment.setShowCategory(mShowCategoryId);
        }
        setFragment(mCategoryFragment, R.id.category_edit_fragment);
    }

    @Override
    protected void initData() {

    }
}
