/*
 * Caches each list row's child views by id in a SparseArray stored as the row view's tag.
 */
package com.Brirovo.DaMiYinApp.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的子View缓存，保存在convertView的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The cast assumes the tag is empty or already this cache; any other tag object throws
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // Only the first lookup for an id walks the view tree; a missing id stores null and is
        // searched again next time.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
