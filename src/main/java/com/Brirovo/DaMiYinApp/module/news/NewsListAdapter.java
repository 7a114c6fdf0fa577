/*
 * Binds each news entry to a row showing its title, category name and time. The holder's fields
 * carry BindView annotations naming their view ids in the row layout.
 */
package com.Brirovo.DaMiYinApp.module.news;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;

/**
 * 资讯列表：标题、分类、时间
 */
public class NewsListAdapter extends BaseListAdapter<NewsDataBean, NewsListAdapter.ViewHolder> {

    public NewsListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.news_list_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable NewsDataBean data, int position) {
        // A null entry returns early, so a recycled row keeps its previous texts.
        if (data == null) return;
        holder.mTitleView.setText(data.getTitle());
        holder.mCategoryView.setText(data.getCatName());
        holder.mTimeView.setText(data.getAddTime());
    }

    /**
     * Private fields are still readable by the adapter, since Java allows access to them from
     * within the top-level class.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.news_list_item_title)
        private TextView mTitleView;
        @BindView(R.id.news_list_item_category)
        private TextView mCategoryView;
        @BindView(R.id.news_list_item_time)
        private TextView mTimeView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int resource) {
            super(inflater, resource);
        }
    }
}
