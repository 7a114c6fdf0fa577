/*
 * Backs the history list with its own copy of DiscussPriceRecordBean entries. Each row is a
 * DiscussPriceHistoryItemContentView that is built once and then refilled through setData when the
 * list reuses it.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;

import java.util.ArrayList;
import java.util.List;

public class DiscussPriceHistoryAdapter extends BaseAdapter {

    private List<DiscussPriceRecordBean> mRecordBeans;
    private boolean isCustomPrice;

    public DiscussPriceHistoryAdapter() {
        mRecordBeans = new ArrayList<>();
    }

    /**
     * Must be called before the list first asks for views, because the flag is only read when a
     * new row view is constructed.
     */
    public void setIsCustomPrice(boolean isCustomPrice) {
        this.isCustomPrice = isCustomPrice;
    }

    @Override
    public int getCount() {
        return mRecordBeans == null ? 0 : mRecordBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New rows take the current custom flag, while reused convertViews keep the flag they
            // were built with.
            convertView = new DiscussPriceHistoryItemContentView(AppParams.context,isCustomPrice);
        }
        DiscussPriceRecordBean recordBean = mRecordBeans.get(position);
        DiscussPriceHistoryItemContentView itemContentView = (DiscussPriceHistoryItemContentView) convertView;
        if (recordBean != null) {
            itemContentView.setData(recordBean);
        }
        return convertView;
    }

    public void initData(List<DiscussPriceRecordBean> discussRecordList) {
        // Clears the list and then copies into it, so null or empty input leaves the list empty
        // and the caller's list object is not kept.
        mRecordBeans.clear();
        if (discussRecordList != null && discussRecordList.size() > 0) {
            mRecordBeans.addAll(discussRecordList);
        }
        notifyDataSetChanged();
    }
}
