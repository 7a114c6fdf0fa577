/*
 * Shows the products of one category as a grid under a banner carousel of that category's
 * subcategory images. The category arrives as a Parcelable extra set by open. initIntentData reads
 * its id, name and subcategories first. initView then uses the name as the title and calls
 * initData, which fills the carousel, builds the grid adapter and asks OfferPricePresenter for the
 * category's products. Replies come back through initCategoryData and onRequestFinish, which
 * switch the carousel and the empty view. Tapping a product opens on-demand customisation or the
 * product parameter screen, depending on the product's on-demand flag.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategorySubDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.util.pro.ActivityUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;

import java.util.List;

@Deprecated
public class OfferPriceActivity extends BaseMvpActivity<OfferPricePresenter> implements OfferPriceContract.IView {
    @BindView(R.id.offer_price_refresh_list)
    private PullToRefreshScrollView mRefreshListView;

    @BindView(R.id.gridview)
    private GridView mGoodsListView;

    private RollPagerView mRollViewPager;

    private OfferPriceGoodsAdapter mGoodsAdapter;

    private List<CategorySubDataBean> mRollViewDataBeans;

    /**
     * The extra key shared by open and initIntentData.
     */
    private static final String ROLL_VIEW_DATA_KEY = "roll_view_data_key";

    private String mCategoryId;
    private String mCategoryName;

    public static void open(CategoryInfoDataBean categoryInfoDataBean) {
        // The intent is built from the application context and started through ActivityUtil, so
        // open needs no activity argument.
        Intent intent = new Intent(AppParams.context, OfferPriceActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable(ROLL_VIEW_DATA_KEY, categoryInfoDataBean);
        intent.putExtras(bundle);

        ActivityUtil.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_offer;
    }

    @Override
    protected OfferPricePresenter createPresenter() {
        return new OfferPricePresenter();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        CategoryInfoDataBean categoryInfoDataBean = bundle.getParcelable(ROLL_VIEW_DATA_KEY);

        // Without the extra, the id, name and subcategories stay null. The title is then set from
        // null, the carousel shows its fallback image and the product request goes out with a null
        // id.
        if (categoryInfoDataBean == null) {
            return;
        }

        mCategoryId = categoryInfoDataBean.getCategoryId();
        mCategoryName = categoryInfoDataBean.getCategoryName();
        mRollViewDataBeans = categoryInfoDataBean.getSubCategory();
    }

    @Override
    protected void initView() {
        setHeadTitle(mCategoryName);
        // Only pull-down is enabled. There is no paging, because the whole category comes from one
        // request.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull rebuilds the carousel adapter and the grid adapter and requests the list
                // again.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // The carousel is looked up by hand, not through BindView. It must be set before initData
        // runs, because initData uses it at once.
        mRollViewPager = (RollPagerView) findViewById(R.id.roll_view_pager);
        initData();
    }

    @Override
    protected void initData() {
        // The carousel advances every 3000 ms with a 500 ms slide animation.
        mRollViewPager.setPlayDelay(3000);
        mRollViewPager.setAnimationDurtion(500);

        // With no subcategories the carousel gets a static placeholder background instead of an
        // adapter.
        if (mRollViewDataBeans == null || mRollViewDataBeans.size() == 0) {
            mRollViewPager.setBackgroundDrawable(getResources().getDrawable(R.mipmap.item_img));
        } else {
            OfferPriceRollViewAdapter rollViewAdapter = new OfferPriceRollViewAdapter(mRollViewPager);
            rollViewAdapter.initData(mRollViewDataBeans);
            mRollViewPager.setAdapter(rollViewAdapter);
        }

        // A new adapter is made on each call, so a pull-down shows no rows until the new reply
        // arrives through initCategoryData.
        mGoodsAdapter = new OfferPriceGoodsAdapter(this);
        mGoodsListView.setAdapter(mGoodsAdapter);
        mGoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // GridView has no header row, so the position is used directly. The
                // pull-to-refresh lists instead subtract one.
                OfferPriceGoodsBean offerPriceGoodsBean = mGoodsAdapter.getItem(position);
                if (offerPriceGoodsBean == null) {
                    return;
                }

                String goodsid = offerPriceGoodsBean.getGoodsId(); // 2级产品id
                String goodsname = offerPriceGoodsBean.getGoodsName(); // 产品名称
                String goodsauto = offerPriceGoodsBean.getGoodsAuto(); // 产品代码
                String autotype = offerPriceGoodsBean.getAutoType(); // 品种名称（机型）
                String opcat_id = offerPriceGoodsBean.getOpcat_id();// 机型id

                // 是否是按需定制 0表示不按需，1表示按需
                if (offerPriceGoodsBean.isOnDemand() == 1) {
                    // Only an exact 1 opens on-demand customisation; every other value takes the
                    // else branch. The category id passed on comes from this activity, not from
                    // the product.
                    Intent intent = new Intent(OfferPriceActivity.this, CustomizeOnDemandActivity.class);

                    intent.putExtra("goodsid", goodsid);
                    intent.putExtra("goodname", goodsname);
                    intent.putExtra("goodsauto", goodsauto);
                    intent.putExtra("catid", mCategoryId);
                    startActivity(intent);
                } else {
                    // 传值给详情页面
                    DiscussPriceOrderDataBean discussPriceOrderDataBean = new DiscussPriceOrderDataBean();
                    // Otherwise the product's id, name and code, plus autotype, opcat_id and
                    // is_cat_demand, are copied into a discuss-price order bean and handed to the
                    // parameters screen.
                    discussPriceOrderDataBean.setGoodsid(goodsid);
                    discussPriceOrderDataBean.setGoodsname(goodsname);
                    discussPriceOrderDataBean.setGoodsauto(goodsauto);
                    discussPriceOrderDataBean.setAutotype(autotype);
                    discussPriceOrderDataBean.setOpcat_id(opcat_id);
                    discussPriceOrderDataBean.setIs_cat_demand(offerPriceGoodsBean.getIs_cat_demand());

                    OfferProductParametersActivity.open(OfferPriceActivity.this, discussPriceOrderDataBean);
                }
            }
        });

        // Sent with whatever mCategoryId holds, which is null when the intent had no category.
        mPresenter.loadCategoryList(mCategoryId);
    }

    @Override
    public void onRequestFinish(int requestCode, boolean isSuccess) {
        super.onRequestFinish(requestCode, isSuccess);
        // The refresh is closed after every request. Then, only if request code 0 fails, the
        // carousel is hidden and the empty view shown.
        mRefreshListView.onRefreshComplete();

        if (requestCode == 0 && !isSuccess) {
            handleEmptyView(true);
            mRollViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void initCategoryData(List<OfferPriceGoodsBean> listData) {
        // A null or empty product list also hides the carousel, so the empty view stands alone. A
        // non-empty reply shows the carousel again after an earlier empty one.
        if (ArrayUtil.isEmpty(listData)) {
            mRollViewPager.setVisibility(View.GONE);
            handleEmptyView(true);
            return;
        }

        mRollViewPager.setVisibility(View.VISIBLE);
        handleEmptyView(false);
        mGoodsAdapter.initDatas(listData);
    }
}
