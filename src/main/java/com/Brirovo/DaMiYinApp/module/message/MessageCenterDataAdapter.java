/*
 * Renders message center rows from MessageDataBean: title, body, creation time, a type icon loaded
 * through Glide, and a dot shown only for unread messages. BaseListAdapter inflates
 * message_center_item_view through onCreateViewHolder and fills each row in onBindViewHolder.
 * Tapping a row opens MessageSystemActivity, which needs the adapter's context to be a
 * BaseActivity.
 */
package com.Brirovo.DaMiYinApp.module.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.module.message.system.MessageSystemActivity;
import com.bumptech.glide.Glide;

public class MessageCenterDataAdapter extends BaseListAdapter<MessageDataBean, MessageCenterDataAdapter.ViewHolder> {


    public MessageCenterDataAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.message_center_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable final MessageDataBean dataBean, int i) {
        // A null row returns before any view is touched. A recycled holder then keeps whatever the
        // previous row bound to it, including its click listener.
        if (dataBean == null) {
            return;
        }
        viewHolder.ItemContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageSystemActivity.open((BaseActivity) mContext);
            }
        });

        viewHolder.SystemMessageTitleView.setText(dataBean.getTitle());
        viewHolder.SystemMessageContentView.setText(dataBean.getBody());

        viewHolder.SystemMessageTimeView.setText(dataBean.getCreateTime());

        // Glide loads a local drawable resource id here, not a remote URL. MessageDataBean carries
        // no type, so every row gets the system icon.
        Glide.with(mContext).load(getTypeImage(null)).into(viewHolder.mTypeImageView);

        // Unread rows show the dot. Read rows use GONE, so the dot also takes up no layout space.
        viewHolder.SystemMessagePoint.setVisibility(!dataBean.isRead() ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a MessageType code to an icon. Null, empty and "1" give the system icon, "2" gives the
     * receive-money icon, and any other code gives the system icon. With the null argument passed
     * at bind time, the empty check returns first.
     */
    private int getTypeImage(String type) {
        // TextUtils.isEmpty also covers null, which keeps the switch on a String from throwing on
        // a null type.
        if (TextUtils.isEmpty(type)) {
            return R.mipmap.icon_message_system;
        }
        switch (type) {
            case MessageType.DISCUSS_PRICE:
                return R.mipmap.icon_message_system;
            case MessageType.RECEIVE_MONEY:
                return R.mipmap.icon_receive_money;
            default:
                return R.mipmap.icon_message_system;
        }

    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @BindView(R.id.message_center_system_icon)
        private ImageView mTypeImageView;

        @BindView(R.id.message_center_system_message_content)
        private View ItemContentView;

        @BindView(R.id.message_center_system_title)
        private TextView SystemMessageTitleView;

        @BindView(R.id.message_center_system_content)
        private TextView SystemMessageContentView;

        @BindView(R.id.message_center_system_time)
        private TextView SystemMessageTimeView;

        @BindView(R.id.message_center_system_point)
        private View SystemMessagePoint;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }


}
