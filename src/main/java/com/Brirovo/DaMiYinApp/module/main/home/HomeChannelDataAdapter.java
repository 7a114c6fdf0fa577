/*
 * Renders home channel tiles from HomeChannelInfoBean rows. BaseListAdapter calls
 * onCreateViewHolder to inflate item_home_channel, then onBindViewHolder to fill each tile with
 * the bean's name, an icon and a background. The icon comes from getImageFromType, and the
 * background comes from the same type flag. A type "2" tile therefore gets both the pay icon and
 * the pay background. The ViewHolder's views are filled through @BindView ids.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeChannelInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.ReceiveMoneyActivity;

public class HomeChannelDataAdapter extends BaseListAdapter<HomeChannelInfoBean, HomeChannelDataAdapter.ViewHolder> {


    public HomeChannelDataAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.item_home_channel);
    }

    /**
     * Every tile opens ReceiveMoneyActivity, whatever its type. The context is cast to Activity,
     * so this adapter must be built with an Activity.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable final HomeChannelInfoBean data, int position) {
        viewHolder.ChannelNameView.setText(data.getName());
        // Icon and background both follow the bean's type code. "1" gives the receive icon on the
        // plain background. "2" gives the pay icon on the pay background. Any other code gives the
        // default circle on the plain background.
        viewHolder.ChannelImageView.setImageResource(getImageFromType(data));

        if (data.isPayMoney()) {
            viewHolder.ItemContentView.setBackgroundResource(R.drawable.home_channel_pay_bg);
        } else {
            viewHolder.ItemContentView.setBackgroundResource(R.drawable.home_channel_bg);
        }

        // A new listener is set on every bind. It replaces the one left by whichever row this
        // recycled holder showed before.
        viewHolder.ItemContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiveMoneyActivity.open((Activity) mContext);
            }
        });
    }

    /**
     * Maps a bean to an icon resource, checking the receive type before the pay type. A null bean,
     * or a type other than "1" or "2", falls back to the default circle.
     */
    private int getImageFromType(@Nullable HomeChannelInfoBean data) {
        if (data == null) {
            return R.mipmap.icon_default_circle;
        }

        if (data.isReceiveMoney()) {
            return R.mipmap.icon_receive_money;
        } else if (data.isPayMoney()) {
            return R.mipmap.icon_pay_money;
        }

        return R.mipmap.icon_default_circle;
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.channel_name_view)
        TextView ChannelNameView;

        @BindView(R.id.home_channel_image_view)
        ImageView ChannelImageView;

        @BindView(R.id.home_channel_item_content_view)
        View ItemContentView;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    /**
     * Callback contract that receives a category id as a string.
     */
    public interface ActionListener {
        void onOpenCategory(String categoryId);
    }
}
