/*
 * Shows one row per SupplierInfoBean, filling four text fields from the list given to the
 * constructor. Rows are recycled through a ViewHolder stored as the view tag, so each row looks up
 * its TextViews once and later binds only set text.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.module.order.list.bean.SupplierInfoBean;

import java.io.Serializable;
import java.util.List;

public class ViewDetailsAdaper extends MyBaseAdapter<Offer2DTO, GridView> implements Serializable {

    /**
     * Held here, apart from the base class's lists field, so getCount and getView read only this
     * list while the inherited getItem reads the other one.
     */
    private List<SupplierInfoBean> lists;
    public ViewDetailsAdaper(Activity context, List<SupplierInfoBean> lists) {
        // context is a static field of MyBaseAdapter, so this assignment replaces the context seen
        // by every adapter built on that class.
        super.context = context;
        this.lists =lists;

    }

    @Override
    public int getCount() {
        // A null list makes the view show no rows instead of failing, and getView is then never
        // asked for a position.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_details, null);
            holder.tv_supplier_name=(TextView)convertView.findViewById(R.id.tv_supplier_name);
            holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
            holder.tv_examine=(TextView)convertView.findViewById(R.id.tv_examine);
            holder.tv_examine_time=(TextView)convertView.findViewById(R.id.tv_examine_time);
            // The tag links the view to its holder, and the else branch casts it back, so every
            // view this adapter returns must carry a ViewHolder tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_supplier_name.setText(lists.get(position).getSupplierName());
        holder.tv_money.setText(lists.get(position).getMoney());
        holder.tv_examine.setText(lists.get(position).getExamine());
        holder.tv_examine_time.setText(lists.get(position).getExamineTime());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_supplier_name,tv_money,tv_examine,tv_examine_time;
    }
}
