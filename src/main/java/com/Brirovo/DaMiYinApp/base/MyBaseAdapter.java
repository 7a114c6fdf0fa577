/*
 * Base for list adapters: getItem reads lists by position, getItemId returns the position, and
 * getView hands convertView back unchanged. Subclasses therefore override getView and supply
 * getCount.
 */
package com.Brirovo.DaMiYinApp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T, Q> extends BaseAdapter {
    /**
     * Static, so each constructor call overwrites it for every adapter instance.
     */
    public static Context context;
    public List<T> lists;
    public int i;
    public View q;


    public MyBaseAdapter(Context context, List<T> lists, int i) {
        this.context = context;
        this.lists = lists;
        this.i = i;
    }


    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public MyBaseAdapter(Context context, List<T> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Leaves lists, i and q null or zero, so subclasses using it must hold their own data.
     */
    public MyBaseAdapter() {

    }

    public MyBaseAdapter(Context context, View q, List<T> lists) {
        this.context = context;
        this.q = q;
        this.lists = lists;
    }
}
