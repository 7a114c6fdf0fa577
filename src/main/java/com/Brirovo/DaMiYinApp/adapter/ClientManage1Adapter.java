/*
 * Shows clients or suppliers as selectable GridView rows, with each row's layout chosen by the
 * type given at construction. Types 0 and 1 show a name (or the phone when there is no name), the
 * type names and the phone, with a selected or unselected marker to the right of the phone. Type 3
 * shows the user type and an arrow drawable in place of the marker. Type 2 shows the supplier name
 * and a city-district line, uses the same markers and hides the arrow image. The selected id
 * passed in decides which row gets the selected marker.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 客户管理----//客户类型选择(默认)
 *
 * @ClassName ClientManage1Adapter
 */
public class ClientManage1Adapter extends MyBaseAdapter<ClientManagementDTO, GridView> implements Serializable {

    private List<ClientManagementDTO.DataBean> mList;
    private Context mContext;
    /**
     * The three drawables are adapter fields. They are reloaded whenever a row is inflated and
     * then shared by every row bound afterwards.
     */
    private Drawable img;
    private Drawable img2;
    private Drawable img3;
    /**
     * Compared with the user id for types 0 and 1, and with the supplier id for type 2. A null or
     * empty value means no row is marked as selected.
     */
    private String selected;    //选中的id
    /**
     * Only 0, 1, 2 and 3 are handled; any other value leaves the row's views as they were inflated
     * or recycled.
     */
    private int type;   //客户type

    public ClientManage1Adapter(Context mContext, List<ClientManagementDTO.DataBean> mList, int type, String selected) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
        this.selected = selected;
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
            holder = new ViewHolder();
            holder.tv_goodsname = convertView.findViewById(R.id.tv_goodsname);
            holder.tv_orderspec = convertView.findViewById(R.id.tv_orderspec);
            holder.text_phone = convertView.findViewById(R.id.text_phone);
            holder.ig_orderfile = convertView.findViewById(R.id.ig_orderfile);
            //设置未选中图片
            img = holder.text_phone.getResources().getDrawable(R.mipmap.icon_address_wxz1);
            // setCompoundDrawables draws nothing useful unless bounds are set, so each drawable
            // gets bounds at its minimum size.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            //设置选中图片
            img2 = holder.text_phone.getResources().getDrawable(R.mipmap.icon_address_xz);
            // The selected marker takes img's size, not its own, so both markers fill the same box
            // and the phone text does not shift when the selection changes.
            img2.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            //设置箭头图片
            img3 = holder.text_phone.getResources().getDrawable(R.mipmap.icon_set_right_arrow);
            // The arrow is given fixed 12 by 20 pixel bounds rather than its own size.
            img3.setBounds(0, 0, 12, 20);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //2.设置中控件的默认值
        switch (type) {
            case 0:
            case 1:
                //设置箭头是否显现
                holder.ig_orderfile.setVisibility(View.VISIBLE);
                holder.linear = convertView.findViewById(R.id.linear);
                // The name falls back to the phone number. If both are empty, the name view keeps
                // whatever text the row had before.
                if (!TextUtils.isEmpty(mList.get(position).getRealname())) {
                    holder.tv_goodsname.setText(mList.get(position).getRealname());
                } else if (!TextUtils.isEmpty(mList.get(position).getMobilephone())) {
                    holder.tv_goodsname.setText(mList.get(position).getMobilephone());
                }
                holder.tv_orderspec.setText(mList.get(position).getUsertypenames());
                holder.text_phone.setText(mList.get(position).getMobilephone());
                //是否选中点击
                if (!TextUtils.isEmpty(selected) && selected.equals(mList.get(position).getUserid())) {
                    holder.text_phone.setCompoundDrawables(null, null, img2, null);
                } else {
                    holder.text_phone.setCompoundDrawables(null, null, img, null);
                }
                break;
            case 3:
                //设置箭头是否显现
                holder.ig_orderfile.setVisibility(View.VISIBLE);
                holder.linear = convertView.findViewById(R.id.linear);
                if (!TextUtils.isEmpty(mList.get(position).getRealname())) {
                    holder.tv_goodsname.setText(mList.get(position).getRealname());
                } else if (!TextUtils.isEmpty(mList.get(position).getMobilephone())) {
                    holder.tv_goodsname.setText(mList.get(position).getMobilephone());
                }
                // Type 3 shows the raw user type, where types 0 and 1 show the user type names.
                holder.tv_orderspec.setText(mList.get(position).getUsertype());
                holder.text_phone.setText(mList.get(position).getMobilephone());
                holder.text_phone.setCompoundDrawables(null, null, img3, null);
                break;
            case 2:
                //设置箭头是否显现
                holder.ig_orderfile.setVisibility(View.GONE);
                //供应商集合
                holder.tv_goodsname.setText(mList.get(position).getSupplier_name());
                // City and district are joined with a hyphen: city "A" and district "B" give
                // "A-B".
                holder.tv_orderspec.setText(mList.get(position).getCity_name() + "-" + mList.get(position).getDistrict_name());
                // Supplier rows match the selection against the supplier id, not the user id.
                if (!TextUtils.isEmpty(selected) && selected.equals(mList.get(position).getSupplier_id())) {
                    holder.text_phone.setCompoundDrawables(null, null, img2, null);
                } else {
                    holder.text_phone.setCompoundDrawables(null, null, img, null);
                }
                break;

        }

        return convertView;
    }

    /**
     * Fills in the views once per inflated row. The same holder is reused through the row's tag.
     */
    class ViewHolder {
        TextView tv_goodsname; //名称
        TextView tv_orderspec;  //类型
        RelativeLayout linear;  //联系父布局
        TextView text_phone;  //电话
        ImageView ig_orderfile; //箭头
    }
}
