/*
 * Lists plain string options in a GridView and marks one of them. The row whose position equals
 * phonr.get(positions) shows attr in place of its own text, together with a green tick. All four
 * values are fixed by the constructor, so changing the selection needs a new adapter.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfferListAdaper extends MyBaseAdapter<Offer2DTO,GridView> implements Serializable{
    private List<String> lists;
    private String attr;
    private int positions;
    private List<Integer> phonr=new ArrayList<>();

    public OfferListAdaper(Context context, List<String> lists, String attr, int positions, List<Integer>phonr) {
        this.context = context;
        this.lists=lists;
        this.attr=attr;
        this.positions=positions;
        this.phonr=phonr;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_offerlist,null,false);
        }
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.text1=convertView.findViewById(R.id.text1);
        viewHolder.item_abolish=convertView.findViewById(R.id.item_abolish);
        // The arrow is reset on each bind, because the view may be recycled from the marked row.
        viewHolder.item_abolish.setImageResource(R.mipmap.icon_set_right_arrow);
        viewHolder.text1.setText(lists.get(position));
        // phonr.get(positions) is unboxed for the int comparison, so a null entry at that index
        // throws. For example, with phonr [2, 0] and positions 0, row 2 is marked.
        if (position==phonr.get(positions)){
            viewHolder.text1.setText(attr);
            viewHolder.item_abolish.setImageResource(R.mipmap.icon_select_green);
        }
        return convertView;
    }
    class ViewHolder{
        TextView text1;
        ImageView item_abolish;
    }
}
