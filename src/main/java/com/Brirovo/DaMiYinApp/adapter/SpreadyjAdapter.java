/*
 * Fills a grid with one cell per Spread1DTO.DataBean, showing the real name or a fallback view,
 * the phone number, and the recharge and order counts. getView inflates each cell once but looks
 * its children up again on every call, then rebinds all of them. Tapping a cell's laly1 area opens
 * SpreadYJ1Activity with that row's bean as the "mList" extra. The activity therefore receives a
 * single bean through the Intent, not the list or this adapter.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SpreadYJ1Activity;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Spread1DTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;

import java.io.Serializable;
import java.util.List;

public class SpreadyjAdapter extends MyBaseAdapter<Spread1DTO, GridView>
        implements Serializable {

    /**
     * Context used both to inflate cells and to start the detail activity.
     */
    private Context mContext;
    /**
     * Beans bound by position; a null list yields zero cells.
     */
    private List<Spread1DTO.DataBean> mList;

    public SpreadyjAdapter(Context mContext, List<Spread1DTO.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {

        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_spreadyj, null, false);
        }
        // The holder is rebuilt on each call and never stored as a tag, so every bind repeats the
        // findViewById lookups.
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
        viewHolder.tv_username2 = (TextView) convertView.findViewById(R.id.tv_username2);
        viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        viewHolder.tv_chongzhi = (TextView) convertView.findViewById(R.id.tv_chongzhi);
        viewHolder.tv_dingdan = (TextView) convertView.findViewById(R.id.tv_dingdan);
        viewHolder.laly1 = (LinearLayout) convertView.findViewById(R.id.laly1);
        // Both name views get their visibility set in each branch, because a recycled cell may
        // still show the other one; an empty or null real name shows tv_username2 instead.
        if (TextUtils.isEmpty(mList.get(position).getRealname())) {
            viewHolder.tv_username.setVisibility(View.GONE);
            viewHolder.tv_username2.setVisibility(View.VISIBLE);
        } else {

            viewHolder.tv_username.setVisibility(View.VISIBLE);
            viewHolder.tv_username2.setVisibility(View.GONE);
            viewHolder.tv_username.setText(mList.get(position).getRealname());
        }
        viewHolder.tv_phone.setText(mList.get(position).getMobilephone());
        viewHolder.tv_chongzhi.setText(mList.get(position).getRechargecount());
        viewHolder.tv_dingdan.setText(mList.get(position).getOrdercount());
        // A new listener replaces the old one on each bind, so a recycled cell always opens the
        // bean at its current position; position is final so the anonymous class can capture it.
        viewHolder.laly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.Error("Test", "客户管理=" + position);
                // The bean is sent as the "mList" extra, so the cast throws unless DataBean is
                // Serializable.
                Intent intent=new Intent(mContext, SpreadYJ1Activity.class);
                intent.putExtra("mList", (Serializable)mList.get(position));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    class ViewHolder {
        TextView tv_username;
        TextView tv_username2;
        TextView tv_phone;
        TextView tv_chongzhi;
        TextView tv_dingdan;
        LinearLayout laly1;

    }

}
