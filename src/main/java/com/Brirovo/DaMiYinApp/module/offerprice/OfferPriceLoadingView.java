/*
 * Title-less dialog that cannot be cancelled and shows a quote-in-progress text with an optional
 * supplier count. The count can be set before or after the view is created: the setter and
 * onCreateView both call the same update, which does nothing until the text view exists. With no
 * count it shows a general quoting text.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;

/**
 * 报价时的等待框：显示匹配到的供应商数量
 */
public class OfferPriceLoadingView extends DialogFragment {

    private TextView mNumberView;
    private String mOfferPriceNum;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public OfferPriceLoadingView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches cannot close it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // getDialog() is null when the fragment is not shown as a dialog, hence the check.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.offer_price_loading_view, container, false);
        mNumberView = (TextView) view.findViewById(R.id.offer_price_loading_number);
        // Applies a count that was set before the view existed.
        updateNumberView();
        return view;
    }

    /**
     * The parameter screen dismisses the view after every quote, also when it was not shown (a plain
     * quote shows no loading view): then there is nothing to dismiss.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    /** 供应商数量 */
    public void setOfficePriceNum(String offerPriceNum) {
        mOfferPriceNum = offerPriceNum;
        updateNumberView();
    }

    private void updateNumberView() {
        // Before inflation the count is only stored; onCreateView shows it later.
        if (mNumberView == null) return;
        if (mOfferPriceNum == null) {
            mNumberView.setText("正在为您报价…");
        } else {
            // For example, a count of "5" is shown inside the supplier-matching text.
            mNumberView.setText("正在为您匹配" + mOfferPriceNum + "家供应商…");
        }
    }
}
