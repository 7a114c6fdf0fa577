/*
 * Hosts two OrderListFragment children behind a sale tab and a purchase tab, showing one at a time
 * inside R.id.content11. A tab click restyles both tabs, records the search type, and calls
 * handleTabClick. handleTabClick creates each child on first use; later it hides both and shows
 * the chosen one. The user's role from UserSharedPref sets the tab labels, how the sale child is
 * configured and which search screen opens. initView starts on the sale tab and runs again when
 * login status turns on.
 */
package com.Brirovo.DaMiYinApp.module.order.list.supplier;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseProFragment;
import com.Brirovo.DaMiYinApp.module.order.list.OrderListFragment;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

@BindEventBus
public class SupplierOrderListFragment extends BaseProFragment {

    @BindView(R.id.lin_purchase)
    private LinearLayout mPurchaseTabView;

    @BindView(R.id.lin_sale)
    private LinearLayout mSaleTabView;

    @BindView(R.id.tv_purchase)
    private TextView mPurchaseTabTextView;

    @BindView(R.id.tv_sale)
    private TextView mSaleTabTextView;

    @BindView(R.id.tv_search)
    private TextView mSearchButton;

    @BindView(R.id.view02)
    private View mPurchaseTabBottomLine;

    @BindView(R.id.view01)
    private View mSaleTabBottomLine;

    private OrderListFragment mOrderListFragment;

    private OrderListFragment mSaleOrderListFragment;

    /**
     * Search type passed to the supplier search: "5" while the sale tab is active, "4" after the
     * purchase tab is chosen. It starts at "5" because the screen opens on the sale tab.
     */
    private String mSearchType = "5";

    /**
     * Order type for the salesman search. handleTabClick sets it only for salesmen, "0" for tab 0
     * and "1" for tab 1, matching the value given to the child it shows.
     */
    private String mSalesmanOrderType = "0";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_supplier_order;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView()  {
        mSaleTabView.setOnClickListener(this);
        mPurchaseTabView.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);

        // The active tab is disabled so clicking it again does nothing, and it gets white text and
        // a visible bottom line. The other tab stays enabled in red_light with its line invisible.
        // onClick repeats this swap for each tab.
        mSaleTabView.setEnabled(false);
        mSaleTabTextView.setTextColor(getResources().getColor(R.color.white));
        mSaleTabBottomLine.setVisibility(View.VISIBLE);
        mPurchaseTabView.setEnabled(true);
        mPurchaseTabTextView.setTextColor(getResources().getColor(R.color.red_light));
        mPurchaseTabBottomLine.setVisibility(View.INVISIBLE);

        if (UserSharedPref.getInstance().isSalesman()) {
            mSaleTabTextView.setText("制单订单");
            mPurchaseTabTextView.setText("客户订单");
        } else {
            mSaleTabTextView.setText("销售");
            mPurchaseTabTextView.setText("采购");
        }

        // Shows the sale child; if it already exists this only hides both children and shows it,
        // so rerunning initView creates no new children.
        handleTabClick(0);
        // The search button is visible only while AppParams.IS_LOGIN is true, which is why
        // onLoginStatusChange reruns initView.
        mSearchButton.setVisibility(AppParams.IS_LOGIN ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onLoginStatusChange(boolean isLogin) {
        super.onLoginStatusChange(isLogin);
        // Only a change to logged in reruns initView; on logout this method does nothing beyond
        // the base call.
        if (isLogin) {
            initView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_purchase:
                mSearchType = "4";
                mPurchaseTabView.setEnabled(false);
                mPurchaseTabTextView.setTextColor(getResources().getColor(R.color.white));
                mPurchaseTabBottomLine.setVisibility(View.VISIBLE);
                mSaleTabView.setEnabled(true);
                mSaleTabTextView.setTextColor(getResources().getColor(R.color.red_light));
                mSaleTabBottomLine.setVisibility(View.INVISIBLE);
                handleTabClick(1);
                break;
            case R.id.lin_sale:
                mSearchType = "5";
                mSaleTabView.setEnabled(false);
                mSaleTabTextView.setTextColor(getResources().getColor(R.color.white));
                mSaleTabBottomLine.setVisibility(View.VISIBLE);
                mPurchaseTabView.setEnabled(true);
                mPurchaseTabTextView.setTextColor(getResources().getColor(R.color.red_light));
                mPurchaseTabBottomLine.setVisibility(View.INVISIBLE);
                handleTabClick(0);
                break;
            case R.id.tv_search:
                // Salesmen search by the order type of the current tab; every other role searches
                // by mSearchType.
                if (UserSharedPref.getInstance().isSalesman()) {
                    ClientManagement1Activity.openSalesmanSearch(mActivity, mSalesmanOrderType);
                } else {
                    ClientManagement1Activity.openSupplierSearch(mActivity, mSearchType);
                }
                break;
        }
    }

    public void handleTabClick(int index) {
        // All changes go into one transaction, so hiding the old child and showing or adding the
        // new one apply together.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        hideFragments(ft);
        switch (index) {
            case 0:
                if (UserSharedPref.getInstance().isSalesman()) {
                    mSalesmanOrderType = "0";
                }

                // The role is checked only when the child is first created, and later calls reuse
                // the same configured instance. A salesman gets order type "0", a supplier gets
                // supplier-sale mode, and any other role gets broker-sale mode.
                if (mSaleOrderListFragment == null) {
                    mSaleOrderListFragment = new OrderListFragment();
                    if (UserSharedPref.getInstance().isSalesman()) {
                        mSaleOrderListFragment.setSalesmanOrderType("0");
                    } else if (UserSharedPref.getInstance().isSupplier()) {
                        mSaleOrderListFragment.setSupplierSale(true);
                    } else {
                        mSaleOrderListFragment.setBrokerSale(true);
                    }
                    ft.add(R.id.content11, mSaleOrderListFragment, "orderDetailed2Fragment");
                } else {
                    ft.show(mSaleOrderListFragment);
                }
                break;
            case 1:
                if (UserSharedPref.getInstance().isSalesman()) {
                    mSalesmanOrderType = "1";
                }

                // Only salesmen configure the purchase child; other roles get an OrderListFragment
                // with its defaults.
                if (mOrderListFragment == null) {
                    mOrderListFragment = new OrderListFragment();
                    if (UserSharedPref.getInstance().isSalesman()) {
                        mOrderListFragment.setSalesmanOrderType("1");
                    }
                    ft.add(R.id.content11, mOrderListFragment, "orderDetailed1Frament");
                } else {
                    ft.show(mOrderListFragment);
                }
                break;
        }

        // commitAllowingStateLoss does not throw when the host's state is already saved. The
        // change may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides whichever children exist so that only the one shown afterwards is visible. Null
     * children are skipped because they are created lazily.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mSaleOrderListFragment != null) {
            ft.hide(mSaleOrderListFragment);
        }
        if (mOrderListFragment != null) {
            ft.hide(mOrderListFragment);
        }
    }

    /**
     * Passes visibility down to the children: each counts as hidden if this fragment is hidden or
     * the child itself was hidden by a tab switch. For example, with this fragment shown and the
     * purchase tab active, the sale child gets true and the purchase child gets false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(mSaleOrderListFragment != null) {
            mSaleOrderListFragment.onHiddenChanged(hidden || mSaleOrderListFragment.isHidden());
        }
        if(mOrderListFragment != null) {
            mOrderListFragment.onHiddenChanged(hidden || mOrderListFragment.isHidden());
        }
    }
}
