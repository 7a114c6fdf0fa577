/*
 * Shows quantity options in a GridView, where each option is a map with "option" and "value"
 * entries. The constructor copies only the wanted maps into listmap. getCount reports one fewer
 * than that and getView reads index position+1, so the first kept map is never shown. The first
 * shown cell can show an activity ladder price, with the map's own value struck through as the
 * original price.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 选择商品数量适配器
 */
public class Offer3Adaper extends MyBaseAdapter<Offer2DTO, GridView> implements Serializable {
    /**
     * Starts empty and is never reassigned, so the null check in getCount never triggers; it holds
     * only the maps the constructor keeps.
     */
    private List<Map<String,Object>> listmap=new ArrayList<>();
    private String activity_ladder_price;
    @Override
    public int getCount() {
        if (listmap == null) {
            return 0;
        }
        // For example, 4 kept maps give 3 cells, filled from maps 1, 2 and 3.
        return listmap.size()-1;
    }


    public Offer3Adaper(Activity context, List<Map<String,Object>> list, String activity_ladder_price) {
        this.context = context;
        this.activity_ladder_price=activity_ladder_price;
        //过滤不需要的数据
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            Object defaultSelect = map.get("defaultSelect");
            // A map is kept when its defaultSelect value is absent or when
            // ConvertUtil.SpecificSize accepts its text against "1".
            if (defaultSelect==null||ConvertUtil.SpecificSize(defaultSelect.toString(),"1")){
                listmap.add(map);
            }
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_offer3, null);
            holder.text1= (TextView) convertView.findViewById(R.id.text1);
            holder.text2= (TextView) convertView.findViewById(R.id.text2);
            holder.text3= (TextView) convertView.findViewById(R.id.text3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every call because a reused cell may still show text3 from position 0.
        holder.text3.setVisibility(View.GONE);//隐藏text3

        holder.text1.setText(listmap.get(position+1).get("option").toString());//设置说明

        //设置商品价格
        if (position==0&&!TextUtils.isEmpty(activity_ladder_price)){
            holder.text3.setVisibility(View.VISIBLE);
            holder.text2.setText(activity_ladder_price);//活动价
            holder.text3.setText(listmap.get(position+1).get("value").toString());//原价
            holder.text3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//添加中划线
        }else {
            holder.text2.setText(listmap.get(position+1).get("value").toString());
        }

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout relayou;
        TextView text1,text2,text3;

    }

}
