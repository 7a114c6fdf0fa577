/*
 * Backs a ListView of the user's clients with an internal list that initData replaces and addData
 * extends, and each change notifies the list. getView inflates a row once, caches its views in a
 * ViewHolder kept as the row's tag, and fills in name, phone, type, status, order count,
 * registration time, salesman and a new-client marker from each bean. The status text is coloured
 * by the verification outcome.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户列表：姓名、手机、类型、认证状态、订单数、注册时间、业务员
 */
public class MyClientListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter. addAll copies the caller's elements in, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<MyClientListInfoDataBean> mDataList = new ArrayList<>();

    public MyClientListAdapter() {
    }

    public void initData(List<MyClientListInfoDataBean> dataList) {
        mDataList.clear();
        // Delegates to addData after clearing, so a null list empties the adapter and still
        // notifies the ListView.
        addData(dataList);
    }

    public void addData(List<MyClientListInfoDataBean> dataList) {
        // A null list is ignored, but notifyDataSetChanged still runs.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public MyClientListInfoDataBean getItem(int position) {
        // Out-of-range positions return null instead of throwing, and getView checks for that.
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its cached holder, which skips findViewById on every scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_client_list_item_view, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.my_client_item_name);
            holder.phone = (TextView) convertView.findViewById(R.id.my_client_item_phone);
            holder.type = (TextView) convertView.findViewById(R.id.my_client_item_type);
            holder.status = (TextView) convertView.findViewById(R.id.my_client_item_status);
            holder.orderCount = (TextView) convertView.findViewById(R.id.my_client_item_order_count);
            holder.regTime = (TextView) convertView.findViewById(R.id.my_client_item_reg_time);
            holder.salesman = (TextView) convertView.findViewById(R.id.my_client_item_salesman);
            holder.newFlag = convertView.findViewById(R.id.my_client_item_new_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyClientListInfoDataBean data = getItem(position);
        // With no item, the row is returned without being filled.
        if (data == null) return convertView;
        holder.name.setText(data.getRealname());
        holder.phone.setText(data.getMobilephone());
        holder.type.setText(data.getUserTypeText());
        holder.status.setText(data.getStatustext());
        // Verified is checked first: green for verified, red for a failed check, grey otherwise.
        holder.status.setTextColor(data.isVerified() ? Color.parseColor("#22AA22")
                : data.isVerifyFail() ? Color.parseColor("#EE3333") : Color.parseColor("#999999"));
        // The order-count and registration-time labels are fixed text joined with the bean's
        // value.
        holder.orderCount.setText("订单数：" + data.getOrdercount());
        holder.regTime.setText("注册时间：" + data.getRegtime());
        holder.salesman.setText(data.getSalesmanName());
        // GONE rather than INVISIBLE, so a hidden marker takes no space in the row.
        holder.newFlag.setVisibility(data.isNews() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        TextView name, phone, type, status, orderCount, regTime, salesman;
        View newFlag;
    }
}
