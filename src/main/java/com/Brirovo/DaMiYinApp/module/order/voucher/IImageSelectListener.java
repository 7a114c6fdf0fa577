/*
 * Callbacks from an image grid back to its host screen, where flag is the adapter that raised the
 * event.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import java.util.ArrayList;

/**
 * 图片宫格的回调：选图、预览、上传完成、删除。flag 为发起回调的宫格（适配器本身）。
 */
public interface IImageSelectListener {

    /**
     * maxSelectCount is how many local images the picker may return, not the grid total.
     */
    void selectImage(int maxSelectCount, ArrayList<String> selectedImages, Object flag);

    void previewImage(int position, ArrayList<String> selectedImages, Object flag);

    void onUploadSuccess(String url, String fileName, Object flag);

    void deleteImage(int position, Object flag);
}
