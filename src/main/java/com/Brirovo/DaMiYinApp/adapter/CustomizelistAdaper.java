/*
 * Lists the options for one attribute and marks the chosen option with a highlight color and a
 * green check icon. The chosen option's index is read from phonr at the attribute index passed as
 * positions. Every other row is reset to the text colors of the first inflated row and to the
 * arrow icon.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CustomizelistAdaper
 */
public class CustomizelistAdaper extends MyBaseAdapter<Offer2DTO, GridView> implements Serializable {
    private List<String> lists;
    private String attr;
    /**
     * Index into phonr that picks which attribute's selection applies; it must be within phonr's
     * range, or every getView throws.
     */
    private int positions;  //点击的对应属性项
    /**
     * Holds the selected option index for each attribute; the constructor replaces this initial
     * list with the caller's list.
     */
    private List<Integer> phonr = new ArrayList<>();    //点击位置对应的选择属性值
    /**
     * Kept out of serialization. It holds the text colors of the first inflated row so that
     * highlighted rows can be restored when they are reused.
     */
    private transient ColorStateList defaultTextColors;

    public CustomizelistAdaper(Context context, List<String> lists, String attr, int position, List<Integer> phonr) {
        this.context = context;
        this.lists = lists;
        this.attr = attr;
        this.positions = position;
        this.phonr = phonr;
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
        if (convertView == null) {
            //1.定文项视图
            convertView = LayoutInflater.from(context).inflate(R.layout.item_offerlist, null, false);
            // Captured only once, so the colors come from the row layout before any highlight is
            // applied.
            if (defaultTextColors == null) {
                defaultTextColors = ((TextView) convertView.findViewById(R.id.text1)).getTextColors();
            }
        }
        //设置项中控件的默认值
        ViewHolder holder = new ViewHolder();
        holder.text1 = convertView.findViewById(R.id.text1);
        holder.item_abolish = convertView.findViewById(R.id.item_abolish);
        // The icon and color are reset on each bind because a recycled row may still carry the
        // highlight from another position.
        holder.item_abolish.setImageResource(R.mipmap.icon_set_right_arrow);
        holder.text1.setTextColor(defaultTextColors);
        holder.text1.setText(lists.get(position));
        // Example: with positions 2 and phonr [0, 1, 3], only row 3 is highlighted.
        if (position == phonr.get(positions).intValue()) {
            // The highlight color comes from the resources of AppParams.context, not from the
            // adapter's own context.
            holder.text1.setTextColor(AppParams.context.getResources().getColor(R.color.button));
            holder.item_abolish.setImageResource(R.mipmap.icon_select_green);
        }
        return convertView;
    }


    class ViewHolder {
        TextView text1;
        ImageView item_abolish;
    }
}
