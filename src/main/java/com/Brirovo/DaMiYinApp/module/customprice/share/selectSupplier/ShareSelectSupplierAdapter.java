/*
 * Renders one list for three tabs: platform suppliers, the user's companies and the user's
 * customers. Two flags set from outside choose the fields each row shows and whether the modify
 * and delete buttons appear. Each setter redraws the whole list, so a tab switch takes effect at
 * once. Button taps report the row's bean to the listener set with setListener; with no listener,
 * taps do nothing.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;

/**
 * 平台供应商 / 我的公司 / 我的客户 列表
 */
public class ShareSelectSupplierAdapter extends BaseListAdapter<ShareSelectSupplierDataBean, ShareSelectSupplierAdapter.ViewHolder> {

    /**
     * Checked for null at tap time, so it can be set or replaced after the rows are bound.
     */
    private ShareSelectItemListener mListener;
    /** 是否是选择客户界面 */
    private boolean isCustomerView;
    /** 是否是平台供应商Tab */
    private boolean isSupplier;

    public ShareSelectSupplierAdapter(@NonNull Context context) {
        super(context);
    }

    public void setListener(ShareSelectItemListener listener) {
        mListener = listener;
    }

    /**
     * isCustomerView takes precedence when binding: while it is true, isSupplier affects neither
     * the row text nor the buttons.
     */
    public void setCustomerView(boolean customerView) {
        isCustomerView = customerView;
        notifyDataSetChanged();
    }

    public void setSupplier(boolean supplier) {
        isSupplier = supplier;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.share_select_supplier_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable final ShareSelectSupplierDataBean data, int position) {
        if (data == null) return;
        if (isCustomerView) {
            holder.mNameView.setText(data.getCustomerName());
            holder.mDescribeView.setText(data.getCustomerPhone());
            holder.mDefaultView.setVisibility(View.GONE);
        } else {
            holder.mNameView.setText(data.getSupplierName());
            // Only supplier rows have a second line, the supplier's location; company rows set it
            // to an empty string.
            holder.mDescribeView.setText(isSupplier ? data.getSupplierLocation() : "");
            // The default marker shows only on a company row flagged as the default company, never
            // on a supplier row.
            holder.mDefaultView.setVisibility(!isSupplier && data.isDefaultCompany() ? View.VISIBLE : View.GONE);
        }
        // 平台供应商不能修改和删除
        int editVisibility = !isCustomerView && isSupplier ? View.GONE : View.VISIBLE;
        // Worked cases: the customer tab shows both buttons, the company tab shows both, and the
        // supplier tab hides both.
        holder.mModifyView.setVisibility(editVisibility);
        holder.mDeleteView.setVisibility(editVisibility);
        // Listeners are set again on every bind, so a reused holder reports the bean it now shows,
        // captured through the final data parameter.
        holder.mModifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onModifyItem(data);
            }
        });
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onDeleteItem(data);
            }
        });
    }

    /**
     * Receives the bean of the row whose button was tapped; the adapter does nothing else on a
     * tap.
     */
    public interface ShareSelectItemListener {
        void onDeleteItem(ShareSelectSupplierDataBean dataBean);

        void onModifyItem(ShareSelectSupplierDataBean dataBean);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.share_select_item_name)
        private TextView mNameView;
        @BindView(R.id.share_select_item_describe)
        private TextView mDescribeView;
        @BindView(R.id.share_select_item_default)
        private TextView mDefaultView;
        @BindView(R.id.share_select_item_modify)
        private TextView mModifyView;
        @BindView(R.id.share_select_item_delete)
        private TextView mDeleteView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
