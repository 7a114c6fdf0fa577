/*
 * A list adapter that shows users or contacts, each with a checkbox, and reports row taps to a
 * listener. Checked state is held per position in a SparseBooleanArray rather than in the recycled
 * row views, so rebinding a row restores its checkbox. initData replaces the items and addData
 * appends them, and both refresh the list.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailItemSelectUserAdapter extends BaseAdapter {

    private final ArrayList<SalesmanUserInfoDataBean> mDataBeans = new ArrayList<>();
    /**
     * Keyed by list position, not by item. Neither initData nor addData removes entries, so a
     * checked position stays checked after the data changes.
     */
    private final SparseBooleanArray mCheckedPositions = new SparseBooleanArray();
    private DetailItemSelectAdapter.SelectItemListener mListener;
    /**
     * 4 shows the contact name; any other value, including this default of 2, shows the user name.
     */
    private int mViewType = 2;


    public void setViewType(int viewType){
        this.mViewType = viewType;
    }
    public void setListener(DetailItemSelectAdapter.SelectItemListener selectItemListener) {
        mListener = selectItemListener;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public SalesmanUserInfoDataBean getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        if (isPositionOk(position)) {
            return mDataBeans.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final View itemView;
        // A new row gets a ViewHolder stored as its tag; a recycled row reuses that holder and
        // skips the findViewById lookups.
        if (convertView == null) {
            itemView = ResourceUtil.getView(R.layout.detail_item_select_user_view);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }
        if (isPositionOk(position)) {
            final SalesmanUserInfoDataBean itemData = mDataBeans.get(position);
            viewHolder.ItemName.setText( mViewType ==4 ? itemData.getContactsName() :itemData.getUserName());
            // Positions that have never been tapped read as false, so the box starts unchecked.
            viewHolder.ItemCheckBox.setChecked(mCheckedPositions.get(position));
            // The click listener is set again on every bind, so a recycled row reports its current
            // position and item rather than those of an earlier row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is read from the checkbox, which was just set from the array,
                    // and then written back to both.
                    boolean check = !viewHolder.ItemCheckBox.isChecked();
                    viewHolder.ItemCheckBox.setChecked(check);
                    mCheckedPositions.put(position, check);
                    if (mListener != null) {
                        mListener.onSelectItem(position, check,itemData);
                    }
                }
            });
        }
        return itemView;
    }

    public void initData(List<SalesmanUserInfoDataBean> dataBeans) {
        mDataBeans.clear();
        addData(dataBeans);
    }

    /**
     * This is the adapter's own list, so changing it changes what the adapter shows.
     */
    public ArrayList<SalesmanUserInfoDataBean> getDataBeans() {
        return mDataBeans;
    }

    public void addData(List<SalesmanUserInfoDataBean> dataBeans) {
        if (dataBeans != null && !dataBeans.isEmpty()) {
            mDataBeans.addAll(dataBeans);
        }
        // Notifies even when nothing was added, so initData with an empty or null list still
        // clears the visible rows.
        notifyDataSetChanged();
    }

    private boolean isPositionOk(int position) {
        return position >= 0 && position < mDataBeans.size();
    }

    private static class ViewHolder {

        private TextView ItemName;
        private CheckBox ItemCheckBox;

        public ViewHolder(View view) {
            ItemName = (TextView) view.findViewById(R.id.detail_item_select_name);
            ItemCheckBox = (CheckBox) view.findViewById(R.id.detail_item_select_check_box);
        }

    }

}
