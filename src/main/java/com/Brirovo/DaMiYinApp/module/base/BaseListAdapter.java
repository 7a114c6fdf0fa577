/*
 * Backs an Android list view with an in-memory list of items and reuses row views through holder
 * objects. Callers fill the list with initDatas, addDatas or clear, which may tell the view to
 * redraw. getView either builds a holder through the subclass's onCreateViewHolder and stores it
 * as the row's tag, or reads the tag back from a recycled row, and then passes the holder and the
 * item to onBindViewHolder. Each holder inflates its layout once and fills its BindView-annotated
 * fields by reflection, so child views are looked up only when a row is first created.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ClassUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :通用的适配器基类
 */

public abstract class BaseListAdapter<E, VH extends BaseListAdapter.BaseViewHolder> extends BaseAdapter {
    /**
     * Holds the data for every position; getDataBeans returns this same list, so changes made
     * through it reach the view only after one of the methods that notify runs.
     */
    protected final ArrayList<E> mDataBeans = new ArrayList<>();
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    protected Context getContext() {
        return mContext;
    }

    public BaseListAdapter(@NonNull Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override public int getCount() {
        return mDataBeans.size();
    }

    /**
     * Returns null instead of throwing when ArrayUtil.isGetSafe rejects the position, so
     * onBindViewHolder must cope with a null item.
     */
    @Override public E getItem(int position) {
        if (ArrayUtil.isGetSafe(mDataBeans, position)) {
            return mDataBeans.get(position);
        }
        return null;
    }

    /**
     * Replaces the contents; isUpdate decides whether the view is notified, so passing false lets
     * a caller batch several changes before one notify.
     */
    public void initDatas(List<E> dataBeans, boolean isUpdate) {
        mDataBeans.clear();
        addDatas(dataBeans, isUpdate);
    }

    public void initDatas(List<E> dataBeans) {
        mDataBeans.clear();
        addDatas(dataBeans);
    }

    /**
     * Appends after the existing items; a list that ArrayUtil.isEmpty reports as empty adds
     * nothing, but the view is still notified when isUpdate is true.
     */
    public void addDatas(List<E> dataBeans, boolean isUpdate) {
        if (!ArrayUtil.isEmpty(dataBeans)) {
            mDataBeans.addAll(dataBeans);
        }
        if (isUpdate)
            notifyDataSetChanged();
    }

    public void addDatas(List<E> dataBeans) {
        if (!ArrayUtil.isEmpty(dataBeans)) {
            mDataBeans.addAll(dataBeans);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDataBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * A null convertView means there is no recycled row, so a new holder is built and tagged onto
     * its content view; otherwise the earlier tag is cast back, which only works because every row
     * this adapter returns carries its own holder.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = onCreateViewHolder(mLayoutInflater);
            view = viewHolder.getContentView();
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (VH) convertView.getTag();
            view = convertView;
        }
        // Binding runs on both paths, so a recycled row is always refilled with the item for its
        // new position.
        onBindViewHolder(viewHolder, getItem(position), position);
        return view;
    }

    protected abstract void onBindViewHolder(@NonNull VH viewHolder, @Nullable E data, int position);

    @NonNull protected abstract VH onCreateViewHolder(LayoutInflater layoutInflater);

    /**
     * The position is used as the id, so an item's id changes when items before it are inserted or
     * removed.
     */
    @Override public long getItemId(int i) {
        return i;
    }

    public ArrayList<E> getDataBeans() {
        return mDataBeans;
    }


    /**
     * BaseViewHolder
     */
    public static abstract class BaseViewHolder {
        private View mContentView;

        /**
         * A layoutResId of zero or less skips inflation, which leaves the content view null and
         * binds no fields.
         */
        public BaseViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            if (layoutResId <= 0)
                return;
            // Inflating with a null parent means the layout_ attributes on the layout's root are
            // not applied.
            mContentView = inflater.inflate(layoutResId, null);
            autoFindViews(mContentView);
        }

        public View getContentView() {
            return mContentView;
        }

        /**
         * 自动查找view
         *
         * @param rootView 根view
         */
        private void autoFindViews(View rootView) {
            // Fields come from the runtime subclass, so the fields declared in the concrete holder
            // are found. Ids of zero or less are skipped, and an access failure is only printed,
            // leaving that field as it was.
            if (rootView == null)
                return;
            // 取获取所有的属性，遍历所有的属性对象
            for (Field field : ClassUtil.getAllField(getClass())) {
                // 判断属性是否添加BindView注解
                if (field.isAnnotationPresent(BindView.class)) {
                    // 获取BindView注解
                    BindView bindView = field.getAnnotation(BindView.class);
                    int id = bindView.value();
                    if (id <= 0)
                        continue;
                    // 设置属性可以访问(反射的时候防止非public对象遇到异常)
                    field.setAccessible(true);
                    try {
                        // 为属性赋值
                        field.set(this, rootView.findViewById(id));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
