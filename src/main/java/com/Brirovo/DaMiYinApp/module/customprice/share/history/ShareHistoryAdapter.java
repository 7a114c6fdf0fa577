/*
 * Shows one row per share record. The base adapter inflates share_history_item_view for each
 * holder and calls onBindViewHolder with the row's CustomPriceOrderDataBean. Binding writes the
 * customer, supplier, price, status text and creation time into the five TextViews that BindView
 * ties to that layout's ids.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

/**
 * 分享记录列表
 */
public class ShareHistoryAdapter extends BaseListAdapter<CustomPriceOrderDataBean, ShareHistoryAdapter.ViewHolder> {

    public ShareHistoryAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.share_history_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable CustomPriceOrderDataBean data, int position) {
        // A null item is skipped, so none of the row's fields are written for it.
        if (data == null) return;
        holder.mCustomerView.setText(data.getCustomerName());
        holder.mSupplierView.setText(data.getSupplierName());
        // Only the price goes through ConvertUtil.addMoneyCharacter before display; the other
        // fields are shown as the bean returns them.
        holder.mPriceView.setText(ConvertUtil.addMoneyCharacter(data.getCustomerPrice()));
        holder.mStatusView.setText(data.getStatusText());
        holder.mTimeView.setText(data.getCreateTime());
    }

    /**
     * Each private field is tied by BindView to a view id, so every id used here must exist in
     * share_history_item_view.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.share_history_item_customer)
        private TextView mCustomerView;
        @BindView(R.id.share_history_item_supplier)
        private TextView mSupplierView;
        @BindView(R.id.share_history_item_price)
        private TextView mPriceView;
        @BindView(R.id.share_history_item_status)
        private TextView mStatusView;
        @BindView(R.id.share_history_item_time)
        private TextView mTimeView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
