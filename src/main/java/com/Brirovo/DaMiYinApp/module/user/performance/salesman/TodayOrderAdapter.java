/*
 * Binds one today-order row per item into a shared row layout. Four text cells are filled from the
 * item, and the holder fields are bound by their BindView annotations.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

/**
 * 今日订单列表：订单号、客户、供应商、金额
 */
public class TodayOrderAdapter extends BaseListAdapter<TodayOrderInfoBean, TodayOrderAdapter.ViewHolder> {

    public TodayOrderAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.today_order_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable TodayOrderInfoBean data, int position) {
        // A null item leaves the reused holder showing its previous contents.
        if (data == null) return;
        holder.mOrderSnView.setText(data.getOrderSn());
        // Customer name and mobile phone are joined by a single space on one line.
        holder.mCustomerView.setText(data.getRealName() + " " + data.getMobilePhone());
        holder.mSupplierView.setText(data.getSupplierName());
        // The order amount is shown only after ConvertUtil.addMoneyCharacter formats it.
        holder.mAmountView.setText(ConvertUtil.addMoneyCharacter(data.getOrderAmount()));
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.today_order_item_order_sn)
        private TextView mOrderSnView;
        @BindView(R.id.today_order_item_customer)
        private TextView mCustomerView;
        @BindView(R.id.today_order_item_supplier)
        private TextView mSupplierView;
        @BindView(R.id.today_order_item_amount)
        private TextView mAmountView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
