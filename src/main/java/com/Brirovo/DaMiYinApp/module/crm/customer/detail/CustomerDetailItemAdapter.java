/*
 * Renders the rows of a customer or contact record in a list, each with an optional section
 * header, the field name and its value. The activity sets the view type, fills rows through
 * initData and reads the same live list back through getDataBeans to save it. Changes made to row
 * objects therefore show once notifyDataSetChanged runs. Row styling depends on the view type and
 * on each row's flags.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailItemAdapter extends BaseAdapter {
    /**
     * Drives the header, name and colour rules. setViewType does not redraw, so a change shows
     * only at the next notifyDataSetChanged, such as the one initData triggers.
     */
    @CustomerDetailActivity.ViewType.Values
    private int mViewType = CustomerDetailActivity.ViewType.Detail;
    /**
     * Final and cleared in place, so the reference handed out by getDataBeans stays valid across
     * reloads.
     */
    private final ArrayList<CustomerDetailItemDataBean> mDataBeans = new ArrayList<>();


    public void setViewType(@CustomerDetailActivity.ViewType.Values int viewType) {
        this.mViewType = viewType;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public CustomerDetailItemDataBean getItem(int position) {
        if (isPositionOk(position)) {
            return mDataBeans.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored in the view's tag instead of looking their
        // children up again.
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.customer_detail_item_view);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isPositionOk(position)) {
            CustomerDetailItemDataBean itemData = mDataBeans.get(position);
            if (itemData != null) {
                // Section headers and name suffixes appear only in Add and Edit; the contact add
                // and edit types fall through to the plain name.
                if (mViewType == CustomerDetailActivity.ViewType.Add || mViewType == CustomerDetailActivity.ViewType.Edit) {
                    // The base header goes on the first-contacts row in Edit and on the
                    // customer-name row in Add. In Edit a first-contacts row always takes this
                    // branch, so the contact header below can only show in Add.
                    if (mViewType == CustomerDetailActivity.ViewType.Edit ? itemData.isFirstContacts() : itemData.isCustomerName()) {
                        holder.ItemType.setText(R.string.crm_customer_detail_type_base);
                        holder.ItemType.setVisibility(View.VISIBLE);
                    } else if (itemData.isFirstContacts()) {
                        holder.ItemType.setText(R.string.crm_customer_detail_type_contract);
                        holder.ItemType.setVisibility(View.VISIBLE);
                    } else if ("crm_knrbdd".equals(itemData.getField())) {
                        holder.ItemType.setText(R.string.crm_customer_detail_type_other);
                        holder.ItemType.setVisibility(View.VISIBLE);
                    } else {
                        holder.ItemType.setVisibility(View.GONE);
                    }
                    if (itemData.isCustomerName()) {
                        SpannableString numberSpan = new SpannableString(itemData.getItemName() + ResourceUtil.getString(R.string.crm_not_empty_notice));
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.button));
                        // Both spans start at character 4 of the name plus suffix, so everything
                        // past the first four characters is styled; for a four-character field
                        // name that is exactly the suffix. The size of 10 is in dip because the
                        // second argument is true.
                        numberSpan.setSpan(colorSpan, 4, numberSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                        numberSpan.setSpan(absoluteSizeSpan, 4, numberSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.ItemName.setText(numberSpan);
                    } else if (itemData.isContactInfo()) {
                        SpannableString numberSpan = new SpannableString(itemData.getItemName() + ResourceUtil.getString(R.string.crm_telephone_notice));
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.text_blue));
                        numberSpan.setSpan(colorSpan, 4, numberSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                        numberSpan.setSpan(absoluteSizeSpan, 4, numberSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.ItemName.setText(numberSpan);
                    } else if (itemData.isLoveProduct()) {
                        SpannableString numberSpan = new SpannableString(itemData.getItemName() + ResourceUtil.getString(R.string.crm_love_product_notice));
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.text_blue));
                        numberSpan.setSpan(colorSpan, 4, numberSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                        numberSpan.setSpan(absoluteSizeSpan, 4, numberSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.ItemName.setText(numberSpan);
                    } else {
                        holder.ItemName.setText(itemData.getItemName());
                    }

                } else {
                    holder.ItemName.setText(itemData.getItemName());
                }
                // In the detail types, owner, creator and first-contacts values are blue, and all
                // other values are gray. Both branches set a colour, which keeps recycled views
                // from carrying over the previous row's colour.
                if ((mViewType == CustomerDetailActivity.ViewType.Detail||mViewType == CustomerDetailActivity.ViewType.ContactsDetail)&&(itemData.isOwner() || itemData.isCreater()||itemData.isFirstContacts())) {
                    holder.ItemValue.setTextColor(ResourceUtil.getColor(R.color.text_blue));
                } else {
                    holder.ItemValue.setTextColor(ResourceUtil.getColor(R.color.actionsheet_gray));
                }
                holder.ItemValue.setText(itemData.getItemValue());
            }
        }

        return convertView;
    }

    /**
     * Replaces all rows. Null or empty input leaves the list empty, and the adapter redraws either
     * way.
     */
    public void initData(List<CustomerDetailItemDataBean> itemDataBeans) {
        mDataBeans.clear();
        addData(itemDataBeans);
    }

    /**
     * Returns the internal list itself, not a copy, so callers read and change the adapter's rows
     * directly.
     */
    public ArrayList<CustomerDetailItemDataBean> getDataBeans() {
        return mDataBeans;
    }

    public void addData(List<CustomerDetailItemDataBean> itemDataBeans) {
        if (itemDataBeans != null && !itemDataBeans.isEmpty()) {
            mDataBeans.addAll(itemDataBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * Valid indexes run from 0 to size minus 1; an empty list accepts none.
     */
    private boolean isPositionOk(int position) {
        return position >= 0 && position < mDataBeans.size();
    }

    private static class ViewHolder {
        private TextView ItemType;
        private TextView ItemName;
        private TextView ItemValue;

        public ViewHolder(View convertview) {
            ItemType = convertview.findViewById(R.id.customer_detail_item_type);
            ItemName = convertview.findViewById(R.id.customer_detail_item_name);
            ItemValue = convertview.findViewById(R.id.customer_detail_item_value);
        }
    }


}
