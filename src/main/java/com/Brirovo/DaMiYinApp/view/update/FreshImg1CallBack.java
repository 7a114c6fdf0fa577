package com.Brirovo.DaMiYinApp.view.update;

/**
 * 列表行内按钮的回调，position 为列表中的位置（各列表自行决定按钮含义，如查看详情 / 发货 / 兑换）
 */
public interface FreshImg1CallBack {

    /**
     * 第一个按钮（如查看详情）
     */
    void previewImg(int position);

    /**
     * 第二个按钮（如确定发货、取消）
     */
    void updateGvImgShow(int position);

    /**
     * 第三个按钮（如兑换大米币、立即下单）
     */
    void openGallery(int position);
}
