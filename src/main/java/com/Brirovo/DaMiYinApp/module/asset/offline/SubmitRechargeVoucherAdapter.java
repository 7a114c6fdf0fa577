/*
 * Extends the order voucher grid with a switch that hides every cell beyond the images themselves.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import android.content.Context;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherAdapter;

/**
 * 充值凭证图片宫格：与订单凭证宫格相同（可编辑时末尾多一格"添加"，图片可删除，点击预览），
 * 另可不显示"添加"格
 */
public class SubmitRechargeVoucherAdapter extends VoucherAdapter {

    private boolean isShowAddImage = true;

    public SubmitRechargeVoucherAdapter(@NonNull Context context, boolean editable) {
        super(context, editable);
    }

    public void setShowAddImage(boolean showAddImage) {
        isShowAddImage = showAddImage;
        // Redraws the grid so the new count takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // When the add cell is hidden, the count is just the number of images, so any extra
        // trailing cell the parent counts is not drawn. For example, three images give exactly
        // three cells.
        return isShowAddImage ? super.getCount() : getDataBeans().size();
    }
}
