package com.Brirovo.DaMiYinApp.view;

/**
 * 图片选择网格的回调，type 区分是哪一组图片
 */
public interface FreshImgCallBack1 {

    /**
     * 预览 type 组中第 position 张图片
     */
    void previewImg(int position, int type);

    /**
     * 删除 type 组中第 position 张图片后刷新显示
     */
    void updateGvImgShow(int position, int type);

    /**
     * 为 type 组打开相册选择图片
     */
    void openGallery(int type);
}
