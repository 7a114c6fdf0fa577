/*
 * Shows supplier rows with a name, a "city-district" line and a check state taken from each bean's
 * isChecked flag. getView inflates a row once and caches its views in a ViewHolder stored as the
 * row's tag. On every call it rebinds the text, the checkbox and the background colour from the
 * bean. The check state therefore lives only in the beans, and a change to isChecked shows up only
 * when the list is redrawn.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.bean.SelectingSuppliersDTO;

import java.util.ArrayList;
import java.util.List;

public class SelectingSuppliersAdaperAdaper extends BaseAdapter {
    private Context context;
    private List<SelectingSuppliersDTO.DataBean>list=new ArrayList<>();

    public SelectingSuppliersAdaperAdaper(SelectingSuppliersActivity context, List<SelectingSuppliersDTO.DataBean>list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws nothing instead of throwing.
        if (null==list){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHoler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.selecting_suppliers_adapter_item, null, false);
            viewHoler = new ViewHolder();
            viewHoler.text01= (TextView) convertView.findViewById(R.id.text01);
            viewHoler.text02= (TextView) convertView.findViewById(R.id.text02);
            viewHoler.checkbox= (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHoler.recycler= (RelativeLayout) convertView.findViewById(R.id.recycler);
            // The tag lets a recycled row skip the findViewById lookups in the else branch.
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) convertView.getTag();
        }
        viewHoler.text01.setText(list.get(position).getSuppliername());
        // City "A" and district "B" give "A-B"; a null part is concatenated as the text "null".
        viewHoler.text02.setText(list.get(position).getCityname()+"-"+list.get(position).getDistrictname());
        // Both branches set the checkbox and the background, because a recycled row would
        // otherwise keep the previous row's state.
        if (list.get(position).isChecked()) {
            viewHoler.checkbox.setChecked(true);
            viewHoler.recycler.setBackgroundColor(ContextCompat.getColor(context, R.color.iton_order));
        }else {
            viewHoler.checkbox.setChecked(false);
            viewHoler.recycler.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }




        return convertView;
    }
    /**
     * Holds a row's child views; getView stores it as the row's tag and reads it back for recycled
     * rows.
     */
    public class ViewHolder {
        TextView text01;
        TextView text02;
        TextView text03;
        CheckBox checkbox;
       RelativeLayout recycler;
    }
}
