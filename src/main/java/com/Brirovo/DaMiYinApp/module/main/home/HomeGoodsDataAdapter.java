package com.Brirovo.DaMiYinApp.module.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.bumptech.glide.Glide;

/**
 * Goods tiles of the home tab (and of the category screen). A tile of a category
 * (isOpenCategory) asks the listener to open that category; any other tile opens the goods:
 * on-demand goods the customisation page, the others the parameter page. The special (head) goods
 * also show their recommend name.
 */
public class HomeGoodsDataAdapter extends BaseListAdapter<OfferPriceGoodsBean, HomeGoodsDataAdapter.ViewHolder> {

    /**
     * At most this many head goods stand in one row.
     */
    private static final int SPECIAL_GOODS_MAX_COLUMNS = 3;

    private boolean isSpecialGoods;

    private ActionListener mListener;

    public HomeGoodsDataAdapter(@NonNull Context context) {
        super(context);
    }

    public void setSpecialGoods(boolean isSpecialGoods) {
        this.isSpecialGoods = isSpecialGoods;
    }

    public void setListener(ActionListener listener) {
        this.mListener = listener;
    }

    /**
     * The head goods grid is shown only to logged-in users and only when there are head goods; its
     * column count follows the number of goods, up to three in a row.
     */
    public void handleSpecialGoodsDisplay(GridView gridView) {
        if (gridView == null) {
            return;
        }
        int count = getCount();
        if (!AppParams.IS_LOGIN || count == 0) {
            gridView.setVisibility(View.GONE);
            return;
        }
        gridView.setNumColumns(Math.min(count, SPECIAL_GOODS_MAX_COLUMNS));
        gridView.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.item_home_goods);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable final OfferPriceGoodsBean data, int position) {
        if (data == null) {
            return;
        }
        // A category tile shows its category name when it has one.
        viewHolder.GoodsNameView.setText(data.isOpenCategory() && !TextUtils.isEmpty(data.getOpcat_name())
                ? data.getOpcat_name() : data.getGoodsName());

        if (isSpecialGoods && !TextUtils.isEmpty(data.getRecommendName())) {
            viewHolder.RecommendNameView.setVisibility(View.VISIBLE);
            viewHolder.RecommendNameView.setText(data.getRecommendName());
        } else {
            viewHolder.RecommendNameView.setVisibility(View.GONE);
        }
        viewHolder.SpecialPriceView.setVisibility(data.isSpecialPrice() ? View.VISIBLE : View.GONE);

        int iconResourceId = getIconResource(position);
        if (TextUtils.isEmpty(data.getIcon())) {
            viewHolder.GoodsIconView.setImageResource(iconResourceId);
        } else {
            Glide.with(mContext).load(data.getIcon()).placeholder(iconResourceId).into(viewHolder.GoodsIconView);
        }

        viewHolder.ItemContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isOpenCategory()) {
                    if (mListener != null) {
                        mListener.onOpenCategory(data.getOpcatid());
                    }
                } else {
                    openGoods(data);
                }
            }
        });
    }

    /**
     * On-demand goods go to the customisation page, the others to the parameter page with the
     * goods' ids, names, code, model and demand flag.
     */
    private void openGoods(@NonNull OfferPriceGoodsBean goodsBean) {
        if (goodsBean.isOnDemand() == 1) {
            Intent intent = new Intent(mContext, CustomizeOnDemandActivity.class);
            intent.putExtra("goodsid", goodsBean.getGoodsId());
            intent.putExtra("goodname", goodsBean.getGoodsName());
            intent.putExtra("goodsauto", goodsBean.getGoodsAuto());
            intent.putExtra("catid", goodsBean.getOpcat_id());
            mContext.startActivity(intent);
        } else {
            DiscussPriceOrderDataBean discussPriceOrderDataBean = new DiscussPriceOrderDataBean();
            discussPriceOrderDataBean.setGoodsid(goodsBean.getGoodsId());
            discussPriceOrderDataBean.setGoodsname(goodsBean.getGoodsName());
            discussPriceOrderDataBean.setGoodsauto(goodsBean.getGoodsAuto());
            discussPriceOrderDataBean.setAutotype(goodsBean.getAutoType());
            discussPriceOrderDataBean.setOpcat_id(goodsBean.getOpcat_id());
            discussPriceOrderDataBean.setIs_cat_demand(goodsBean.getIs_cat_demand());
            OfferProductParametersActivity.open((Activity) mContext, discussPriceOrderDataBean);
        }
    }

    /**
     * Goods without an icon of their own get one of five coloured icons by position.
     */
    private int getIconResource(int position) {
        switch (position % 5) {
            case 1:
                return R.mipmap.icon_colors2;
            case 2:
                return R.mipmap.icon_colors3;
            case 3:
                return R.mipmap.icon_colors4;
            case 4:
                return R.mipmap.icon_colors5;
            default:
                return R.mipmap.icon_colors1;
        }
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.home_goods_item_content_view)
        View ItemContentView;

        @BindView(R.id.home_goods_icon_view)
        ImageView GoodsIconView;

        @BindView(R.id.home_goods_name_view)
        TextView GoodsNameView;

        @BindView(R.id.home_goods_recommend_view)
        TextView RecommendNameView;

        @BindView(R.id.home_goods_special_price_view)
        TextView SpecialPriceView;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    public interface ActionListener {
        void onOpenCategory(String categoryId);
    }
}
