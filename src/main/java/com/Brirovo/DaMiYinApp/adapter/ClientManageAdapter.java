/*
 * Lists clients in a GridView, showing a display name and user type on each row. Tapping a row's
 * layout opens a detail screen. getView builds a fresh ViewHolder on every bind and looks up the
 * views again. The click handler captures the row position and sends that list entry to
 * ClientManagement2Activity as an intent extra.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ClientManagement2Activity;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 客户管理
 *
 * @ClassName ClientManageAdapter
 */
public class ClientManageAdapter extends MyBaseAdapter<ClientManagementDTO, GridView> implements Serializable {

    private Context mContext;
    private List<ClientManagementDTO.DataBean> mList;
    private String phoneNumber;

    public ClientManageAdapter(Context mContext, List<ClientManagementDTO.DataBean> mList) {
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
        ViewHolder holder = null;
        if (convertView == null) {
            //1.定文项视图
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cliemt_manage, null, false);
        }
        // The holder is rebuilt on each bind and never stored as the row's tag, so every bind
        // repeats the findViewById lookups.
        holder = new ViewHolder();
        //2.设置中控件的默认值
        holder.tv_goodsname = convertView.findViewById(R.id.tv_goodsname);
        holder.tv_orderspec = convertView.findViewById(R.id.tv_orderspec);
        holder.linear = convertView.findViewById(R.id.linear);
        // The name falls back in order: real name, then username, then mobile phone (which may
        // also be empty).
        if (!TextUtils.isEmpty(mList.get(position).getRealname())) {
            holder.tv_goodsname.setText(mList.get(position).getRealname());
        } else if (!TextUtils.isEmpty(mList.get(position).getUsername())) {
            holder.tv_goodsname.setText(mList.get(position).getUsername());
        } else {
            holder.tv_goodsname.setText(mList.get(position).getMobilephone());
        }
        holder.tv_orderspec.setText(mList.get(position).getUsertype());
        //点击跳转到详情
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientManagementDTO.DataBean dataBean = mList.get(position);
                LogUtil.Error("Test", "客户管理=" + position);
                Intent intent = new Intent(mContext, ClientManagement2Activity.class);
                // The entry is sent under the key "mList", and the receiving activity must read it
                // with that key. The cast throws ClassCastException unless DataBean implements
                // Serializable.
                intent.putExtra("mList", (Serializable) mList.get(position));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    class ViewHolder {
        TextView tv_goodsname; //名称
        TextView tv_orderspec;  //类型
        RelativeLayout linear;  //父布局
    }
}
