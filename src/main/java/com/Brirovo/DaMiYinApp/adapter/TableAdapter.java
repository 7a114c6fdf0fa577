/*
 * Binds OrderBalanceLogBean rows to a list, one row per log entry with four text columns filled
 * straight from the bean getters. A null list counts as empty, and rows reuse recycled views
 * through a ViewHolder kept in the view tag. Values are shown exactly as the beans hold them, with
 * no formatting here.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.bean.OrderBalanceLogBean;

import java.util.List;

/**
 * 订单资金变动记录表格：每行 时间 / 类型 / 金额 / 说明
 */
public class TableAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBalanceLogBean> list;

    public TableAdapter(Context context, List<OrderBalanceLogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing on size().
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching; the
            // list attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_table, parent, false);
            holder = new ViewHolder();
            holder.tv_changetime = (TextView) convertView.findViewById(R.id.tv_changetime);
            holder.tv_changetypetext = (TextView) convertView.findViewById(R.id.tv_changetypetext);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tv_changedesc = (TextView) convertView.findViewById(R.id.tv_changedesc);
            // The holder is kept in the tag so findViewById runs once per created view, not once
            // per bind.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the same list the caller passed in, so changes to it need notifyDataSetChanged.
        OrderBalanceLogBean bean = list.get(position);
        holder.tv_changetime.setText(bean.getChangeTime());
        holder.tv_changetypetext.setText(bean.getChangeTypeText());
        holder.tv_amount.setText(bean.getAmount());
        holder.tv_changedesc.setText(bean.getChangeDesc());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_changetime;
        TextView tv_changetypetext;
        TextView tv_amount;
        TextView tv_changedesc;
    }
}
