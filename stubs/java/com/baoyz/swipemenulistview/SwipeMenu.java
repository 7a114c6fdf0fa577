/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenu): the items of one row's
 * swipe menu, as filled by the SwipeMenuCreator.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
