/*
 * Fills one list row per quotation order from its bean, putting its texts, price and goods image
 * into views that the holder binds by id from one item layout.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ImageLoaderUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

/**
 * 定制报价单列表
 */
public class CustomPriceOrderListAdapter extends BaseListAdapter<CustomPriceOrderDataBean, CustomPriceOrderListAdapter.ViewHolder> {

    public CustomPriceOrderListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.custom_price_order_list_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable CustomPriceOrderDataBean data, int position) {
        // A null item leaves the row as it was last bound, since nothing is reset before this
        // return.
        if (data == null) return;
        holder.mOrderSnView.setText(data.getQuotationOrderSn());
        holder.mStatusView.setText(data.getStatusText());
        // The image address goes through Okhttp.JudgmentURL before loading, so the bean's raw
        // value is not handed to the loader directly.
        ImageLoaderUtil.load(holder.mGoodsImageView, Okhttp.JudgmentURL(data.getGoodsImg()));
        holder.mGoodsNameView.setText(data.getGoodsName());
        holder.mSupplierNameView.setText(data.getSupplierName());
        // The plant price is shown through addMoneyCharacter rather than as the raw value.
        holder.mPriceView.setText(ConvertUtil.addMoneyCharacter(data.getPlantPrice()));
        holder.mTimeView.setText(data.getCreateTime());
    }

    /**
     * Each field is tied to a view in the item layout by its BindView id; the base holder is given
     * the inflater and layout to build from.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.custom_price_list_item_order_sn)
        private TextView mOrderSnView;
        @BindView(R.id.custom_price_list_item_status)
        private TextView mStatusView;
        @BindView(R.id.custom_price_list_item_goods_image)
        private ImageView mGoodsImageView;
        @BindView(R.id.custom_price_list_item_goods_name)
        private TextView mGoodsNameView;
        @BindView(R.id.custom_price_list_item_supplier_name)
        private TextView mSupplierNameView;
        @BindView(R.id.custom_price_list_item_price)
        private TextView mPriceView;
        @BindView(R.id.custom_price_list_item_time)
        private TextView mTimeView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
