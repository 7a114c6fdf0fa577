package com.Brirovo.DaMiYinApp.module.asset.offline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.order.voucher.IImageSelectListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值凭证图片宫格：图片地址或本地路径；可编辑时末尾多一格"添加"，图片可删除，点击预览
 */
public class SubmitRechargeVoucherAdapter extends BaseListAdapter<String, SubmitRechargeVoucherAdapter.ViewHolder> {

    /**
     * 最多可选的凭证张数
     */
    private static final int MAX_IMAGE_COUNT = 5;

    private final boolean isEditable;
    private boolean isShowAddImage = true;
    private IImageSelectListener mListener;

    public SubmitRechargeVoucherAdapter(@NonNull Context context, boolean editable) {
        super(context);
        isEditable = editable;
    }

    public void setListener(IImageSelectListener listener) {
        mListener = listener;
    }

    public void setShowAddImage(boolean showAddImage) {
        isShowAddImage = showAddImage;
        notifyDataSetChanged();
    }

    /**
     * 相册返回的是完整的已选列表：取消勾选的图片移除，新选的图片加入
     */
    public void checkNeedDeleteImage(ArrayList<String> selectedImages) {
        initDatas(selectedImages == null ? new ArrayList<String>() : selectedImages);
    }

    private boolean hasAddItem() {
        return isEditable && isShowAddImage && mDataBeans.size() < MAX_IMAGE_COUNT;
    }

    @Override
    public int getCount() {
        return mDataBeans.size() + (hasAddItem() ? 1 : 0);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable String data, final int position) {
        if (data == null) {
            // 添加图片
            viewHolder.mImageView.setImageResource(android.R.drawable.ic_menu_add);
            viewHolder.mDeleteView.setVisibility(View.GONE);
            viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.selectImage(MAX_IMAGE_COUNT, new ArrayList<>(mDataBeans), SubmitRechargeVoucherAdapter.this);
                    }
                }
            });
            return;
        }
        Glide.with(getContext()).load(data).centerCrop().placeholder(R.mipmap.icon_default_gray)
                .error(R.mipmap.icon_default_gray).into(viewHolder.mImageView);
        viewHolder.mDeleteView.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.previewImage(position, new ArrayList<>(mDataBeans), SubmitRechargeVoucherAdapter.this);
                }
            }
        });
        viewHolder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBeans.remove(position);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.deleteImage(position, SubmitRechargeVoucherAdapter.this);
                }
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.voucher_image_view)
        ImageView mImageView;
        @BindView(R.id.voucher_image_delete_view)
        View mDeleteView;

        ViewHolder(@NonNull LayoutInflater inflater) {
            super(inflater, R.layout.item_voucher_image);
        }
    }
}
