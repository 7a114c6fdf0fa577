/*
 * Shows goods categories in a list and the goods of the selected category in a grid, loading both
 * through CategoryPresenter. When the categories load, the wanted one is selected, by
 * mShowCategoryId or else the first, and selectCategory then loads its goods. A category tile in
 * the grid goes back through setShowCategory to the same path. mShowCategoryId is the shared
 * state: it holds a wanted id until the categories arrive, and after that it tracks the selected
 * category.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.main.home.HomeGoodsDataAdapter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * Goods categories: the category names on the left, the goods of the selected category on the
 * right. A tile of a category opens that category here; a goods tile opens the goods.
 */
public class CategoryFragment extends BaseMvpFragment<CategoryPresenter> implements CategoryContract.IView,
        HomeGoodsDataAdapter.ActionListener {

    private static final String IS_SHOW_TOOLBAR_KEY = "is_show_toolbar_key";

    @BindView(R.id.category_name_list_view)
    private ListView mCategoryListView;
    @BindView(R.id.category_goods_grid_view)
    private GridView mGoodsGridView;

    private CategoryNameAdapter mCategoryAdapter;
    private HomeGoodsDataAdapter mGoodsAdapter;

    /**
     * The category to select once the categories are loaded; the first one when none is set.
     */
    private String mShowCategoryId;

    /**
     * @param isShowToolbar false when the host screen has its own title bar
     */
    public static CategoryFragment getInstance(boolean isShowToolbar) {
        // The toolbar choice travels in the arguments, so it survives when the system re-creates
        // the fragment.
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SHOW_TOOLBAR_KEY, isShowToolbar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Selects this category; before the categories are loaded it is kept until they arrive.
     */
    public void setShowCategory(String categoryId) {
        mShowCategoryId = categoryId;
        // Before the categories have loaded, the id is only stored, and initCategoryData selects
        // it later.
        if (mCategoryAdapter != null && mCategoryAdapter.getCount() > 0) {
            selectCategory(findCategoryPosition(categoryId));
        }
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // Without arguments, or without the key, the toolbar is shown.
        boolean isShowToolbar = arguments == null || arguments.getBoolean(IS_SHOW_TOOLBAR_KEY, true);
        if (isShowToolbar) {
            setHeadTitle(R.string.goods_category);
        } else {
            hideToolbar();
        }

        mCategoryAdapter = new CategoryNameAdapter(mContext);
        mCategoryListView.setAdapter(mCategoryAdapter);
        mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCategory(position);
            }
        });

        mGoodsAdapter = new HomeGoodsDataAdapter(mContext);
        mGoodsAdapter.setListener(this);
        mGoodsGridView.setAdapter(mGoodsAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.loadCategoryData();
    }

    @Override
    public void initCategoryData(List<CategoryInfoDataBean> categories) {
        mCategoryAdapter.initDatas(categories);
        // With no categories, the goods grid is cleared and the empty view shown, and no goods
        // request is made.
        if (ArrayUtil.isEmpty(categories)) {
            mGoodsAdapter.clear();
            handleEmptyView(true);
            return;
        }
        // An id that is not in the list falls back to the first category.
        selectCategory(findCategoryPosition(mShowCategoryId));
    }

    @Override
    public void initCategoryGoodsData(List<OfferPriceGoodsBean> goods) {
        mGoodsAdapter.initDatas(goods);
        handleEmptyView(ArrayUtil.isEmpty(goods));
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // After a failed request, the empty view shows only when no goods are on screen, so goods
        // from an earlier load stay visible.
        if (!isSuccess) {
            handleEmptyView(mGoodsAdapter == null || mGoodsAdapter.getCount() == 0);
        }
    }

    @Override
    public void onOpenCategory(String categoryId) {
        // A category tile in the goods grid switches the left list to that category.
        setShowCategory(categoryId);
    }

    /**
     * Marks the category and loads its goods.
     */
    private void selectCategory(int position) {
        CategoryInfoDataBean category = mCategoryAdapter.getItem(position);
        // A position the adapter has no item for changes nothing.
        if (category == null) {
            return;
        }
        // The id is stored so that a new category load selects this category again.
        mShowCategoryId = category.getCategoryId();
        mCategoryAdapter.setSelectedPosition(position);
        mPresenter.loadCategoryGoodsData(mShowCategoryId);
    }

    /**
     * The position of the category with this id, or 0 when there is none.
     */
    private int findCategoryPosition(String categoryId) {
        // For example, an id matching the third category returns 2; an empty or unmatched id
        // returns 0.
        if (TextUtils.isEmpty(categoryId)) {
            return 0;
        }
        List<CategoryInfoDataBean> categories = mCategoryAdapter.getDataBeans();
        for (int i = 0; i < categories.size(); i++) {
            if (categoryId.equals(categories.get(i).getCategoryId())) {
                return i;
            }
        }
        return 0;
    }
}
