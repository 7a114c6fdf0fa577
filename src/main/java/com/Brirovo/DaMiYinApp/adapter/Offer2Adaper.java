/*
 * Fills each GridView cell with one Offer2DTO.DataBean from the list given at construction,
 * showing its goods_spec and blanking the attribute text when the bean has no attributes. getCount
 * and getView both read this class's own list field, so that list sets the row count, and a null
 * list gives zero rows. Cells are inflated once from item_offer2 and then reused through a
 * ViewHolder stored as the view tag.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;

import java.io.Serializable;
import java.util.List;

/**
 *
 *选择商品属性适配器1
 */
public class Offer2Adaper extends MyBaseAdapter<Offer2DTO, GridView> implements Serializable {

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }


    /**
     * Kept by reference as passed in, so getCount reads its current size on every call.
     */
    private List<Offer2DTO.DataBean> lists;

    public Offer2Adaper(Context context, List<Offer2DTO.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_offer2, null);
            holder.goods_spec= (TextView) convertView.findViewById(R.id.goods_spec);
            holder.goods_attr= (TextView) convertView.findViewById(R.id.goods_attr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goods_spec.setText(lists.get(position).getGoods_spec());
        //没有属性时清空属性文字
        if(lists.get(position).getGoods_attr().size()==0){
            holder.goods_attr.setText("");
        }

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout relayou;
        TextView goods_spec,goods_attr;

    }

}
