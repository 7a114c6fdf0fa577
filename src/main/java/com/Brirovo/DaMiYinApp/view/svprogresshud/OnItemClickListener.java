package com.Brirovo.DaMiYinApp.view.svprogresshud;

/**
 * 对话框按钮点击回调。position 按按钮数组的顺序从 0 开始（先 destructive 后 others），取消按钮为 -1
 */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
