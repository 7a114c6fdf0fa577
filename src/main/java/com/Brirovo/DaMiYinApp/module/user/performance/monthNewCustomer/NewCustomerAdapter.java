/*
 * Binds rows of a new-customer table that is split into a fixed first column and a body of data
 * columns. Two instances share one row layout, and the isFirstColumn flag decides which half of
 * each row is visible and filled. Each holder field is bound by its BindView annotation to a view
 * in that layout.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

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
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;

/**
 * 新增客户表格：第一列（客户）与其余五列（订单数、订单额、业务员、是否认证、注册时间）各用一个实例
 */
public class NewCustomerAdapter extends BaseListAdapter<NewCustomerInfoBean, NewCustomerAdapter.ViewHolder> {

    /**
     * Defaults to false, so an instance that is never configured shows the data columns rather
     * than the name cell.
     */
    private boolean isFirstColumn;

    public NewCustomerAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Takes effect for rows bound after the call; it should be set before the list is first shown.
     */
    public void setFirstColumn(boolean firstColumn) {
        isFirstColumn = firstColumn;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.new_customer_table_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable NewCustomerInfoBean data, int position) {
        // A null item leaves the reused holder showing whatever it was last bound with.
        if (data == null) return;
        // Both visibilities are set on every bind, so the result never depends on the layout's
        // default visibility.
        holder.mNameView.setVisibility(isFirstColumn ? View.VISIBLE : View.GONE);
        holder.mContentView.setVisibility(isFirstColumn ? View.GONE : View.VISIBLE);
        if (isFirstColumn) {
            // Name and phone share one cell on two lines, with the name above and the phone below.
            holder.mNameView.setText(data.getName() + "\n" + data.getPhone());
            // Returning here skips filling the data cells, which are hidden for this instance
            // anyway.
            return;
        }
        holder.mOrderNumView.setText(data.getOrderNum());
        holder.mOrderMoneyView.setText(data.getOrderMoney());
        holder.mSalesmanView.setText(data.getSalesman());
        holder.mAcStatusView.setText(data.getAcStatus());
        holder.mRegisterTimeView.setText(data.getRegisterTime());
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.new_customer_item_name)
        private TextView mNameView;
        @BindView(R.id.new_customer_item_content)
        private View mContentView;
        @BindView(R.id.new_customer_item_order_num)
        private TextView mOrderNumView;
        @BindView(R.id.new_customer_item_order_money)
        private TextView mOrderMoneyView;
        @BindView(R.id.new_customer_item_salesman)
        private TextView mSalesmanView;
        @BindView(R.id.new_customer_item_ac_status)
        private TextView mAcStatusView;
        @BindView(R.id.new_customer_item_register_time)
        private TextView mRegisterTimeView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
