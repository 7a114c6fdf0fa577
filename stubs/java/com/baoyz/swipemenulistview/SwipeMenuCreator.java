/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuCreator): fills the menu
 * each row of a SwipeMenuListView gets.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
