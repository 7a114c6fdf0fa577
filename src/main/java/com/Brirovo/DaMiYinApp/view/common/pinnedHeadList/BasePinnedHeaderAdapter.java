/*
 * Base adapter for a sectioned list whose rows are either section headers or normal items, as
 * decided by the subclass through getItemType. Every row view is a vertical LinearLayout that
 * holds one section holder and one item holder from the subclass factories. getView shows one
 * holder, hides the other and calls the matching bind method. Section rows are disabled for
 * clicks. getPinnedHeaderState tells a PinnedHeaderListView whether to draw the floating header
 * and when the next section is pushing it off. Data lives in mDataBeans and is replaced or
 * extended through initDatas and addDatas.
 */
package com.Brirovo.DaMiYinApp.view.common.pinnedHeadList;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePinnedHeaderAdapter<E, SectionVH extends BaseListAdapter.BaseViewHolder, ItemVH extends BaseListAdapter.BaseViewHolder> extends BaseAdapter implements IPinnedHeaderAdapter {

    /**
     * Limits getItemType results to the two constants below, checked at compile time only.
     */
    @IntDef({ITEM_TYPE_SECTION, ITEM_TYPE_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
    }

    protected final static int ITEM_TYPE_SECTION = 0;
    protected final static int ITEM_TYPE_NORMAL = 1;

    protected ArrayList<E> mDataBeans = new ArrayList<>();

    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    public BasePinnedHeaderAdapter(@NonNull Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, which is how section rows
        // become unclickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {

        // Positions outside the data count as enabled; inside the data, only section rows are
        // disabled.
        if (!ArrayUtil.isGetSafe(mDataBeans, position)) {
            return true;
        }

        return getItemViewType(position) != ITEM_TYPE_SECTION;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public E getItem(int position) {
        return ArrayUtil.isGetSafe(mDataBeans, position) ? mDataBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must return ITEM_TYPE_SECTION or ITEM_TYPE_NORMAL. getPinnedHeaderState also calls it with
     * position + 1, which equals getCount() for the last row.
     */
    protected abstract int getItemType(int position);

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two item types so the list recycles views by type, even though both types
        // share the same row structure.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);

        ViewHolder holder;
        View rootView;
        // A new row creates both holders once and keeps them in the tag, so a recycled row only
        // toggles visibility and rebinds.
        if (convertView == null) {
            holder = new ViewHolder();

            holder.SectionViewHolder = onCreateSectionViewHolder(mLayoutInflater);
            holder.ItemViewViewHolder = onCreateItemViewHolder(mLayoutInflater);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(holder.SectionViewHolder.getContentView());
            linearLayout.addView(holder.ItemViewViewHolder.getContentView());
            rootView = linearLayout;
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        E item = getItem(position);
        if (itemType != ITEM_TYPE_SECTION) {
            holder.SectionViewHolder.getContentView().setVisibility(View.GONE);
            holder.ItemViewViewHolder.getContentView().setVisibility(View.VISIBLE);

            // Binding is skipped when getItem returns null for an out-of-range position.
            if (item != null) {
                onBindViewHolder(holder.ItemViewViewHolder, item, position);
            }
        } else {
            holder.SectionViewHolder.getContentView().setVisibility(View.VISIBLE);
            holder.ItemViewViewHolder.getContentView().setVisibility(View.GONE);

            if (item != null) {
                onBindSectionViewHolder(holder.SectionViewHolder, item, position);
            }
        }

        return rootView;
    }

    @NonNull
    protected abstract SectionVH onCreateSectionViewHolder(LayoutInflater layoutInflater);

    @NonNull
    protected abstract ItemVH onCreateItemViewHolder(LayoutInflater layoutInflater);

    protected abstract void onBindSectionViewHolder(@NonNull SectionVH sectionVH, @NonNull E dataBean, int index);

    protected abstract void onBindViewHolder(@NonNull ItemVH itemVH, @NonNull E dataBean, int index);

    /**
     * 0: 不显示头部, 1: 显示头部, 2: 头部被下一个section顶上去
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // Example: for rows [S, a, b, S, c], position 2 (b, followed by S) gives 2 so the header
        // is pushed up, positions 0, 1 and 3 give 1, and position 9 gives 0.
        if (!ArrayUtil.isGetSafe(mDataBeans, position)) {
            return 0;
        }

        int itemViewType = getItemViewType(position);
        int nextPositionViewType = getItemViewType(position + 1);
        if (itemViewType != ITEM_TYPE_SECTION && nextPositionViewType == ITEM_TYPE_SECTION) {
            return 2;
        }
        return 1;
    }


    /**
     * Replaces all data and refreshes once, because addDatas with true calls notifyDataSetChanged.
     */
    public void initDatas(List<E> dataList) {
        mDataBeans.clear();
        addDatas(dataList, true);
    }

    public void addDatas(List<E> beans) {
        addDatas(beans, true);
    }

    /**
     * A null list adds nothing but still refreshes when isRefresh is true. Pass false to batch
     * several additions before one manual refresh.
     */
    public void addDatas(List<E> beans, boolean isRefresh) {
        if (beans != null) {
            mDataBeans.addAll(beans);
        }

        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDataBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Non-static so it can use the adapter's SectionVH and ItemVH type parameters.
     */
    class ViewHolder {
        SectionVH SectionViewHolder;
        ItemVH ItemViewViewHolder;
    }
}
