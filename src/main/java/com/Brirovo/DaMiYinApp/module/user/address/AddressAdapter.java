/*
 * Backs the address list. It keeps its own list of AddressDataBean rows and binds each to a
 * recycled item view through a ViewHolder. Edit, delete and set-default taps are forwarded to the
 * IAddressButtonCallBack with the row's adapter index. initData replaces the rows and removeItem
 * drops one, and both notify the list so rows are rebound. Two drawables, made once, show whether
 * a row is the default address.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends MyBaseAdapter<Offer2DTO, GridView> implements Serializable {

    /**
     * Created here and only cleared, filled or shrunk in place, so rows passed to initData are
     * copied in and the caller's list is not kept.
     */
    private List<AddressDataBean> mAddressDatas = new ArrayList<>();
    /**
     * Must be set before rows are tapped; the row listeners call it without a null check.
     */
    private IAddressButtonCallBack mAddressButtonCallBack;
    /**
     * Mark for a non-default row; rightDrawable1 marks the default one.
     */
    private Drawable rightDrawable = ResourceUtil.getDrawable(R.mipmap.icon_address_wxz);
    private Drawable rightDrawable1;

    public void setAddressButtonCallBack(IAddressButtonCallBack addressButtonCallBack) {
        mAddressButtonCallBack = addressButtonCallBack;
    }

    public AddressAdapter() {
        // Bounds are set once because setCompoundDrawables draws each drawable at its own bounds,
        // which start empty; without them the marks would not show.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightDrawable1 = ResourceUtil.getDrawable(R.mipmap.icon_address_xz);
        rightDrawable1.setBounds(0, 0, rightDrawable1.getMinimumWidth(), rightDrawable1.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return (mAddressDatas == null) ? 0 : mAddressDatas.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.item_address);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row is read from the adapter's own list, so position must be below getCount.
        final AddressDataBean addressDataBean = mAddressDatas.get(position);
        holder.Name.setText(addressDataBean.getConsignee());
        holder.TelPhone.setText(addressDataBean.getMobile());
        // Province, city, district and street are joined with no separator.
        String address = addressDataBean.getProvinceName() + addressDataBean.getCityName() + addressDataBean.getDistrictName() + addressDataBean.getAddress();
        holder.Address.setText(address);
        // The unselected mark is set first and swapped only for the default row, so a recycled
        // view never keeps the previous row's mark.
        holder.DefaultAddress.setCompoundDrawables(rightDrawable, null, null, null);
        if (addressDataBean.isDefaultAddress()) {
            holder.DefaultAddress.setCompoundDrawables(rightDrawable1, null, null, null);
        }
        // Listeners are replaced on every bind so a recycled view reports its current position,
        // not the one it was first built for.
        holder.ButtonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressButtonCallBack.onEdit(position);
            }
        });
        holder.ButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressButtonCallBack.onDelete(position);
            }
        });
        holder.DefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mark of a row that is already the default does nothing; the check
                // reads the bean captured at bind time.
                if (!addressDataBean.isDefaultAddress()) {
                    mAddressButtonCallBack.onSelected(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public AddressDataBean getItem(int position) {
        // Positions out of range return null instead of throwing, including the -1 the activity
        // passes for a tap at position 0; callers check for null.
        if (position < 0 || position >= mAddressDatas.size()) {
            return null;
        }
        return (AddressDataBean) mAddressDatas.get(position);
    }

    public void removeItem(int index) {
        // An invalid index is ignored, but the list is still notified.
        if (index >= 0 && index < mAddressDatas.size()) {
            mAddressDatas.remove(index);
        }
        notifyDataSetChanged();
    }

    public void initData(List<AddressDataBean> items) {
        // Clears first, so a null or empty list leaves the adapter with no rows.
        mAddressDatas.clear();
        if (items != null && items.size() > 0) {
            mAddressDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the six views of an item so a recycled row skips the lookups.
     */
    private static class ViewHolder {
        //地址名
        TextView Name;
        //电话
        TextView TelPhone;
        //详细地址
        TextView Address;
        //编辑
        TextView ButtonEdit;
        //删除
        TextView ButtonDelete;

        TextView DefaultAddress;

        public ViewHolder(View view) {
            Name = (TextView) view.findViewById(R.id.icon_name);
            TelPhone = (TextView) view.findViewById(R.id.icon_phone);
            Address = (TextView) view.findViewById(R.id.icon_address);
            ButtonEdit = (TextView) view.findViewById(R.id.icon_item_edit);
            ButtonDelete = (TextView) view.findViewById(R.id.icon_item_delete);
            DefaultAddress = (TextView) view.findViewById(R.id.check_pass1);
        }
    }
}
