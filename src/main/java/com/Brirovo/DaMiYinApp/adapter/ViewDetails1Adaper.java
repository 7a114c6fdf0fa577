/*
 * Shows a grid of images from a list of URL strings, with each cell sized from the screen width.
 * getView caches a cell's views in a tagged ViewHolder, then on every bind sizes the image to half
 * the screen width, with a height of 7/10 of that width. It then loads the string through Glide,
 * showing a grey image if the load fails.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.view.ScreenUtils;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class ViewDetails1Adaper extends MyBaseAdapter<Offer2DTO, GridView>
        implements Serializable {

    private List<String> lists;


    public ViewDetails1Adaper(Context context, List<String> lists) {
        this.context = context;
        this.lists = lists;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws nothing instead of throwing.
        if (null == lists) {
            return 0;
        } else {
            return lists.size();
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder  vh = new ViewHolder ();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_details1, null);
            vh.image = (ImageView) convertView.findViewById(R.id.image);
            vh.lin = (LinearLayout) convertView.findViewById(R.id.lin);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder ) convertView.getTag();
        }
         int mScreenWidth = ScreenUtils.getScreenWidth(context);
        ScreenUtils.getScreenHeight(context);
        // This is lin's own params object, so changing it also resizes lin, and the same object is
        // then set on image.
        ViewGroup.LayoutParams params = vh.lin.getLayoutParams();
        params.width =mScreenWidth/2 ;
        //按照比例进行裁剪显示
        params.height =params.width *7/10;
        vh.image.setLayoutParams(params);
        Glide.with(MyApplication.getApplication()).load(lists.get(position)).centerCrop().error(R.mipmap.icon_default_gray).into(vh.image);
        return convertView;
    }
    private class ViewHolder {
        LinearLayout lin;
        ImageView image;
       }
}
