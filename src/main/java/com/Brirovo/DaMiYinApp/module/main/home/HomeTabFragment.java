/*
 * Builds the home tab. Annotated fields are bound to layout views, initView sets visibility from
 * login state and user role, and initData creates two new goods adapters before asking
 * HomeTabPresenter to load. The reply arrives in initHomeGoodsData, which fills both grids and the
 * news row, and onRequestFinish ends the pull-to-refresh animation. A pull down, a login change or
 * a HomeGoodsChangeEvent on the main thread each start another load. initData must run before
 * initHomeGoodsData or onHiddenChanged, because both use the adapters it creates.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.HomeGoodsChangeEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeGoodsDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.category.CategoryListActivity;
import com.Brirovo.DaMiYinApp.module.news.NewsListActivity;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.ReceiveMoneyActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomeTabFragment extends BaseMvpFragment<HomeTabPresenter> implements HomeTabContract.IView,
        HomeGoodsDataAdapter.ActionListener {

    @BindView(R.id.home_tab_refresh_list)
    private PullToRefreshScrollView mRefreshListView;

    @BindView(R.id.home_tab_top_news_content_view)
    private View mNewsContentView;
    @BindView(R.id.home_tab_news_title_view)
    private TextView mNewsTitleView;
    @BindClick
    @BindView(R.id.home_tab_news_more_content)
    private View mNewsMoreView;

    @BindClick
    @BindView(R.id.home_get_money_content)
    private View mGetMoneyButton;
    @BindClick
    @BindView(R.id.home_send_offer_price_content)
    private View mSendOfferOrderButton;

    @BindView(R.id.home_tab_category_order_content_view)
    private View mReceiveMoneyContentView;

    @BindView(R.id.home_tab_head_goods_gridview)
    private GridView mHeadGoodsGridView;
    @BindView(R.id.home_tab_category_gridview)
    private GridView mCategoryGridView;

    private HomeGoodsDataAdapter mHeadGoodsAdapter;
    private HomeGoodsDataAdapter mGoodsDataAdapter;

    @Override
    protected HomeTabPresenter createPresenter() {
        return new HomeTabPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.home_tab_name);
        hideBackButton();
        setToolbarBgColor(R.color.button);
        setToolbarTitleColor(R.color.white);

        // The special goods grid shows only for logged-in users. The receive-money area shows for
        // quality brokers, suppliers and logged-out users, and is hidden for any other logged-in
        // role.
        mHeadGoodsGridView.setVisibility(AppParams.IS_LOGIN ? View.VISIBLE : View.GONE);
        mReceiveMoneyContentView.setVisibility((UserSharedPref.getInstance().isQualityBroker() ||
                UserSharedPref.getInstance().isSupplier() || !AppParams.IS_LOGIN) ? View.VISIBLE : View.GONE);

        boolean isSupplier = UserSharedPref.getInstance().isSupplier();
        // Suppliers get INVISIBLE rather than GONE, so the button keeps its space in the layout.
        mSendOfferOrderButton.setVisibility(isSupplier ? View.INVISIBLE : View.VISIBLE);

        // Only pulling from the top is enabled, and that pull re-runs initData.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    @Override
    public void onLoginStatusChange(boolean isLogin) {
        super.onLoginStatusChange(isLogin);
        // Both steps run again because visibility and the loaded goods depend on login state;
        // initData also replaces both adapters.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        // Each call replaces the previous adapters. Only the category adapter gets this fragment
        // as listener, so only its taps reach onOpenCategory.
        mHeadGoodsAdapter = new HomeGoodsDataAdapter(mContext);
        mHeadGoodsAdapter.setSpecialGoods(true);
        mHeadGoodsGridView.setAdapter(mHeadGoodsAdapter);

        mGoodsDataAdapter = new HomeGoodsDataAdapter(mContext);
        mGoodsDataAdapter.setListener(this);
        mCategoryGridView.setAdapter(mGoodsDataAdapter);

        mPresenter.loadHomeGoodsData();
    }

    @Override
    public void onClick(View view) {
        if (view == mGetMoneyButton) {
            ReceiveMoneyActivity.open(mActivity);
        } else if (view == mSendOfferOrderButton) {
            CategoryListActivity.open(mContext);
        } else if (view == mNewsMoreView) {
            NewsListActivity.open(mContext);
        }
    }

    @Override
    public void initHomeGoodsData(HomeGoodsDataBean data) {
        // A null reply passes null lists to both adapters.
        List headDatas = (data == null ? null : data.getHeadShowGoods());
        mHeadGoodsAdapter.initDatas(headDatas);
        mHeadGoodsAdapter.handleSpecialGoodsDisplay(mHeadGoodsGridView);

        List categoryDatas = (data != null ? data.getHomeShowGoods() : null);
        mGoodsDataAdapter.initDatas(categoryDatas);

        final NewsDataBean newsDataBean = (data == null ? null : data.getNewsData());
        // The news row is hidden when there is no news or its title is empty; otherwise tapping
        // the title opens the article in WebBrowserActivity.
        if (newsDataBean == null || TextUtils.isEmpty(newsDataBean.getTitle())) {
            mNewsContentView.setVisibility(View.GONE);
        } else {
            mNewsContentView.setVisibility(View.VISIBLE);
            mNewsTitleView.setText(newsDataBean.getTitle());
            mNewsTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBrowserActivity.open(mContext, newsDataBean.getArticleUrl(), newsDataBean.getTitle());
                }
            });
        }
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        // Runs after success and failure alike, so a failed load also ends the pull animation.
        super.onRequestFinish(requestType, isSuccess);

        if (mRefreshListView != null) {
            mRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Re-applies the special goods layout whenever the tab becomes visible again, but only
        // once the content view exists.
        if (mContentView != null && !hidden) {
            mHeadGoodsAdapter.handleSpecialGoodsDisplay(mHeadGoodsGridView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeGoodsChangeEvent event) {
        // Reloads the goods into the existing adapters without recreating them.
        mPresenter.loadHomeGoodsData();
    }

    @Override
    public void onOpenCategory(String  categoryid) {
        // Category taps from mGoodsDataAdapter open CategoryListActivity with that category id.
        CategoryListActivity.open(mContext,categoryid);
    }
}
