/*
 * Binds each category to one text row and highlights the row whose position equals a selection
 * index held by the adapter. Setting that index redraws the whole list, so the old highlight is
 * cleared and the new one is drawn in the same pass. The index starts at -1, which no row position
 * matches, so nothing is highlighted until a position is set.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

/**
 * The category names on the left of the category screen; the selected one stands out.
 */
public class CategoryNameAdapter extends BaseListAdapter<CategoryInfoDataBean, CategoryNameAdapter.ViewHolder> {

    /**
     * -1 means no selection, since row positions start at 0.
     */
    private int mSelectedPosition = -1;

    public CategoryNameAdapter(@NonNull Context context) {
        super(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
        // A full refresh is used because two rows change look at once: the one losing the
        // highlight and the one gaining it.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater, R.layout.item_category_name);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable CategoryInfoDataBean data, int position) {
        // A null entry returns early, so a recycled row keeps the text and colours from its last
        // binding.
        if (data == null) {
            return;
        }
        // For example, with mSelectedPosition 2 only row 2 gets the button text colour on white;
        // every other row gets the text_voucher colour on the iton_order background.
        boolean isSelected = position == mSelectedPosition;
        viewHolder.CategoryNameView.setText(data.getCategoryName());
        viewHolder.CategoryNameView.setSelected(isSelected);
        viewHolder.CategoryNameView.setTextColor(ResourceUtil.getColor(isSelected ? R.color.button : R.color.text_voucher));
        viewHolder.CategoryNameView.setBackgroundResource(isSelected ? R.color.white : R.color.iton_order);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.category_name_view)
        TextView CategoryNameView;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
