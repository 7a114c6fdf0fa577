/*
 * Binds account records into ListView rows that all use one recharge row layout, though records
 * come in two shapes. getCount reports the list size. getView picks which bean fields fill the
 * row's four text views. Records with an account id show type, add time, amount and pay status.
 * Other records show either a description split in two parts or the raw type and description,
 * followed by user money and change time. The type passed to the constructor is used only in a log
 * line.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Account2DTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName Account1Adapter
 * @Description 结算中心----账户信息2(充值记录集合)
 */
public class Account1Adapter extends MyBaseAdapter<Account2DTO, ListView> implements Serializable {

    private int type = 0;

    public Context context;

    /**
     * Backing rows for the list; a null list makes getCount return 0, so no rows are drawn.
     */
    private List<Account2DTO.DataBean> data;

    public Account1Adapter(Context context, List<Account2DTO.DataBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        //定文项视图
        if (convertView == null) {
            // A new row is inflated with no parent only when the ListView has no recycled view to
            // hand back; otherwise the old row is refilled.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge, null, false);
        }
        //设置项中控件的默认值
        TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
        TextView tv_change_time = ViewHolder.get(convertView, R.id.tv_change_time);
        TextView tv_usermoney = ViewHolder.get(convertView, R.id.tv_usermoney);
        TextView tv_changedesc = ViewHolder.get(convertView, R.id.tv_changedesc);
        LogUtil.Error("Test", "充值中心--充值记录=" + type);

        // A non-empty account id marks a recharge record, whose own fields fill all four views
        // directly.
        if (!TextUtils.isEmpty(data.get(position).getAccountid())) {
            if (data != null && data.get(position) != null) {
                tv_type.setText(data.get(position).getType());
                tv_change_time.setText(data.get(position).getAddtime());
                tv_usermoney.setText(data.get(position).getAmount());
                tv_changedesc.setText(data.get(position).getPaystatus());
            }

        } else {
            // Without an account id, a non-empty change description is broken into two display
            // parts instead of being shown whole.
            if (!TextUtils.isEmpty(data.get(position).getChangedesc())) {
                //专用于字段解析
                String changedesc = data.get(position).getChangedesc();
                String aa = null;
                String bb = null;
                if (!TextUtils.isEmpty(changedesc)) {
                    // The limit of 2 splits only at the first space and keeps the rest intact: "a
                    // b c" gives "a" and "b c". With no space, split has one element, bb stays
                    // null, and the time view gets null text.
                    String[] split = changedesc.split(" ", 2);
                    aa = split[0];
                    if (split.length > 1) {
                        bb = split[1];
                    }
                }
                if (data != null && data.get(position) != null) {
                    tv_type.setText(aa);
                    tv_change_time.setText(bb);
                    tv_usermoney.setText(data.get(position).getUsermoney());
                    tv_changedesc.setText(data.get(position).getChangetime());
                }
            } else {
                // When the description is empty, the type and that empty description go straight
                // into the first two views.
                tv_type.setText(data.get(position).getType());
                tv_change_time.setText(data.get(position).getChangedesc());
                tv_usermoney.setText(data.get(position).getUsermoney());
                tv_changedesc.setText(data.get(position).getChangetime());
            }

        }


        return convertView;
    }

}
