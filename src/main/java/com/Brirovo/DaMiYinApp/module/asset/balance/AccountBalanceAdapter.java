/*
 * Fills the wallet entrance grid, one cell per RechargeEnteranceBean, with an icon, the bean's
 * copywriting text and a recommend badge. BaseListAdapter inflates each cell through ViewHolder,
 * whose @BindView fields map to ids in item_recharge_entrance, and then calls onBindViewHolder for
 * each position. A null bean or an icon value of -1 gives a blank cell that still takes its place
 * in the grid.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeEnteranceBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;

/**
 * 我的钱包入口宫格：图标、文案、推荐角标；图标为 -1 的格子留空
 */
public class AccountBalanceAdapter extends BaseListAdapter<RechargeEnteranceBean, AccountBalanceAdapter.ViewHolder> {

    public AccountBalanceAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable RechargeEnteranceBean data, int position) {
        // The icon is made INVISIBLE rather than GONE, so the blank cell keeps its size and the
        // grid stays aligned. The title is cleared and the badge hidden because a recycled view
        // may still show an earlier bean.
        if (data == null || data.getIcon() == -1) {
            viewHolder.mIconView.setVisibility(View.INVISIBLE);
            viewHolder.mTitleView.setText("");
            viewHolder.mRecommendView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back to VISIBLE because this holder may have been blanked by the
        // branch above.
        viewHolder.mIconView.setVisibility(View.VISIBLE);
        viewHolder.mIconView.setImageResource(data.getIcon());
        viewHolder.mTitleView.setText(data.getCopywriting());
        viewHolder.mRecommendView.setVisibility(data.isRecommend() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.recharge_entrance_icon)
        ImageView mIconView;
        @BindView(R.id.recharge_entrance_title)
        TextView mTitleView;
        @BindView(R.id.recharge_entrance_recommend)
        TextView mRecommendView;

        ViewHolder(@NonNull LayoutInflater inflater) {
            super(inflater, R.layout.item_recharge_entrance);
        }
    }
}
