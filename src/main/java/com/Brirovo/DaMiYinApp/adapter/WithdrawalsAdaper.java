/*
 * Lists orders for withdrawal, one row per Witedrawals.DataBean, showing order number, goods name,
 * attributes, count, price, exchangeable amount and a thumbnail. A second list of Good objects is
 * read at the same position only to set each row's checkbox. That checkbox is disabled, so it
 * shows state held elsewhere rather than taking taps. Rows reuse a ViewHolder kept in the view
 * tag, so each bind only resets text, the checkbox and the image.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Good;
import com.Brirovo.DaMiYinApp.bean.Witedrawals;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class WithdrawalsAdaper extends MyBaseAdapter<Witedrawals, GridView> implements Serializable {

    /**
     * Drives the row count, and its position indexes both this list and list.
     */
    private List<Witedrawals.DataBean> lists;
    /**
     * Read at every position that lists has, so it must be non-null and at least as long as lists,
     * or getView throws.
     */
    private List<Good> list;


    public WithdrawalsAdaper(Context context, List<Witedrawals.DataBean> lists, List<Good> list) {
        // Writes the static context shared by every MyBaseAdapter subclass.
        super.context = context;
        this.lists = lists;
        this.list = list;

    }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdrawals, null, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.tv_orderspec = (TextView) convertView.findViewById(R.id.tv_orderspec);
            holder.tv_orderCount = (TextView) convertView.findViewById(R.id.tv_orderCount);
            holder.tv_orderprice = (TextView) convertView.findViewById(R.id.tv_orderprice);
            holder.ig_orderfile = (ImageView) convertView.findViewById(R.id.ig_orderfile);
            holder.text_current_convertibility = (TextView) convertView.findViewById(R.id.text_current_convertibility);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Checked state comes from the Good at the same position, and disabling the box keeps the
        // user from toggling it.
        holder.checkBox.setChecked(list.get(position).getBo());
        holder.checkBox.setEnabled(false);
        // Strings resolve through AppParams.context, not the adapter's own context.
        holder.textView.setText(AppParams.context.getString(R.string.order_number) + lists.get(position).getOrdersn());
        holder.tv_goodsname.setText(lists.get(position).getGoodsname());
        holder.tv_orderspec.setText(ConvertUtil.convertToDouble2(lists.get(position).getGoodsattr()));
        // For a goods count of 3 this gives 共3件商品, then two spaces, then the total-amount label.
        holder.tv_orderCount.setText("共" + lists.get(position).getGoodsnumber() + "件商品  " + AppParams.context.getString(R.string.the_total_amount_of_orders));
        holder.tv_orderprice.setText(lists.get(position).getMoney());
        holder.text_current_convertibility.setText("当前可兑换大米币：" + lists.get(position).getMaychangericegold() + "");
        // Glide is bound to the application, so the load is not tied to the screen's lifecycle.
        // Calling into on a recycled ImageView cancels that view's earlier request, so an old
        // thumbnail does not land in a reused row. The gray placeholder shows while loading.
        Glide.with(MyApplication.getApplication()).load(Okhttp.JudgmentURL(lists.get(position).getGoodsthumb())).centerCrop()
                .placeholder(R.mipmap.icon_default_gray)
                .into(holder.ig_orderfile);

        return convertView;
    }

    class ViewHolder {

        TextView textView;
        CheckBox checkBox;
        TextView tv_goodsname;
        TextView tv_orderspec, tv_orderCount, tv_orderprice, text_current_convertibility;
        ImageView ig_orderfile;
    }

}
