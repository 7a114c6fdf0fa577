/*
 * Holds the customer rows for a ListView and binds each row to a recycled item view through a
 * ViewHolder kept in the view's tag. initData replaces the rows and addData appends a page. Both
 * end with notifyDataSetChanged, so the list redraws even when nothing was added. Out-of-range
 * positions give null from getItem and leave a recycled view's old text in place in getView.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表数据适配器
 */
public class CustomerListAdapter extends BaseAdapter{
    private final ArrayList<CustomerInfoDataBean> mDataBeans;

    public CustomerListAdapter(){
        mDataBeans = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returning null instead of throwing matters because the fragment asks for position - 1,
        // which is -1 when the pull-to-refresh header is tapped.
        if(isPositionOk(position)){ return mDataBeans.get(position); }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when the list has none to recycle. Otherwise the holder
        // stored in its tag is reused, which avoids repeating the findViewById lookups.
        if(convertView == null){
            convertView = ResourceUtil.getView(R.layout.customer_list_item_view);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(isPositionOk(position)){
            CustomerInfoDataBean bean = mDataBeans.get(position);
            if(bean != null){
                holder.NameView.setText(bean.getName());
                holder.TypeView.setText(bean.getIndustry());
                // The flag picks one of two format strings, and the owner name is filled into
                // whichever is chosen.
                String tipString = ResourceUtil.getString(bean.isOwnerName() ? R.string.responsible_person_user : R.string.responsible_person);
                holder.OwnerView.setText(String.format(tipString, bean.getOwnerName()));
            }
        }
        return convertView;
    }

    public void initData(List<CustomerInfoDataBean> data){
        mDataBeans.clear();
        // Clearing first and then going through addData makes a refresh replace the old rows
        // instead of adding to them.
        addData(data);
    }

    public void addData(List<CustomerInfoDataBean> data){
        // A null or empty page adds nothing, but notifyDataSetChanged still runs below.
        if(data != null && !data.isEmpty()){
            mDataBeans.addAll(data);
        }
        notifyDataSetChanged();
    }

    private boolean isPositionOk(int position){
        return position >= 0 && position < mDataBeans.size();
    }

    private static class ViewHolder{
        private TextView NameView;
        private TextView TypeView;
        private TextView OwnerView;

        public ViewHolder(View contentView){
            NameView = (TextView) contentView.findViewById(R.id.customer_item_name);
            TypeView = (TextView) contentView.findViewById(R.id.customer_item_type);
            OwnerView = (TextView) contentView.findViewById(R.id.customer_item_owner);
        }
    }
}
