/*
 * Binds daily-record summaries to list rows and renders each record's picture URLs as a strip of
 * thumbnails. onBindViewHolder fills the text views from the bean, then hands the picture strip to
 * the static loadImageDatas, which takes any BaseActivity and LinearLayout and so can be called
 * from other screens too. Rows are recycled, so each binding resets the picture strip, the address
 * visibility and the content line limit before applying the new record's values.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DailyRecordListAdapter extends BaseListAdapter<DailyRecordListInfoDataBean, DailyRecordListAdapter.ViewHolder> {

    public DailyRecordListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.item_daily_record_list);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable DailyRecordListInfoDataBean dailyRecordListInfoDataBean, int position) {
        // Cleared before the null check so a recycled row never shows another record's pictures,
        // even when this position has no data.
        holder.VisitPictures.removeAllViewsInLayout();
        if (dailyRecordListInfoDataBean == null) return;
        //TODO:头像未加载
        holder.DailyRecordTitle.setText(dailyRecordListInfoDataBean.getSubject());
        holder.DailyRecordContent.setText(dailyRecordListInfoDataBean.getContent());
        holder.CommunicationDate.setText(dailyRecordListInfoDataBean.getUpdate_date());
        holder.DailyRecordType.setText(dailyRecordListInfoDataBean.getCategory_id());
        // The record's owner is dereferenced directly, so each bound record needs a non-null
        // owner; the owner's real name fills the client-name view.
        holder.NameClient.setText(dailyRecordListInfoDataBean.getOwner().getRealname());
        // Hidden when the address is null or empty and shown otherwise; both states are set
        // because the view may come from a recycled row.
        holder.mVisitAddressView.setVisibility(TextUtils.isEmpty(dailyRecordListInfoDataBean.getAddress()) ? View.GONE : View.VISIBLE);
        holder.mVisitAddressView.setText(dailyRecordListInfoDataBean.getAddress());

        // Work logs are clamped to three lines and other records get no limit; the limit is set on
        // every bind since a recycled view keeps its previous setting.
        if (dailyRecordListInfoDataBean.isWorkLog()) {
            holder.DailyRecordContent.setMaxLines(3);
        } else {
            holder.DailyRecordContent.setMaxLines(Integer.MAX_VALUE);
        }

        holder.VisitPictures.setVisibility(View.GONE);
        holder.CommentView.setText("评论数:" + dailyRecordListInfoDataBean.getCommentCount());

        // Needs the adapter's context to be a BaseActivity, both for the cast and for the image
        // preview opened on click.
        loadImageDatas((BaseActivity) mContext, holder.VisitPictures, dailyRecordListInfoDataBean.getImgaeList());

    }

    /**
     * Replaces the layout's contents with one thumbnail per image URL and shows it, or leaves it
     * empty and hidden when the activity is null or the list is null or empty. Each thumbnail
     * loads through Glide, center-cropped with a gray placeholder, and opens the activity's image
     * preview at its own index in the full list.
     */
    public static void loadImageDatas(final BaseActivity context, @NonNull LinearLayout linearLayout, final
    ArrayList<String> imageDatas) {
        linearLayout.removeAllViewsInLayout();
        linearLayout.setVisibility(View.GONE);
        if (context == null || ArrayUtil.isEmpty(imageDatas))
            return;
        linearLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < imageDatas.size(); i++) {
            // Copied into a final local so the click listener captures this thumbnail's index.
            final int finalI = i;
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_details1, null);
            linearLayout.addView(itemView);
            ImageView view = (ImageView) itemView.findViewById(R.id.image);

            // Each thumbnail is a quarter of the screen width and seven tenths of that high, in
            // integer arithmetic: on a 1080-pixel-wide screen that is 270 by 189 pixels.
            int infoPicWidth = ScreenUtils.getScreenWidth(AppParams.context) / 4;

            int screenHeight = ScreenUtils.getScreenHeight(AppParams.context);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = infoPicWidth;
            layoutParams.height = layoutParams.width * 7 / 10;
            view.setLayoutParams(layoutParams);
            Glide.with(MyApplication.getApplication()).load(imageDatas.get(i)).centerCrop().placeholder(R.mipmap
                    .icon_default_gray).into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null) return;
                    context.previewImage(finalI, imageDatas, null);
                }
            });
        }
    }

    /**
     * Row views, each field tied to the view id named in its BindView annotation.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @BindView(R.id.head_portrait)
        private ImageView HeadPortrait;

        @BindView(R.id.daily_record_title)
        private TextView DailyRecordTitle;

        @BindView(R.id.daily_record_content)
        private TextView DailyRecordContent;

        @BindView(R.id.communication_date)
        private TextView CommunicationDate;

        @BindView(R.id.daily_record_type)
        private TextView DailyRecordType;

        @BindView(R.id.client_name)
        private TextView NameClient;

        @BindView(R.id.visit_address_view)
        private TextView mVisitAddressView;

        @BindView(R.id.visit_pictures)
        private LinearLayout VisitPictures;

        @BindView(R.id.daily_record_item_comment)
        private TextView CommentView;

        @BindView(R.id.department)
        private TextView Department;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
