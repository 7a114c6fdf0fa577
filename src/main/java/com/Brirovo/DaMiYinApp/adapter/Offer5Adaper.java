/*
 * Fills GridView cells from an Offer22DTO, one cell for each bean in its data list, showing the
 * spec name, the chosen attribute value or a hint, and a mutex marker. getView finds the first
 * attribute flagged by isMyChecked and takes the text from it. With none checked it shows a hint
 * asking for a selection; a user-defined attribute shows the elevaluename1 the user entered, and
 * any other shows its elevaluename. Each branch sets both text and hint, so a reused cell does not
 * keep the previous row's content.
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
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;

import java.io.Serializable;

/**
 *
 * 选择商品属性适配器1
 */
public class Offer5Adaper extends MyBaseAdapter<OfferflDTO, GridView> implements Serializable {

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        // Only the DTO itself is null-checked, so getData() must not be null whenever the DTO is
        // set.
        return lists.getData().size();
    }


    private Offer22DTO lists;

    public Offer5Adaper(Context context, Offer22DTO lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The same message is logged on both the inflate path and the reuse path.
            LogUtil.Error("activity","主界面listv");
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_offer2, null);
            holder.goods_spec= (TextView) convertView.findViewById(R.id.goods_spec);
            holder.goods_attr= (TextView) convertView.findViewById(R.id.goods_attr);
            holder.goods_mutex= (TextView) convertView.findViewById(R.id.goods_mutex);
            holder.goods_spec_view=  convertView.findViewById(R.id.goods_spec_view);
            convertView.setTag(holder);
        } else {
            LogUtil.Error("activity","主界面listv");
            holder = (ViewHolder) convertView.getTag();
        }

        //加载规格名称
        holder.goods_spec.setText(lists.getData().get(position).getGoods_spec());

        //没有属性时不再处理
        if (lists.getData().get(position).getGoods_attr() == null ||
                lists.getData().get(position).getGoods_attr().size() == 0) {
            // No attributes: the attribute text and mutex marker are cleared and the row returns early.
            holder.goods_attr.setText("");
            holder.goods_attr.setHint("");
            holder.goods_mutex.setVisibility(View.GONE);
            return convertView;
        } else {
            //判断是否有规格选中，有则保存该规格属性的位置
            int strfalg = -1;
            for (int i = 0; i < lists.getData().get(position).getGoods_attr().size(); i++) {
                if (lists.getData().get(position).getGoods_attr().get(i).isMyChecked()) {
                    strfalg = i;
                    break;
                }
            }

            if (lists.getData().get(position).getGoods_attr().size() == 0 || strfalg == -1) {
                holder.goods_attr.setText("");
                holder.goods_attr.setHint("请选择(必选)");
            } else if (lists.getData().get(position).getGoods_attr().get(strfalg).getUser_defined() == 1) {
                //如果自定义
                if (TextUtils.isEmpty(lists.getData().get(position).getGoods_attr().get(strfalg).getElevaluename1())) {
                    holder.goods_attr.setHint("请输入(必填)");
                    holder.goods_attr.setText("");
                } else {
                    holder.goods_attr.setHint("");
                    holder.goods_attr.setText(lists.getData().get(position).getGoods_attr().get(strfalg).getElevaluename1());
                }
            } else {
                holder.goods_attr.setHint("");
                holder.goods_attr.setText(lists.getData().get(position).getGoods_attr().get(strfalg).getElevaluename());
            }

            //判断是否有规格互斥
            if (lists.getData().get(position).isMutex()) {
                holder.goods_mutex.setVisibility(View.VISIBLE);
            } else {
                holder.goods_mutex.setVisibility(View.GONE);
            }
            return convertView;

        }


    }

    private class ViewHolder {
        RelativeLayout relayou;
        TextView goods_spec,goods_attr,goods_mutex;
        View goods_spec_view;

    }

}
