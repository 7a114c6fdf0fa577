/*
 * Lists suppliers with their location, three ratings and price, and can add one extra "suggest
 * supplier" row after them. Whether the checkbox, machine link, custom button and order button
 * show depends on login state, the quality-broker flag and whether the adapter is in
 * select-supplier mode. Button clicks go to a SelectSupplierListener. A running selected count,
 * reset by initDatas, is changed by selectAllChanged and updateSelectCount and compared with the
 * list size in isSelectAll. getSelectedSupplier instead reads each bean's own selected flag.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.AreaInfoBean;
import com.Brirovo.DaMiYinApp.bean.pro.SupplierPriceBean;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class OfferSelectingSuppliersAdaper extends BaseListAdapter<SupplierPriceBean, OfferSelectingSuppliersAdaper.ViewHolder> {

    /**
     * Defaults to true, so the button area is hidden and no suggest row is added until it is set
     * to false.
     */
    private boolean isSelectSupplierView = true;
    private SelectSupplierListener mListener;
    private String mPriceZeroNotice;
    /**
     * Kept apart from the beans' flags, so each single checkbox change must be reported through
     * updateSelectCount for isSelectAll to stay in step.
     */
    private int mSelectedCount = 0;
    /**
     * When true, the shown price comes from the zhi price fields with the per-ton suffix;
     * otherwise the plain price fields are shown.
     */
    private boolean mIsPager;
    /**
     * Recomputed for each bound row and read later in the same bind to decide whether the order
     * button shows.
     */
    private boolean isPriceNormal;

    public void setSelectSupplierView(boolean selectSupplierView) {
        isSelectSupplierView = selectSupplierView;
    }

    public void setListener(SelectSupplierListener listener) {
        mListener = listener;
    }

    public void setPager(boolean pager) {
        mIsPager = pager;
    }

    /**
     * Callbacks for the two item buttons; each receives the bean of the row that was bound.
     */
    interface SelectSupplierListener {
        void onCustomButtonClick(SupplierPriceBean bean);

        void onOrderButtonClick(SupplierPriceBean bean);
    }

    public OfferSelectingSuppliersAdaper(@NonNull Context context) {
        super(context);
        mPriceZeroNotice = ResourceUtil.getString(R.string.offer_price_zero_notice);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.item_supplier);
    }

    /**
     * When data is null, only the suggest-row and button-area visibility at the end is applied.
     * Each branch sets visibility and listeners both ways, so a reused view keeps no state from an
     * earlier row.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable final SupplierPriceBean data, int position) {
        if (data != null) {
            if (AppParams.IS_LOGIN) {
                holder.text01.setText(data.getSupplierName());
                // The checkbox shows only for a logged-in quality broker outside select-supplier
                // mode.
                holder.checkbox.setVisibility(UserSharedPref.getInstance().isQualityBroker() && !isSelectSupplierView ? View.VISIBLE : View.GONE);
                final String supplierStoreUrl = data.getEquipmentUrl();
                holder.text01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the name opens the equipment URL only for user type "5" with a
                        // non-empty URL; for other users the listener does nothing.
                        if ("5".equals(UserSharedPref.getInstance().getUserType())) {
                            if (!TextUtils.isEmpty(supplierStoreUrl)) {
                                WebBrowserActivity.open(mContext, supplierStoreUrl, data.getSupplierName());
                            }
                        }
                    }
                });

                holder.ViewMachineButton.setVisibility(UserSharedPref.getInstance().isQualityBroker()
                        && !TextUtils.isEmpty(data.getEquipmentUrl()) ? View.VISIBLE : View.GONE);
                holder.ViewMachineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String equipmentUrl = data.getEquipmentUrl();
                        if (TextUtils.isEmpty(equipmentUrl)) {
                            return;
                        }
                        WebBrowserActivity.open(mContext, equipmentUrl, data.getSupplierName());
                    }
                });
            } else {
                holder.text01.setText(data.getUnLoginSupplierName());
                // Clearing the listener removes any listener set when this view was bound to a
                // logged-in row.
                holder.text01.setOnClickListener(null);
                holder.checkbox.setVisibility(View.GONE);
                holder.ViewMachineButton.setVisibility(View.GONE);
            }

            AreaInfoBean area = data.getArea();
            if(area != null) {
                // Shown as city, a dash, then district.
                String string = area.getCity_name() + "-" + area.getDistrict_name();
                holder.text02.setText(string);
            } else {
                holder.text02.setText("");
            }

            holder.SpecialPriceFlagView.setVisibility(data.isPlatFavourable() ? View.VISIBLE : View.GONE);

            // Each rating goes through ConvertUtil with 0 as the default value.
            holder.ratingBar1.setRating(ConvertUtil.convertToInt(data.getIndex_device(), 0));
            holder.ratingBar2.setRating(ConvertUtil.convertToInt(data.getIndex_expect(), 0));
            holder.ratingBar3.setRating(ConvertUtil.convertToInt(data.getIndex_service(), 0));
            // Hidden first; each branch below decides whether the struck-through original price
            // shows.
            holder.text07.setVisibility(View.GONE);
            if (mIsPager) {
                // In pager mode the shown price comes from the zhi fields, but isPriceNormal is
                // judged from the plain or activity price. For example, a price of "0" with a zhi
                // price of "1200" gives false, so the zero-price notice shows and the order button
                // is hidden.
                String price = data.isZhiDiscount() ? data.getActivity_zhi_price() : data.getZhi_price();
                isPriceNormal = ConvertUtil.convertToDouble(data.isDiscount() ? data.getActivity_price() : data.getPrice(), 0.0) > 0.0;
                holder.text07.setVisibility(data.isZhiDiscount() && isPriceNormal ? View.VISIBLE : View.GONE);
                String priceStr = isPriceNormal ? "¥" + price + AppParams.context.getString(R.string.ton_price_of_paper) : mPriceZeroNotice;
                holder.text06.setText(priceStr);
                holder.text07.setText("¥" + data.getZhi_price() + AppParams.context.getString(R.string.ton_price_of_paper));
                holder.text07.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.text07.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                // Example: with isDiscount true, an activity price of "85" and a price of "100",
                // text06 shows "¥85" and text07 shows "¥100" crossed out. An activity price of "0"
                // shows the notice instead and hides text07.
                String price = data.isDiscount() ? data.getActivity_price() : data.getPrice();
                isPriceNormal = ConvertUtil.convertToDouble(price, 0.0) > 0.0;
                holder.text07.setVisibility(data.isDiscount() && isPriceNormal ? View.VISIBLE : View.GONE);
                String priceStr = isPriceNormal ? "¥" + price : mPriceZeroNotice;
                holder.text06.setText(priceStr);
                String originPriceStr = "¥" + data.getPrice();
                holder.text07.setText(originPriceStr);
                // The strike-through and anti-alias paint flags draw the original price crossed
                // out.
                holder.text07.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.text07.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            holder.checkbox.setChecked(data.isSelected());
            holder.CustomButton.setVisibility(UserSharedPref.getInstance().isQualityBroker() ? View.VISIBLE : View.GONE);
            holder.CustomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCustomButtonClick(data);
                    }
                }
            });

            // The order button needs both an orderable supplier and a positive price, while
            // TextNotOrder depends only on isDownOrder. An orderable row with a zero price
            // therefore shows neither.
            holder.OrderButton.setVisibility(data.isDownOrder() && isPriceNormal ? View.VISIBLE : View.GONE);
            holder.TextNotOrder.setVisibility(data.isDownOrder() ? View.GONE : View.VISIBLE);
            holder.OrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOrderButtonClick(data);
                    }
                }
            });
        }

        // The extra row sits at index mDataBeans.size(), one past the last bean, and exists only
        // when getCount added it.
        if (position == mDataBeans.size() && isNeedShowSuggestSupplier()) {
            holder.SupplierInfoView.setVisibility(View.GONE);
            holder.SuggestSupplierView.setVisibility(View.VISIBLE);
        } else {
            holder.SupplierInfoView.setVisibility(View.VISIBLE);
            holder.SuggestSupplierView.setVisibility(View.GONE);
        }

        // In select-supplier mode the whole button area is hidden.
        holder.ButtonContentView.setVisibility(isSelectSupplierView ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds or subtracts one per bean whatever its earlier state, then clamps the result to
     * 0..size. Example: with 5 beans and 2 selected, selecting all gives 2+5=7, clamped to 5;
     * clearing all then gives 5-5=0.
     */
    public void selectAllChanged(boolean selectAll) {
        if (ArrayUtil.isEmpty(mDataBeans)) {
            return;
        }

        int size = mDataBeans.size();
        for (int i = 0; i < size; i++) {
            SupplierPriceBean bean = mDataBeans.get(i);
            mSelectedCount += selectAll ? 1 : -1;
            bean.setSelected(selectAll);
        }

        if (mSelectedCount > size) mSelectedCount = size;
        if (mSelectedCount < 0) mSelectedCount = 0;

        notifyDataSetChanged();
    }

    /**
     * Adds one on check and subtracts one on uncheck, with no clamping here.
     */
    public void updateSelectCount(boolean isChecked) {
        mSelectedCount += isChecked ? 1 : -1;
    }

    public boolean isSelectAll() {
        return mSelectedCount == mDataBeans.size();
    }

    @Override
    public int getCount() {
        // Adds one row for the suggest view when it is shown, which makes the last position equal
        // to mDataBeans.size().
        return super.getCount() + (isNeedShowSuggestSupplier() ? 1 : 0);
    }

    private boolean isNeedShowSuggestSupplier() {
        // The suggest row appears outside select-supplier mode for quality brokers or when no one
        // is logged in.
        return !isSelectSupplierView && (UserSharedPref.getInstance().isQualityBroker() || !AppParams.IS_LOGIN);
    }

    /**
     * Returns null when ArrayUtil.isEmpty reports the list empty. Otherwise it returns a new list,
     * in list order, of the beans whose selected flag is set; that list may itself be empty.
     */
    public ArrayList<SupplierPriceBean> getSelectedSupplier() {
        if (ArrayUtil.isEmpty(mDataBeans)) {
            return null;
        }

        ArrayList<SupplierPriceBean> beans = new ArrayList<>();
        for (int i = 0; i < mDataBeans.size(); i++) {
            SupplierPriceBean bean = mDataBeans.get(i);
            if (bean.isSelected()) {
                beans.add(bean);
            }
        }

        return beans;
    }

    class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.text01)
        TextView text01;
        @BindView(R.id.ratingBar1)
        RatingBar ratingBar1;
        @BindView(R.id.text02)
        TextView text02;
        @BindView(R.id.ratingBar2)
        RatingBar ratingBar2;
        @BindView(R.id.ratingBar3)
        RatingBar ratingBar3;
        @BindView(R.id.text06)
        TextView text06;
        @BindView(R.id.text07)
        TextView text07;
        @BindView(R.id.does_not_support_ordering)
        View TextNotOrder;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.view_machine_view)
        View ViewMachineButton;
        @BindView(R.id.select_supplier_item_button_content_view)
        View ButtonContentView;
        @BindView(R.id.select_supplier_item_custom_button)
        Button CustomButton;
        @BindView(R.id.select_supplier_item_order_button)
        Button OrderButton;
        @BindView(R.id.select_supplier_item_special_price_falg)
        View SpecialPriceFlagView;
        @BindView(R.id.select_supplier_item_info_view)
        View SupplierInfoView;
        @BindView(R.id.select_supplier_item_suggest_view)
        View SuggestSupplierView;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    /**
     * Returns the first fixed label for user type "1" and the second for any other value,
     * including null.
     */
    public String getText(String user_type) {
        if ("1".equals(user_type)) {
            return "综合最佳";
        } else {
            return "认证商家";
        }
    }

    @Override
    public void initDatas(List<SupplierPriceBean> data) {
        mSelectedCount = 0;
        super.initDatas(data);
    }
}
