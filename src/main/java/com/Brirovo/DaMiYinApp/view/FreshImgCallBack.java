package com.Brirovo.DaMiYinApp.view;

/**
 * 图片选择网格的回调
 */
public interface FreshImgCallBack {

    /**
     * 预览第 position 张图片
     */
    void previewImg(int position);

    /**
     * 删除第 position 张图片后刷新显示
     */
    void updateGvImgShow(int position);

    /**
     * 打开相册选择图片
     */
    void openGallery();
}
