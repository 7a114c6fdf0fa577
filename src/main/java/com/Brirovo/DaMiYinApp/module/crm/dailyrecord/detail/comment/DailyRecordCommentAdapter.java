/*
 * Binds each top-level comment to a recycled holder and rebuilds its replies by inflating one text
 * line per reply into the holder's reply container. The reply button and every reply line report
 * to a single optional listener, passing the comment or reply that was tapped.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

/**
 * 日志评论列表：评论人、时间、内容，下面是对该评论的回复
 */
public class DailyRecordCommentAdapter extends BaseListAdapter<CommentDataBean, DailyRecordCommentAdapter.ViewHolder> {

    /**
     * Optional; while it is null, taps on comments and replies do nothing.
     */
    private RecordListener mRecordListener;

    public DailyRecordCommentAdapter(@NonNull Context context) {
        super(context);
    }

    public void setRecordListener(RecordListener recordListener) {
        mRecordListener = recordListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.daily_record_comment_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable final CommentDataBean data, int position) {
        // The reply container is cleared before anything else because holders are reused; skipping
        // this would stack the previous item's replies under this one.
        holder.mReplyContentView.removeAllViews();
        if (data == null) return;
        holder.mNameView.setText(data.getRealName());
        holder.mTimeView.setText(data.getCreateTime());
        holder.mContentView.setText(data.getContent());
        holder.mReplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecordListener != null) mRecordListener.onReplyComment(data);
            }
        });
        // With no replies the container is hidden and binding stops, so only comments with replies
        // show the area.
        holder.mReplyContentView.setVisibility(ArrayUtil.isEmpty(data.getReplyComments()) ? View.GONE : View.VISIBLE);
        if (ArrayUtil.isEmpty(data.getReplyComments())) return;
        for (final CommentDataBean reply : data.getReplyComments()) {
            // The reply layout's root must be a TextView for this cast. It is inflated against the
            // container for its layout parameters but is attached by the addView below.
            TextView replyView = (TextView) mLayoutInflater.inflate(R.layout.daily_record_comment_reply_view, holder.mReplyContentView, false);
            // Example: a reply by A to B with content "ok" reads "A 回复 B：ok"; with no reply target
            // it reads "A：ok".
            String target = TextUtils.isEmpty(reply.getReplyRealname()) ? "" : " 回复 " + reply.getReplyRealname();
            replyView.setText(reply.getRealName() + target + "：" + reply.getContent());
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped reply passes the reply bean itself, not its parent comment.
                    if (mRecordListener != null) mRecordListener.onReplyComment(reply);
                }
            });
            holder.mReplyContentView.addView(replyView);
        }
    }

    public interface RecordListener {
        /** 回复（或删除）某条评论 */
        void onReplyComment(CommentDataBean commentData);
    }

    /**
     * Fields are matched to item views through their BindView ids; the base holder takes the
     * inflater and item layout.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.daily_record_comment_name)
        private TextView mNameView;
        @BindView(R.id.daily_record_comment_time)
        private TextView mTimeView;
        @BindView(R.id.daily_record_comment_content)
        private TextView mContentView;
        @BindView(R.id.daily_record_comment_reply_button)
        private TextView mReplyButton;
        @BindView(R.id.daily_record_comment_reply_content)
        private LinearLayout mReplyContentView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
