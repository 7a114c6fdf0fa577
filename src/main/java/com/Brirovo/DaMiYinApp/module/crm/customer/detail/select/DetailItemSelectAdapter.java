/*
 * A ListView adapter for plain string options, each shown as a label with a checkbox. Checked
 * states are kept in a SparseBooleanArray by position, not in the views, because ListView reuses
 * row views for other positions. A row tap flips its state and tells the SelectItemListener the
 * position, the new state and the label. initData clears both the labels and the checked states,
 * and addData appends labels and refreshes the list.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailItemSelectAdapter extends BaseAdapter {

    private final ArrayList<String> mDataBeans = new ArrayList<>();
    /**
     * Position-keyed checks; positions with no entry read as false.
     */
    private final SparseBooleanArray mCheckedStates = new SparseBooleanArray();
    private SelectItemListener mListener;

    public void setListener(SelectItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public String getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return isPositionOk(position) ? mDataBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.detail_item_select_view);
            holder = new ViewHolder(convertView);
            // The holder is stored on the row view so a reused row skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isPositionOk(position)) {
            final String itemName = mDataBeans.get(position);
            holder.ItemName.setText(itemName);
            // The checkbox is set from the stored state, not left as the reused view had it, so
            // checks don't move to other rows.
            holder.ItemCheckBox.setChecked(mCheckedStates.get(position));
            final ViewHolder viewHolder = holder;
            // The listener is set again on every bind, so a reused row reports the position it now
            // shows, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state comes from the checkbox, which was just synced with
                    // mCheckedStates, so both stay in step.
                    boolean isChecked = !viewHolder.ItemCheckBox.isChecked();
                    viewHolder.ItemCheckBox.setChecked(isChecked);
                    mCheckedStates.put(position, isChecked);
                    if (mListener != null) {
                        mListener.onSelectItem(position, isChecked, itemName);
                    }
                }
            });
        }
        return convertView;
    }

    public void initData(List<String> datas) {
        mDataBeans.clear();
        // Checks are cleared along with the labels, so the old positions don't mark the new items.
        mCheckedStates.clear();
        addData(datas);
    }

    public ArrayList<String> getDataBeans() {
        return mDataBeans;
    }

    public void addData(List<String> datas) {
        if (datas != null && !datas.isEmpty()) {
            mDataBeans.addAll(datas);
        }
        // Refreshes the list even when nothing was added, so initData with null still shows the
        // cleared list.
        notifyDataSetChanged();
    }

    private boolean isPositionOk(int position) {
        return position >= 0 && position < mDataBeans.size();
    }

    /**
     * The selecting screen implements this; value is the option label for this adapter.
     */
    interface SelectItemListener {
        void onSelectItem(int position, boolean selected, Object value);
    }

    private static class ViewHolder {
        private TextView ItemName;
        private CheckBox ItemCheckBox;

        public ViewHolder(View view) {

            ItemName = view.findViewById(R.id.detail_item_select_name);
            ItemCheckBox = view.findViewById(R.id.detail_item_select_check_box);
        }
    }
}
