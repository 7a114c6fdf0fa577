/*
 * Shows two child order lists behind a two-tab header, one for sale orders and one for purchase
 * orders, plus a search link. initView wires the header and selects the sale tab. Each tab click
 * restyles the header, records a type code and calls onItemClick. onItemClick hides every child
 * fragment already created, then adds or shows the one for that tab inside R.id.content11. The
 * search link opens ClientManagement1Activity with the current type code.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.OrderDetailed1Activity;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.lzy.okgo.model.Response;

/**
 * 已废弃⚠️⚠️⚠️
 * 已废弃⚠️⚠️⚠️
 * 已废弃⚠️⚠️⚠️
 */
@Deprecated
public class SupplierOrderFragment extends BaseFragment implements View.OnClickListener, FreshImg1CallBack, OkhttpBack {
    private TextView tv_sale;// 销售订单
    private TextView tv_purchase;// 采购订单
    private View view01;
    private View view02;
    /**
     * Reassigned on every onItemClick call, because a FragmentTransaction can be committed only
     * once and the previous one has already been committed.
     */
    public FragmentTransaction transaction;
    /**
     * Created lazily by onItemClick(1) and kept afterwards. It is hidden rather than removed, so
     * it keeps its state across tab switches.
     */
    private OrderDetailed1Activity orderDetailed1Frament;
    /**
     * Created lazily by onItemClick(0), the sale tab, and kept the same way as the purchase child.
     */
    private OrderDetailed2Fragment orderDetailed2Fragment;
    private LinearLayout lin_sale;// 销售订单
    private LinearLayout lin_purchase;// 采购订单
    private TextView tv_search;
    /**
     * Type code handed to ClientManagement1Activity: "5" while the sale tab is selected and "4"
     * for the purchase tab. It starts at "5" to match the sale tab that initView selects.
     */
    private String type = "5";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a later onCreateView returns the same tree
        // instead of inflating again. initView still runs each time, rebinding listeners and
        // reselecting the sale tab.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_supplier_order, container, false);
        }

        initView();
        return view;
    }

    private void initView() {
        lin_sale = (LinearLayout) view.findViewById(R.id.lin_sale);
        lin_purchase = (LinearLayout) view.findViewById(R.id.lin_purchase);
        view01 = view.findViewById(R.id.view01);
        view02 = view.findViewById(R.id.view02);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_purchase = (TextView) view.findViewById(R.id.tv_purchase);
        tv_sale = (TextView) view.findViewById(R.id.tv_sale);
        lin_sale.setOnClickListener(this);
        lin_purchase.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        // The selected tab is disabled, so tapping it again does not rerun the switch. Its label
        // takes R.color.button and its underline view is shown, while the other tab gets the black
        // label and an invisible underline.
        lin_sale.setEnabled(false);
        tv_sale.setTextColor(getResources().getColor(R.color.button));
        view01.setVisibility(View.VISIBLE);

        lin_purchase.setEnabled(true);
        tv_purchase.setTextColor(getResources().getColor(R.color.black));
        view02.setVisibility(View.INVISIBLE);
        // Shows the sale list at start, matching the initial type of "5".
        onItemClick(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_sale:// 销售订单
                type = "5";
                lin_sale.setEnabled(false);
                tv_sale.setTextColor(getResources().getColor(R.color.button));
                view01.setVisibility(View.VISIBLE);

                lin_purchase.setEnabled(true);
                tv_purchase.setTextColor(getResources().getColor(R.color.black));
                view02.setVisibility(View.INVISIBLE);
                onItemClick(0);
                break;
            case R.id.lin_purchase:// 采购订单
                type = "4";
                lin_purchase.setEnabled(false);
                tv_purchase.setTextColor(getResources().getColor(R.color.button));
                view02.setVisibility(View.VISIBLE);

                lin_sale.setEnabled(true);
                tv_sale.setTextColor(getResources().getColor(R.color.black));
                view01.setVisibility(View.INVISIBLE);
                onItemClick(1);
                break;
            case R.id.tv_search:
                // Carries the current type code, "5" or "4", as the "type" extra.
                Intent back_intent = new Intent(context, ClientManagement1Activity.class);
                back_intent.putExtra("type", type);
                startActivity(back_intent);
                break;
        }
    }

    public void onItemClick(int pos) {
        // A fresh transaction for each switch; the fade transition applies to the hide and show
        // steps below.
        transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Hiding first leaves at most one of the two children visible after the commit, whichever
        // ones exist.
        hideFragments(transaction);
        switch (pos) {
            case 0:
                // The first visit adds the fragment under a tag, and later visits only show it, so
                // its views and data survive tab switches.
                if (orderDetailed2Fragment == null) {
                    orderDetailed2Fragment = new OrderDetailed2Fragment();
                    transaction.add(R.id.content11, orderDetailed2Fragment,
                            "orderDetailed2Fragment");
                } else {
                    transaction.show(orderDetailed2Fragment);
                }
                break;
            case 1:
                if (orderDetailed1Frament == null) {
                    orderDetailed1Frament = new OrderDetailed1Activity();
                    transaction.add(R.id.content11, orderDetailed1Frament,
                            "orderDetailed1Frament");
                } else {
                    transaction.show(orderDetailed1Frament);
                }

                break;
        }
        // commitAllowingStateLoss does not throw if the host state has already been saved, but the
        // switch can be lost if the host is later restored from that saved state.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Either child is still null if its tab has never been opened.
        if (orderDetailed2Fragment != null) {
            transaction.hide(orderDetailed2Fragment);
        }
        if (orderDetailed1Frament != null) {
            transaction.hide(orderDetailed1Frament);
        }
    }

    @Override
    public void previewImg(int imgposition) {

    }

    @Override
    public void updateGvImgShow(int imgcount) {

    }

    @Override
    public void openGallery(int requestcode) {

    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {

    }

    @Override
    public void onError(int requestCode, Response<String> response) {

    }
}
