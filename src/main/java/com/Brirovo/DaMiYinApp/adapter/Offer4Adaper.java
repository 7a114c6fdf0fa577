/*
 * Fills GridView cells from a list of OfferflDTO.DataBean, each cell showing the bean's goods_spec
 * and a summary of its attributes in the goods_attr field of item_offer2. An empty attribute list
 * leaves the text blank. A single user-defined attribute turns the field into a required-input
 * hint, and any other list shows the first attribute's elevaluename. The row count follows the
 * list passed in, with null meaning zero rows, and cells are reused through a ViewHolder stored as
 * the view tag.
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
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;

import java.io.Serializable;
import java.util.List;

/**
 *
 *          选择商品属性适配器2
 */
public class Offer4Adaper extends MyBaseAdapter<OfferflDTO, GridView> implements Serializable {

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }


    private List<OfferflDTO.DataBean> lists;

    public Offer4Adaper(Context context, List<OfferflDTO.DataBean> lists) {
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
        //单个自定义属性显示必填提示，否则显示第一个属性值
        if(lists.get(position).getGoods_attr().size()==0){
            holder.goods_attr.setText("");
        }else if (lists.get(position).getGoods_attr().size()==1&&
                lists.get(position).getGoods_attr().get(0).getUser_defined()==1){
            // A single attribute with user_defined 1 means the value is typed in, so the text is
            // cleared and the required-input hint is set.
            holder.goods_attr.setText("");
            holder.goods_attr.setHint("请输入(必填)");
        }else {
            // With two or more attributes, user_defined is not checked, and only the value at
            // index 0 is shown.
            holder.goods_attr.setText(lists.get(position).getGoods_attr().get(0).getElevaluename());
        }

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout relayou;
        TextView goods_spec,goods_attr;

    }

}
