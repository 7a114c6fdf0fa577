/*
 * Stand-in for Umeng share (com.umeng.socialize.shareboard.ShareBoardConfig): how the share board
 * looks. The stand-in board is a plain list, so only the item shape setting exists.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;

    private int menuItemBackgroundShape = BG_SHAPE_NONE;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }
}
