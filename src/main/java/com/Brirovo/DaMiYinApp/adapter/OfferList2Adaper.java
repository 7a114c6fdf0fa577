/*
 * Shows the category choices from printing as rows in a GridView, marking each checked entry with
 * a green tick and the button colour. A newly inflated row stores the text's default colour list
 * in the text view's tag. Unchecked rows restore their colour from that tag, so recycled rows do
 * not keep the highlight. The list is shared by reference with its owner, so toggling isMyChecked
 * there and redrawing updates the ticks.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.DesignationDTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.offerelDTO;

import java.io.Serializable;
import java.util.List;

public class OfferList2Adaper extends MyBaseAdapter<Offer2DTO,GridView> implements Serializable{
    private List<offerelDTO.GoodsAttrBean> lists;
    private List<DesignationDTO.DataBean.ZhizhangBean> printing;
    public OfferList2Adaper(Context context, List<DesignationDTO.DataBean.ZhizhangBean> printing) {
        this.context = context;
        this.printing=printing;
    }
    @Override
    public int getCount() {
        // A null printing list gives an empty grid.
        return printing == null ? 0 : printing.size();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_offerlist,null,false);
            TextView defaultText=convertView.findViewById(R.id.text1);
            // The colours are captured only at inflation, before any highlight is applied, so the
            // tag holds the layout's own colours.
            defaultText.setTag(defaultText.getTextColors());
        }
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.text1=convertView.findViewById(R.id.text1);
        viewHolder.item_abolish=convertView.findViewById(R.id.item_abolish);
        // Each bind resets the icon to the arrow, and only checked rows switch it to the tick.
        viewHolder.item_abolish.setImageResource(R.mipmap.icon_set_right_arrow);
        viewHolder.relative=convertView.findViewById(R.id.relative);
        viewHolder.text1.setText(printing.get(position).getGoodsname());
        viewHolder.text1.setText(printing.get(position).getGoodsname());
        if(printing.get(position).isMyChecked()){
            viewHolder.item_abolish.setImageResource(R.mipmap.icon_select_green);
            // The highlight colour is read through AppParams.context, not through the adapter's
            // context field.
            viewHolder.text1.setTextColor(AppParams.context.getResources().getColor(R.color.button));
        } else {
            viewHolder.text1.setTextColor((ColorStateList) viewHolder.text1.getTag());
        }
        return convertView;
    }
    class ViewHolder{
        TextView text1;
        ImageView item_abolish;
        RelativeLayout relative;
    }
}
