/*
 * Shows product attribute rows built from string maps. "goods_spec" holds the label and
 * "elevaluename" the chosen value. When a row has no value, its hint says whether the field is
 * required ("is_must" equal to "1"). The hint also says whether the value is picked (first two
 * rows) or typed (all later rows). Rows reuse a holder stored as their tag.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName CustomizeAdaper
 */
public class CustomizeAdaper extends MyBaseAdapter<List<Map<String, Object>>, GridView> implements Serializable {
    /**
     * The initial empty list is replaced by the constructor argument; a null argument makes
     * getCount return 0.
     */
    private List<Map<String, String>> lists = new ArrayList<>();

    public CustomizeAdaper(Context context, List<Map<String, String>> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_offer2, null);
            holder.goods_spec = view.findViewById(R.id.goods_spec);
            holder.goods_attr = view.findViewById(R.id.goods_attr);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // 商品属性项
        holder.goods_spec.setText(lists.get(position).get("goods_spec"));
        // An empty or missing value switches the row into hint mode.
        if (TextUtils.isEmpty(lists.get(position).get("elevaluename"))) {
            //“1”为必填
            if (!"1".equals(lists.get(position).get("is_must"))) {
                // Rows 0 and 1 get the select-style hint and every later row the input-style hint,
                // so the meaning depends on where the row sits in the list.
                if (position == 0 || position == 1) {
                    holder.goods_attr.setHint("请选择(非必填)");
                } else {
                    holder.goods_attr.setHint("请输入(非必填)");
                }
            } else {
                if (position == 0 || position == 1) {
                    holder.goods_attr.setHint("请选择(必填)");
                } else {
                    holder.goods_attr.setHint("请输入(必填)");
                }
            }
            // Clears the text so a recycled row does not show an old value over the new hint.
            holder.goods_attr.setText("");
        } else {
            holder.goods_attr.setText(lists.get(position).get("elevaluename"));
        }
        return view;
    }


    private class ViewHolder {
        TextView goods_spec; //商品属性
        TextView goods_attr;   //商品属性名称
        /**
         * Never assigned in getView.
         */
        RelativeLayout relayou; //布局
    }
}
