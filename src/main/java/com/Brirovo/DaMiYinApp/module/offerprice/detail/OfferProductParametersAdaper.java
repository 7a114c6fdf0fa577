/*
 * Binds each product parameter to a row showing its spec name, the value checked among its
 * options, and a marker that appears only for mutex parameters. The first option found checked
 * decides the value text. With none checked the text is cleared and the hint says whether a choice
 * is mandatory. A text-defined option shows typed text taken from one of two fields chosen by
 * isCustomizedOnDemand. Any other option shows its value name.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParameterValueGoodsAttrBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersDataBean;

/**
 * 商品参数格子：参数名 + 当前选中的值（自定义值显示输入的内容）
 */
public class OfferProductParametersAdaper extends BaseListAdapter<OfferProductParametersDataBean, OfferProductParametersAdaper.ViewHolder> {

    /** 按需定制的商品显示纯净的定制内容 */
    private boolean isCustomizedOnDemand;

    public OfferProductParametersAdaper(@NonNull Context context) {
        super(context);
    }

    /**
     * Does not refresh the list; rows already bound keep their text until they are bound again.
     */
    public void setIsCustomizedOnDemand(boolean isCustomizedOnDemand) {
        this.isCustomizedOnDemand = isCustomizedOnDemand;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.item_offer_product_parameters);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable OfferProductParametersDataBean data, int position) {
        if (data == null) return;
        holder.mSpecView.setText(data.getGoods_spec());
        // Only the first checked option counts; any later checked option is ignored.
        OfferProductParameterValueGoodsAttrBean checked = null;
        // A null option list is treated as nothing checked.
        if (data.getGoods_attr() != null) {
            for (OfferProductParameterValueGoodsAttrBean value : data.getGoods_attr()) {
                if (value.isMyChecked()) {
                    checked = value;
                    break;
                }
            }
        }
        if (checked == null) {
            // Clearing the text lets the hint show and removes text left from a recycled row.
            holder.mAttrView.setText("");
            holder.mAttrView.setHint(data.isMandatory() ? "请选择(必选)" : "请选择");
        } else if (checked.isTextDefined()) {
            // For example, with isCustomizedOnDemand true the text comes from getCustomContent,
            // otherwise from getElevaluenameCustomize.
            String text = isCustomizedOnDemand ? checked.getCustomContent() : checked.getElevaluenameCustomize();
            // Null or empty text becomes "", so the must-fill hint shows instead.
            holder.mAttrView.setText(TextUtils.isEmpty(text) ? "" : text);
            holder.mAttrView.setHint("请输入(必填)");
        } else {
            // Clears a hint left by a recycled row.
            holder.mAttrView.setHint("");
            holder.mAttrView.setText(checked.getElevaluename());
        }
        holder.mSpecMarkView.setVisibility(data.isMutex() ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.goods_spec)
        private TextView mSpecView;
        @BindView(R.id.goods_attr)
        private TextView mAttrView;
        @BindView(R.id.goods_spec_view)
        private View mSpecMarkView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
