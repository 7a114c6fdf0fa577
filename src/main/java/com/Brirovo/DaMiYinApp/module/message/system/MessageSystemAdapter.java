/*
 * Binds each system message to a row with its title, body, creation time and a dot that shows only
 * while the message is unread. The holder's fields carry BindView annotations naming their view
 * ids in the row layout.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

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
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;

/**
 * 系统消息列表：标题、内容、时间、未读红点（行点击由列表处理）
 */
public class MessageSystemAdapter extends BaseListAdapter<MessageDataBean, MessageSystemAdapter.ViewHolder> {

    public MessageSystemAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.message_system_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable MessageDataBean data, int position) {
        // A null entry returns early, so a recycled row keeps its previous texts and dot.
        if (data == null) return;
        holder.mTitleView.setText(data.getTitle());
        holder.mContentView.setText(data.getBody());
        holder.mTimeView.setText(data.getCreateTime());
        // GONE rather than INVISIBLE, so a read row keeps no empty space where the dot was.
        holder.mPointView.setVisibility(data.isRead() ? View.GONE : View.VISIBLE);
    }

    /**
     * The fields are private, yet the adapter can read them, because Java allows access to a
     * nested class's private members from anywhere within its top-level class.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.message_system_item_title)
        private TextView mTitleView;
        @BindView(R.id.message_system_item_content)
        private TextView mContentView;
        @BindView(R.id.message_system_item_time)
        private TextView mTimeView;
        @BindView(R.id.message_system_item_point)
        private View mPointView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
