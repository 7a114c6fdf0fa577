/*
 * Lists the optional attribute values of one spec in a GridView. Each row shows a value with an
 * arrow, or with a green tick when it is checked. The constructor copies into goods_attr1 only the
 * entries whose isItOptional is true, and every position indexes that filtered list rather than
 * the full goods_attr. The filter runs once, so later changes to the optional flags need a new
 * adapter. Changes to the checked flags or names of the kept beans do show, because the same bean
 * objects are shared.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.offerelDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfferList1Adaper extends MyBaseAdapter<Offer2DTO,GridView> implements Serializable{
    private List<offerelDTO.GoodsAttrBean> lists;
    private String attr;
    private int positions;
    private List<Integer> phonr=new ArrayList<>();
    private List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr;
    private List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr1 = new ArrayList<>();
    public OfferList1Adaper(Context context, List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr) {
        this.context = context;
        this.goods_attr=goods_attr;
        // The passed list must be non-null, since its size is read with no null check.
        for (int i=0;i<goods_attr.size();i++){
            if (goods_attr.get(i).isItOptional()){
                goods_attr1.add(goods_attr.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        return goods_attr1 == null ? 0 : goods_attr1.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_offerlist,null,false);
        }
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.text1=convertView.findViewById(R.id.text1);
        viewHolder.item_abolish=convertView.findViewById(R.id.item_abolish);
        // The arrow is set before the checked test, so a recycled view that showed a tick gets the
        // arrow back.
        viewHolder.item_abolish.setImageResource(R.mipmap.icon_set_right_arrow);
        viewHolder.relative=convertView.findViewById(R.id.relative);
        viewHolder.text1.setText(goods_attr1.get(position).getElevaluename());
        if (goods_attr1.get(position).isItOptional()){
            viewHolder.text1.setText(goods_attr1.get(position).getElevaluename());
        }else{
            viewHolder.text1.setText(goods_attr1.get(position).getElevaluename() + "（不可选）");
        }
        // A checked free-text value (user_defined 1) shows the entered text elevaluename1 if one
        // exists, and otherwise the value's name. For example, an empty entry still reads as the
        // option name. Every checked row gets the green tick.
        if (goods_attr1.get(position).isMyChecked()){
            if(goods_attr1.get(position).getUser_defined()==1){
                if(TextUtils.isEmpty(goods_attr1.get(position).getElevaluename1())){
                    viewHolder.text1.setText(goods_attr1.get(position).getElevaluename());
                }else{
                    viewHolder.text1.setText(goods_attr1.get(position).getElevaluename1());
                }
            }
            viewHolder.item_abolish.setImageResource(R.mipmap.icon_select_green);
        }
        return convertView;
    }
    class ViewHolder{
        TextView text1;
        ImageView item_abolish;
        RelativeLayout relative;
    }
}
