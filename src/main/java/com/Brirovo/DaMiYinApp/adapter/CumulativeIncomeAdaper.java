/*
 * Shows income records as rows of date and amount, putting a plus sign before amounts that are not
 * negative. Rows reuse a holder stored as their tag, so views are looked up only when a row is
 * inflated.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.CumulativeIncomeDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 累计收益
 *
 * @ClassName CumulativeIncomeAdaper
 */
public class CumulativeIncomeAdaper extends MyBaseAdapter<OrderDetailedDTO, GridView> implements Serializable {

    /**
     * Rows being shown; null gives a count of 0.
     */
    private List<CumulativeIncomeDTO.DataBean> lists;

    public CumulativeIncomeAdaper(Context context, List<CumulativeIncomeDTO.DataBean> lists) {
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
        ViewHolder holder = null;
        if (convertView == null) {
            //1.定义对象和声明控件ID
            convertView = LayoutInflater.from(context).inflate(R.layout.item_offer2, null, false);
            holder = new ViewHolder();
            holder.goods_spec = convertView.findViewById(R.id.goods_spec);
            holder.goods_attr = convertView.findViewById(R.id.goods_attr);
            // Clears any compound drawables on the amount view once, at inflation; recycled rows
            // keep that state.
            holder.goods_attr.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goods_spec.setText(lists.get(position).getAddtime());

        // The sum string is parsed with 0.00 passed as the fallback, but the original string, not
        // the parsed value, is what gets shown.
        double sum = ConvertUtil.convertToDouble(lists.get(position).getSum(), 0.00);
        // Example: "12.5" is shown as "+12.5" and "0" as "+0", while "-3" is shown unchanged
        // because it already carries its sign.
        if (sum >= 0) {
            holder.goods_attr.setText("+" + lists.get(position).getSum());
        } else {
            holder.goods_attr.setText(lists.get(position).getSum());
        }
        return convertView;
    }


    class ViewHolder {
        TextView goods_spec; //日期
        TextView goods_attr;   //分成记录

    }
}
