/*
 * Shows the order list screen in one of three forms chosen by its flags: a supplier's sale orders,
 * a quality broker's sale orders, or the default order list, optionally filtered by a salesman
 * order type. Callers set the flags before the view is built; initView then builds the tabs and
 * initData picks the adapter, and both run again after login. Tab clicks, pull-to-refresh, search
 * and event bus messages all end in loadInitData or loadMoreData, which call the presenter. The
 * presenter answers through initOrderListData, initMoreOrderListData and onRequestFinish, while
 * adapter row buttons call back here for payment, cancel, receipt, shipment and rice gold changes.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseSearchFragment;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.supplier.sale.SupplierSaleOrderAdapter;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView2;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class OrderListFragment extends BaseSearchFragment<OrderListPresenter>
        implements RePayment, CommonTabView.OnTabClickListener, OrderListContract.IView, FreshImg1CallBack {
    @BindView(R.id.fragment_order_list_tab_view)
    private CommonTabView mTabView;
    @BindView(R.id.lv_trade_details)
    private PullToRefreshListView mOrderListView;
    private OrderListAdapter mOrderListAdapter;

    private boolean isSalesman;//是否为业务员角色
    private boolean isSupplier;//是否是供应商

    //供应商销售订单列表适配器
    private SupplierSaleOrderAdapter mSupplierSaleOrderAdapter;
    //是否是供应商角色进入该列表，默认false
    private boolean isSupplierSale;

    /**
     * 是否为优质经纪人销售订单列表，默认false
     */
    private boolean isBrokerSale;
    @BindView(R.id.common_toolbar_content_view_bottom_line)
    private View mToolbarBottomLine;
    //订单列表加载类型
    private String mLoadType = IOrderListLoadType.All;
    //业务员订单列表类型（全部，待付款，待发货，待收货，完成）
    private String mSalesmanOrderType = IOrderListLoadType.All;
    private AlertView2 mAlertView2;
    private AlertView mAlertView;

    /**
     * Must be called before initView and initData run, because both read this flag to pick tabs,
     * adapter and request; onLoginStatusChange later keeps it only if the user is a supplier.
     */
    public void setSupplierSale(boolean supplierSale) {
        isSupplierSale = supplierSale;
    }

    /**
     * Same timing as setSupplierSale; if both flags are set, the supplier sale form wins, because
     * every branch checks isSupplierSale first.
     */
    public void setBrokerSale(boolean brokerSale) {
        isBrokerSale = brokerSale;
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected void initView() {
        // Role flags are read here and reused by the load and callback methods; initView runs
        // again after login, so they are refreshed then.
        isSalesman = UserSharedPref.getInstance().isSalesman();
        isSupplier = UserSharedPref.getInstance().isSupplier();

        setHeadTitle(R.string.order_list_title);
        hideBackButton();

        //如果为供应商角色，则不显示进入搜索的toolbar
        if (isSupplier || isSalesman || UserSharedPref.getInstance().isQualityBroker() || !AppParams.IS_LOGIN) {
            // The search toolbar stays hidden for suppliers, salesmen, quality brokers and guests;
            // only other logged-in users get the colored toolbar and the tab bottom line.
            hideToolbar();
            mTabView.setNeedBottomLine(false);
        } else {
            showToolbar();
            setToolbarBgColor(R.color.button);
            setToolbarTitleColor(R.color.white);
            mTabView.setNeedBottomLine(true);
        }

        // Tabs are reset and re-added on every initView call, and their order is what onTabClick's
        // position mapping relies on: four tabs for supplier sale, four for broker sale, five for
        // the default list.
        mTabView.resetTab();
        if (isSupplierSale) {
            mTabView.addTab(R.string.order_list_tab_all, true);
            mTabView.addTab(R.string.order_list_tab_wait_send);
            mTabView.addTab(R.string.order_list_tab_send_finish);
            mTabView.addTab(R.string.order_list_tab_finish);
        } else if (isBrokerSale) {//优质经纪人
            mTabView.addTab(R.string.order_list_tab_all, true);
            mTabView.addTab(R.string.order_list_tab_wait_pay);
            mTabView.addTab(R.string.order_list_tab_finish);
            mTabView.addTab(R.string.order_list_tab_cancel);
        } else {
            mTabView.addTab(R.string.order_list_tab_all, true);
            mTabView.addTab(R.string.order_list_tab_wait_pay);
            mTabView.addTab(R.string.order_list_tab_wait_send);
            mTabView.addTab(R.string.order_list_tab_wait_receive);
            mTabView.addTab(R.string.order_list_tab_finish);
        }
        mTabView.setTabClickListener(this);

        // BOTH lets pull-down reload the first page and pull-up load the next page.
        mOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
        mOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadInitData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });

        initEmptyDataMessage();

        handleLoginGuideDisplay();
    }

    /**
     * Uncertified suppliers on the sale list get a fixed explanation instead of the generic empty
     * message, for both the normal and the search-result empty views. It is re-run before each
     * load and when the fragment is shown again, so the text follows the current certification
     * status.
     */
    private void initEmptyDataMessage() {
        if (isSupplierSale && !UserSharedPref.getInstance().isAcStatusPass()) {
            setEmptyDataMessage("您尚未认证，无法获取相关订单");
            setSearchResultEmptyMessage("您尚未认证，无法获取相关订单");
        } else {
            setEmptyDataMessage(R.string.search_empty_data_message);
            setSearchResultEmptyMessage(R.string.search_empty_data_message);
        }
    }

    @Override
    public void onLoginStatusChange(boolean isLoggedIn) {
        super.onLoginStatusChange(isLoggedIn);

        updateToolbarMenu();

        if (isLoggedIn) {
            // After login, each sale flag survives only if the user actually has that role; then
            // the tabs, adapter and first page are rebuilt.
            isSupplierSale = isSupplierSale && UserSharedPref.getInstance().isSupplier();
            isBrokerSale = isBrokerSale && UserSharedPref.getInstance().isQualityBroker();
            initView();
            initData();
        }
    }

    @Override
    protected void initData() {
        initEmptyDataMessage();
        if (isSupplierSale) {//供应商进入该页面，则显示的是销售订单
            // Only one adapter is created per call, and the fragment registers itself as that
            // adapter's row callback, so the later getItem lookups must use the matching adapter.
            mSupplierSaleOrderAdapter = new SupplierSaleOrderAdapter(mContext);
            mOrderListView.setAdapter(mSupplierSaleOrderAdapter);
            mSupplierSaleOrderAdapter.setImgShowFresh(this);
        } else {//默认订单
            mOrderListAdapter = new OrderListAdapter(mContext);
            mOrderListView.setAdapter(mOrderListAdapter);
            mOrderListAdapter.setBrokerSale(isBrokerSale);
            mOrderListAdapter.setListener(this);
        }

        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row in click positions, so one is
                // subtracted to get the adapter index; the first order arrives as position 1 and
                // is looked up as item 0.
                if (isSupplierSale) {
                    previewImg(position - 1);
                } else {
                    onViewTheDetails(position - 1);
                }
            }
        });

        // In search mode nothing loads until the user submits a search through
        // onSearchButtonClick; the empty view shows until then.
        if (isSearchView()) {
            handleEmptyView(true);
        } else {
            loadInitData();
        }
    }

    @Override
    public int onCreateToolbarMenu() {
        // Guests get 0 here instead of the parent's menu.
        if (!AppParams.IS_LOGIN) {
            return 0;
        }
        return super.onCreateToolbarMenu();
    }

    @Override
    protected void goToSearch() {
        if (!AppParams.IS_LOGIN) {
            LoginActivity.open(getContext(), true);
            return;
        }
        // Opened with request code 1; onActivityResult reloads the list when that screen returns
        // result 1.
        Intent intent = new Intent(mContext, ClientManagement1Activity.class);
        intent.putExtra("type", "4");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onTabClick(int position) {
        // Maps the tab position to a load type code according to the tab set built in initView.
        // For example, position 2 gives "1" on the default list (wait send), "2" on the supplier
        // list (sent tab) and "3" on the broker list (finish). Position 4 exists only on the
        // five-tab default list.
        switch (position) {
            case 0://全部
                mLoadType = "0";
                break;
            case 1:
                mLoadType = "4";
                if (isSupplierSale) {//待发货
                    mLoadType = "1";
                }
                break;
            case 2:
                mLoadType = "1";
                if (isSupplierSale) {//发货完成
                    mLoadType = "2";
                } else if (isBrokerSale) {//完成
                    mLoadType = "3";
                }
                break;
            case 3:
                mLoadType = "2";
                if (isSupplierSale) {//完成
                    mLoadType = "3";
                } else if (isBrokerSale) {//取消
                    mLoadType = "5";
                }
                break;
            case 4:
                mLoadType = "3";
                break;
        }
        // Every tab change reloads from the first page with the new type and keeps the current
        // search key.
        loadInitData();
    }

    /**
     * Starts the first-page request for the current tab, search key and list kind. Guests return
     * at once. Uncertified suppliers send no request: the spinner is stopped and the empty view
     * shown directly. On the default list the salesman order type is sent only for salesmen;
     * everyone else sends an empty string.
     */
    private void loadInitData() {
        //游客没有订单列表
        if (!AppParams.IS_LOGIN) {
            return;
        }
        initEmptyDataMessage();
        if (isSupplierSale) {
            if (!UserSharedPref.getInstance().isAcStatusPass()) {
                mOrderListView.onRefreshComplete();
                handleEmptyView(true);
                return;
            }
            mPresenter.getSaleOrderListData(mLoadType, mSearchKey);
        } else {
            mPresenter.getOrderListData(mLoadType, isSalesman ? mSalesmanOrderType : "",
                    mSearchKey, isBrokerSale);
        }
    }

    /**
     * Routes the same way as loadInitData but asks for the next page, which arrives through
     * initMoreOrderListData.
     */
    private void loadMoreData() {
        initEmptyDataMessage();
        if (isSupplierSale) {
            if (!UserSharedPref.getInstance().isAcStatusPass()) {
                mOrderListView.onRefreshComplete();
                handleEmptyView(true);
                return;
            }
            mPresenter.loadSaleMoreOrderListData(mLoadType, mSearchKey);
        } else {
            mPresenter.loadMoreOrderListData(mLoadType, isSalesman ? mSalesmanOrderType : "",
                    mSearchKey, isBrokerSale);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mContentView is null until the view exists. When the application's walk flag is set, one
        // reload happens and the flag is cleared, so later resumes do not reload again.
        if (null != mContentView) {
            if (MyApplication.getApplication().getWalk()) {
                loadInitData();
                MyApplication.getApplication().setWalk(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the empty message each time the fragment becomes visible again.
        if (false == hidden) {
            initEmptyDataMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is used by the payment and detail screens and 1 by the search screen.
        // Code 0 reloads on result 200 or 1, code 1 on result 1 and code 2 on result 200; any
        // other result leaves the list as it is.
        switch (requestCode) {
            case 0:
                if (resultCode == 200) {
                    loadInitData();
                }
                if (resultCode == 1) {
                    loadInitData();
                }
                break;
            case 1:
                if (resultCode == 1) {
                    loadInitData();
                }
                break;
            case 2:
                if (resultCode == 200) {
                    loadInitData();
                }
                break;
        }
    }

    @Override
    public void onRePayment(int position) {
        // The position indexes the default order adapter; if no item is found, the call ends
        // without doing anything.
        OrderInfoBean item = mOrderListAdapter.getItem(position);
        if (item == null) {
            return;
        }

        String ordersn = item.getOrderSn();
        String orderid = item.getOrderId();

        // Request code 0, so a returned 200 or 1 from payment reloads the list.
        Intent intentPayment = new Intent(mContext, SettlementCenterActivity.class);
        intentPayment.putExtra("ordersn", ordersn);
        intentPayment.putExtra("orderid", orderid);
        intentPayment.putExtra("mComeFrom", "orderlist");//跳转支付成功页面的标志
        startActivityForResult(intentPayment, 0);
    }

    @Override
    public void onCancel(int position) {
        OrderInfoBean item = mOrderListAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // orderid is final because the dialog's click listener reads it later; the request runs
        // only on OK, and its success reloads the list through onRequestFinish.
        final String orderid = item.getOrderId();
        String ordersn = item.getOrderSn();
        if (isSalesman) {//如果为业务员的订单列表进入，则订单按钮为取消
            new CommonDialog.Builder(getFragmentManager())
                    .setTitle(getString(R.string.cancel_order))
                    .setMessage(getString(R.string.order_number) + ordersn)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.cancelOrder(orderid);
                        }
                    })
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .show();
        } else {//其它情况的订单列表进入，则显示“确认收货”
            new CommonDialog.Builder(getFragmentManager())
                    .setTitle(getString(R.string.confirm_receipt))
                    .setMessage(getString(R.string.order_number) + ordersn)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.confirmReceiptOrder(orderid);
                        }
                    })
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .show();
        }

    }

    @Override
    public void onViewTheDetails(int position) {
        OrderInfoBean item = mOrderListAdapter.getItem(position);
        if (item == null) {
            return;
        }

        String orderid = item.getOrderId();
        String shippingstatus = item.getShippingStatus();
        if (isBrokerSale) {//优质经纪人销售订单进入订单详情
            OrderDetailsActivity.openBrokerSale(mContext, orderid);
        } else {
            // The detail screen gets the order id, the shipping status and the status text the
            // adapter derives from it; salesmen also pass their order type. Request code 0 means a
            // returned 200 or 1 reloads the list.
            Intent intentOrderDetail = new Intent(mContext, OrderDetailsActivity.class);
            intentOrderDetail.putExtra("orderid", orderid);
            intentOrderDetail.putExtra("shippingstatus", shippingstatus);
            intentOrderDetail.putExtra("orderstatus", mOrderListAdapter.getOrderStatusString(shippingstatus));
            if (isSalesman) {
                intentOrderDetail.putExtra("salesman_order_type", mSalesmanOrderType);
            }
            startActivityForResult(intentOrderDetail, 0);
            LogUtil.Error("Test", "充值记录0001=");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        loadInitData();
    }

    @Override
    public void initOrderListData(List<OrderInfoBean> list) {
        // Replaces the active adapter's data. For an empty list the spinner is stopped here and
        // the empty view shown; for a non-empty list, onRequestFinish ends the spinner.
        if (isSupplierSale) {
            mSupplierSaleOrderAdapter.initDatas(list);
        } else {
            mOrderListAdapter.initDatas(list);
        }

        if (ArrayUtil.isEmpty(list)) {
            mOrderListView.onRefreshComplete();
            handleEmptyView(true);
        } else {
            handleEmptyView(false);
        }
    }

    @Override
    public void initMoreOrderListData(List<OrderInfoBean> list) {
        // Appends the page to whichever adapter initData made active.
        if (isSupplierSale) {
            mSupplierSaleOrderAdapter.addDatas(list);
        } else {
            mOrderListAdapter.addDatas(list);
        }
    }

    /**
     * 打开订单详情
     *
     * @param position item 索引
     */
    @Override
    public void previewImg(final int position) {

        // Opens order detail from a supplier sale row: pickup orders use the broker-sale detail
        // screen, the rest use the supplier detail screen with request code 0.
        OrderInfoBean item = mSupplierSaleOrderAdapter.getItem(position);
        if (item == null) {
            return;
        }

        String orderid = item.getOrderId();
        if (item.isPickup()) {
            OrderDetailsActivity.openBrokerSale(mContext, orderid);
        } else {
            Intent intent = new Intent(mContext, SupplierOrderDetailActivity.class);
            intent.putExtra("orderid", orderid);
            startActivityForResult(intent, 0);
        }


    }

    @Override
    public void updateGvImgShow(int position) {

        // Asks for confirmation before shipping; on OK the order number goes to sendGoods, and a
        // successful send reloads the list.
        OrderInfoBean item = mSupplierSaleOrderAdapter.getItem(position);
        if (item == null) {
            return;
        }

        final String ordersn = item.getOrderSn();
        new CommonDialog.Builder(getFragmentManager())
                .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                .setMessage(getString(R.string.confirm_shipment))
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mPresenter.sendGoods(ordersn);
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                .show();
    }

    /**
     * 交易记录_米粒修改
     */
    @Override
    public void openGallery(int position) {

        OrderInfoBean item = mSupplierSaleOrderAdapter.getItem(position);
        if (item == null) {
            return;
        }
        final String ordersn = item.getOrderSn();
        String mayChangeRiceGold = item.getMayChangeRiceGold();

        // The dialog shows the order number and the changeable rice gold amount. Button 0 closes
        // it; button 1 passes the order number as the id argument, together with the value read
        // back from the dialog. The dialog is kept in a field so the click listener can reach it.
        mAlertView2 = new AlertView2(ordersn, mayChangeRiceGold,null, new String[]{"取消","立即兑换"},
                null, mContext, AlertView2.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    mAlertView2.dismiss();
                } else if(position == 1) {
                    mPresenter.changeRiceGold(ordersn, mAlertView2.getInAnimation1());
                }
            }
        });
        mAlertView2.setMarginBottom(200);
        mAlertView2.show();

    }

    @Override
    public void onRequestFinish(int requestType, boolean success) {
        super.onRequestFinish(requestType, success);
        if (null != mOrderListView) {
            // The spinner is stopped through a posted Runnable rather than directly; the view may
            // be gone by the time it runs, hence the second null check.
            mOrderListView.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mOrderListView)
                        mOrderListView.onRefreshComplete();
                }
            });
        }

        // Only the mutating requests (confirm receipt, cancel, send goods, rice gold change)
        // reload the first page, and only on success; list loads must not reload here, or each
        // load would start another.
        switch (requestType) {
            case OrderListContract.RequestType.ConfirmReceiptOrder:
            case OrderListContract.RequestType.CancelOrder:
            case OrderListContract.RequestType.SendGoods:
            case OrderListContract.RequestType.ChangeRiceGold:
                if (success)
                    loadInitData();
                break;
        }
    }

    /**
     * Read only for salesmen, as the order type for list requests and for the detail screen; set
     * it before the first load for it to apply.
     */
    public void setSalesmanOrderType(String salesmanOrderType) {
        mSalesmanOrderType = salesmanOrderType;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void onSearchButtonClick() {
        loadInitData();
    }

    @Override
    protected void handlerSearchViewUI() {
        // Search mode hides the toolbar, the tabs and the toolbar bottom line, so the load type
        // stays at whatever tab was active.
        hideToolbar();
        mTabView.setNeedBottomLine(false);
        mTabView.setVisibility(View.GONE);
        mToolbarBottomLine.setVisibility(View.GONE);
    }
}
