/*
 * Shows the need orders in a pull-to-refresh list, filtered by a status tab and an optional search
 * key, and turns row actions into presenter calls. Every reload goes through the presenter with
 * the current mLoadType and mSearchKey, which tab clicks and the search button change. The
 * presenter answers through updateListView, onDataError, onBuyNowResult and OrderFailed. The
 * stored user type decides which row actions apply: "3" can change prices and confirm amounts, "5"
 * can buy, and others can cancel.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.InputBoxActivity;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.SpecfiedPrintingAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页第4个Tab：需求（议价）订单列表
 * 数据：{@link DiscussPriceOrderListPresenter}
 * 列表：{@link SpecfiedPrintingAdapter}
 * 详情：{@link DiscussPriceOrderDetailActivity}
 */
@BindEventBus
public class DiscussPriceOrderListFragment extends BaseMvpFragment<DiscussPriceOrderListPresenter> implements DiscussPriceOrderListContract.IView,
        CommonTabView.OnTabClickListener, SpecfiedPrintingAdapter.IDiscussPriceListener, FreshImg1CallBack {

    /** Tab 顺序对应的分类 */
    private static final String[] TAB_LOAD_TYPES = {DiscussPriceOrderListContract.LOAD_TYPE_ALL,
            DiscussPriceOrderListContract.LOAD_TYPE_DISCUSS_PRICE, DiscussPriceOrderListContract.LOAD_TYPE_UNCONFIRMED,
            DiscussPriceOrderListContract.LOAD_TYPE_CONFIRMED, DiscussPriceOrderListContract.LOAD_TYPE_SUBMITTED,
            DiscussPriceOrderListContract.LOAD_TYPE_CANCELED};
    /**
     * Kept the same length and order as TAB_LOAD_TYPES, because a tab's position indexes both
     * arrays.
     */
    private static final String[] TAB_NAMES = {"全部", "议价中", "未确认", "已确认", "已提交", "已取消"};

    private PullToRefreshListView mListView;
    private SpecfiedPrintingAdapter mAdapter;
    private CommonTabView mTabView;
    private EditText mSearchKeyView;
    /**
     * Starts as LOAD_TYPE_ALL, the type of tab 0.
     */
    private String mLoadType = DiscussPriceOrderListContract.LOAD_TYPE_ALL;
    /**
     * Null until the search button is pressed; after that it holds the trimmed box text, which
     * every later reload and pull reuses.
     */
    private String mSearchKey;
    private String mUserType;

    @Override
    protected DiscussPriceOrderListPresenter createPresenter() {
        return new DiscussPriceOrderListPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_discuss_price_order_list;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.discuss_price_order_title);
        hideBackButton();
        // Read once here, so the row actions follow the user type held when the view was built.
        mUserType = UserSharedPref.getInstance().getUserType();
        mTabView = (CommonTabView) mContentView.findViewById(R.id.discuss_price_order_list_tab_view);
        for (String tabName : TAB_NAMES) {
            mTabView.addTab(tabName);
        }
        mTabView.setTabClickListener(this);
        mSearchKeyView = (EditText) mContentView.findViewById(R.id.discuss_price_order_list_search_key);
        // The search button is handled by this fragment's onClick.
        mContentView.findViewById(R.id.discuss_price_order_list_search_button).setOnClickListener(this);
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.discuss_price_order_list_view);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down passes true and a pull up passes false. updateListView later
                // replaces the rows on true and appends them on false.
                mPresenter.loadOrderListData(mLoadType, true, mSearchKey);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadOrderListData(mLoadType, false, mSearchKey);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一行是下拉刷新的头部
                previewImg(position - 1);
            }
        });
        setEmptyDataMessage("暂无需求订单");
        handleLoginGuideDisplay();
    }

    @Override
    protected void initData() {
        // The adapter is built here, after initView has found mListView. This fragment takes the
        // adapter's row callbacks and its image refresh callback.
        mAdapter = new SpecfiedPrintingAdapter();
        mAdapter.setDiscussPriceListener(this);
        mAdapter.setImgShowFresh(this);
        mListView.setAdapter(mAdapter);
        // The first load uses the all type and no search key.
        refreshListData();
    }

    @Override
    public void refreshListData() {
        mPresenter.loadOrderListData(mLoadType, true, mSearchKey);
    }

    @Override
    public String getLoadType() {
        return mLoadType;
    }

    @Override
    public void updateListView(boolean isRefresh, @NonNull ArrayList<DiscussPriceOrderDataBean> datas) {
        // Any answer with data hides the empty view. A refresh replaces the rows, and a later page
        // is appended after them.
        handleEmptyView(false);
        if (isRefresh) {
            mAdapter.initData(datas);
        } else {
            mAdapter.addData(datas);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataError() {
        // The list is emptied before the empty view shows, so rows from an earlier load do not
        // stay on screen.
        mAdapter.initData(null);
        mAdapter.notifyDataSetChanged();
        handleEmptyView(true);
    }

    @Override
    public void onBuyNowResult(DiscussPriceOrderedServerResult result) {
        DiscussPriceOrderedDataBean orderedDataBean = result.getOrderList();
        // Without order data there is nothing to confirm, so no page opens.
        if (orderedDataBean == null) return;
        Intent intent = new Intent(mActivity, ConfirmOrderActivity.class);
        intent.putExtra("response", (Serializable) orderedDataBean);
        intent.putExtra("a_ids", (ArrayList) orderedDataBean.getA_ids());
        intent.putExtra("mComeFrom", "discussPrice");
        intent.putExtra("is_need_check_address", true);
        startActivity(intent);
    }

    @Override
    public void OrderFailed(final DiscussPriceOrderedDataBean data) {
        // With no supplier delivery date, the message uses the one-value prompt with just the
        // supplier price; otherwise the two-value prompt also names the date.
        String deliveryDate = data.getSupplierexpectday();
        String message = TextUtils.isEmpty(deliveryDate)
                ? String.format(getString(R.string.discuss_price_order_failure_prompt), data.getSupplierprice())
                : String.format(getString(R.string.discuss_price_order_failure_prompts), data.getSupplierprice(), deliveryDate);
        new CommonDialog.Builder(getFragmentManager())
                .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                .setMessage(message)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.submit_order), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming retries the purchase with the xqid and yjid that the failed
                        // order came back with.
                        mPresenter.buyNow(data.getXqid(), data.getYjid());
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining reloads the list so the rows show current data.
                        refreshListData();
                    }
                })
                .show();
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // The spinner stops after every request, failed or not; mListView is only set in initView,
        // which is why it is checked.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void onTabClick(int position) {
        // For example, tab 2 selects LOAD_TYPE_UNCONFIRMED and reloads from the start, keeping the
        // current search key.
        mLoadType = TAB_LOAD_TYPES[position];
        refreshListData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.discuss_price_order_list_search_button) {
            // A blank box stores an empty string, not null.
            mSearchKey = mSearchKeyView.getText().toString().trim();
            refreshListData();
        }
    }

    @Override
    public void onLoginStatusChange(boolean status) {
        super.onLoginStatusChange(status);
        // Only a login triggers a reload; a logout leaves the list as it is.
        if (status) {
            refreshListData();
        }
    }

    @Override
    protected void onActivityResultRefresh(Intent data) {
        super.onActivityResultRefresh(data);
        // Reloads whenever the base class reports a returning activity result.
        refreshListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        refreshListData();
    }

    /** 查看详情 */
    @Override
    public void previewImg(int position) {
        // Rows the adapter has no item for are ignored; a click on the header arrives here as -1.
        DiscussPriceOrderDataBean itemData = mAdapter.getItemData(position);
        if (itemData == null) return;
        DiscussPriceOrderDetailActivity.open(mActivity, itemData.getXqid(), false);
    }

    /** 取消需求（经纪人）/ 确认印刷金额（供应商） */
    @Override
    public void updateGvImgShow(int position) {
        final DiscussPriceOrderDataBean itemData = mAdapter.getItemData(position);
        if (itemData == null) return;
        // User type "3" confirms the printing amount with action 1; any other user cancels the
        // order with action 2.
        final boolean isSupplier = "3".equals(mUserType);
        new CommonDialog.Builder(getFragmentManager())
                .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                .setMessage(isSupplier ? "请确认需求订单的印刷金额" : "取消需求订单")
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.handleOrder(itemData.getXqid(), isSupplier ? 1 : 2);
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                .show();
    }

    /** 修改价格（供应商）/ 立即购买（经纪人） */
    @Override
    public void openGallery(int position) {
        DiscussPriceOrderDataBean itemData = mAdapter.getItemData(position);
        if (itemData == null) return;
        // A discuss order is bought with its yjid, and any other order with null. User types other
        // than "3" and "5" get no action.
        if ("3".equals(mUserType)) {
            Intent intent = new Intent(mActivity, InputBoxActivity.class);
            intent.putExtra("orderprice", itemData.getOrderprice());
            intent.putExtra("xqid", itemData.getXqid());
            startActivityForResult(intent, 0);
        } else if ("5".equals(mUserType)) {
            // The presenter hands its two arguments on as (xqid, yjid).
            mPresenter.buyNow(itemData.getXqid(), itemData.isDiscussOrder() ? itemData.getYjid() : null);
        }
    }

    @Override
    public void onDiscussPriceClick(final DiscussPriceOrderDataBean orderData) {
        // The dialog gets the user's price, expected day, maximum count and whether this is the
        // last round. Its answer is sent with the row's yjid under the keys userprice, usercont,
        // expectday and yjid.
        DiscussPriceDialog.show(getFragmentManager(), orderData.getUserprice(), orderData.getExpectday(),
                orderData.getMaxcount(), orderData.isLastDiscussPrice(), new DiscussPriceDialog.DiscussPriceDialogClickListener() {
                    @Override
                    public void onSubmitButtonClick(String userPrice, String userContent, String expectDay) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userprice", userPrice);
                        map.put("usercont", userContent);
                        map.put("expectday", expectDay);
                        map.put("yjid", orderData.getYjid());
                        mPresenter.submitDiscussPrice(map);
                    }
                });
    }

    @Override
    public void onSubmitOrderClick(final DiscussPriceOrderDataBean orderData) {
        // Only user type "3" may confirm; everyone else returns without a dialog.
        if (!"3".equals(mUserType)) return;
        new CommonDialog.Builder(getFragmentManager())
                .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                .setMessage(getString(R.string.supplier_discuss_price_ok_message))
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        // Only yjid is sent, through the same submitDiscussPrice call that a full
                        // counter-offer uses.
                        map.put("yjid", orderData.getYjid());
                        mPresenter.submitDiscussPrice(map);
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                .show();
    }

    @Override
    public void onReNegotiating(DiscussPriceOrderDataBean dataBean) {
        // Renegotiating reopens the parameter page with the whole row bean.
        OfferProductParametersActivity.open(mActivity, dataBean);
    }
}
