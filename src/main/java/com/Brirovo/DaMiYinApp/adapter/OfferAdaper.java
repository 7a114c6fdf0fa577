/*
 * Fills a GridView with one tile per OfferDTO entry, each showing the entry's goods name over a
 * colour icon. The icon cycles through five mipmap drawables by position, so tiles 0 and 5 share
 * the first colour. The list is held by reference, and its size sets the tile count.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.bean.OfferDTO;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class OfferAdaper extends MyBaseAdapter<HomeFragmentDTO,GridView> implements Serializable{
    private List<OfferDTO.DataEntity> lists;
    public OfferAdaper(Activity activity, List<OfferDTO.DataEntity> lists) {
        this.context = activity;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of a failure.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one exists. The child views are looked up again
        // on every call, since no holder is stored in the tag.
        if (convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_offer,null,false);
        }
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.img_icon=convertView.findViewById(R.id.img_icon);
        viewHolder.tv_icon=convertView.findViewById(R.id.tv_icon);
        viewHolder.relayou=convertView.findViewById(R.id.relayou);
        String str =lists.get(position).getGoodsname();
        // This default is set before the switch. An adapter position is never negative, so
        // position % 5 is 0 to 4 and a case always matches. For example, position 7 picks the
        // third colour.
        int msg = R.mipmap.icon_colors1;
        switch (position % 5) {
            case 0:
                msg = R.mipmap.icon_colors1;
            break;
            case 1:
                msg = R.mipmap.icon_colors2;
                break;
            case 2:
                msg = R.mipmap.icon_colors3;
                break;
            case 3:
                msg = R.mipmap.icon_colors4;
                break;
            case 4:
                msg = R.mipmap.icon_colors5;
                break;
        }
        // Glide loads from the application context, so the request is not tied to the hosting
        // screen's lifecycle. The same drawable serves as the placeholder, so the tile is not
        // blank while it loads.
        Glide.with(MyApplication.getApplication())
                .load(msg)
                .asBitmap()
                .placeholder(msg)
                .into(viewHolder.img_icon);
        viewHolder.tv_icon.setText(str);
        return convertView;
    }
    class ViewHolder{
        ImageView img_icon;
        TextView tv_icon;
        RelativeLayout relayou;
    }
}
