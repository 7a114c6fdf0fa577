package com.Brirovo.DaMiYinApp.module.user.address;

/**
 * 地址列表每一行的按钮回调，position 是行在 AddressAdapter 中的位置。
 */
public interface IAddressButtonCallBack {

    /**
     * 编辑
     */
    void onEdit(int position);

    /**
     * 删除
     */
    void onDelete(int position);

    /**
     * 设为默认
     */
    void onSelected(int position);
}
