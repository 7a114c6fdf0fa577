/*
 * Grid adapter for the category products. Each cell shows the product name and a coloured icon
 * chosen by position, not by product data. BaseListAdapter creates cells through
 * onCreateViewHolder and binds them through onBindViewHolder. ViewHolder binds its views from
 * item_offer by BindView.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.bumptech.glide.Glide;

public class OfferPriceGoodsAdapter extends BaseListAdapter<OfferPriceGoodsBean,
        OfferPriceGoodsAdapter.ViewHolder> {
    public OfferPriceGoodsAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.item_offer);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable OfferPriceGoodsBean goodsBean, int position) {
        // A null item returns early, so the reused cell keeps whatever it showed before.
        if (goodsBean == null) {
            return;
        }

        String goodsName = goodsBean.getGoodsName();
        // The icon depends only on position, so the same product can show a different colour after
        // the list changes.
        int iconResourceId = getIconResource(position);

        // The same local mipmap id serves as both image and placeholder, so the cell shows the
        // icon while Glide decodes it as a bitmap.
        Glide.with(MyApplication.getApplication())
                .load(iconResourceId).asBitmap().placeholder(iconResourceId).
                into(viewHolder.img_icon);

        viewHolder.tv_icon.setText(goodsName);
    }

    private int getIconResource(int position) {
        // Cycles through five icons: position 7 gives 7 % 5 = 2, which is icon_colors3, and
        // position 10 gives 0, which is icon_colors1. For non-negative positions the value is 0 to
        // 4, so one case always matches. The initial icon_colors1 covers any other value.
        int value = position % 5;

        int resourceId = R.mipmap.icon_colors1;
        switch (value) {
            case 0:
                resourceId = R.mipmap.icon_colors1;
                break;
            case 1:
                resourceId = R.mipmap.icon_colors2;
                break;
            case 2:
                resourceId = R.mipmap.icon_colors3;
                break;
            case 3:
                resourceId = R.mipmap.icon_colors4;
                break;
            case 4:
                resourceId = R.mipmap.icon_colors5;
                break;
        }

        return resourceId;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_icon)
        TextView tv_icon;

        @BindView(R.id.img_icon)
        ImageView img_icon;

        @BindView(R.id.relayou)
        RelativeLayout relayou;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }
}
