/*
 * Image grid for proof and sample pictures. It keeps one ordered list of items that mixes server
 * images (display URLs mapped to original names) and local file paths. Picker results pass through
 * checkNeedDeleteImage, which keeps the server images and replaces the local ones, limited to the
 * maximum count. getSuccessImageNames turns the list into names for submitting. Editing, meaning
 * the add cell and delete buttons, is allowed only when the grid was built as editable and
 * setStatusPass(true) has not been called.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 凭证/样品图片宫格。显示服务器上已有的图片（地址 → 原始名称）和本地新选的图片（路径即名称），
 * 提交时交出 {@link #getSuccessImageNames()}。可编辑且未审核通过时末尾有"添加"格、每张图可删除。
 */
public class VoucherAdapter extends BaseListAdapter<String, VoucherAdapter.ViewHolder> {

    private static final int DEFAULT_MAX_IMAGE_COUNT = 5;

    private final boolean isEditable;
    /**
     * Upper limit on images in the grid; it also sets the picker quota and whether the add cell
     * appears.
     */
    private int mMaxImageCount = DEFAULT_MAX_IMAGE_COUNT;
    private boolean isStatusPass;
    private IImageSelectListener mListener;
    /**
     * 服务器上已有图片：显示地址 → 原始名称
     */
    private final Map<String, String> mSuccessImageNames = new HashMap<>();

    public VoucherAdapter(@NonNull Context context, boolean editable) {
        super(context);
        isEditable = editable;
    }

    public void setListener(IImageSelectListener listener) {
        mListener = listener;
    }

    public void setMaxImageCount(int maxImageCount) {
        mMaxImageCount = maxImageCount;
    }

    /**
     * Fills only the URL-to-name map; the images shown come from the adapter's data list. Pairs
     * are matched by index and stop at the shorter list, so 3 URLs and 2 names map only the first
     * two. Null input leaves the map empty.
     */
    public void initDefaultSuccessImage(ArrayList<String> urls, ArrayList<String> originNames) {
        mSuccessImageNames.clear();
        if (urls == null || originNames == null) {
            return;
        }
        for (int i = 0; i < urls.size() && i < originNames.size(); i++) {
            mSuccessImageNames.put(urls.get(i), originNames.get(i));
        }
    }

    /**
     * The grid is redrawn right away because canEdit, and with it the add cell and delete buttons,
     * depends on this flag.
     */
    public void setStatusPass(boolean statusPass) {
        isStatusPass = statusPass;
        notifyDataSetChanged();
    }

    public boolean isStatusPass() {
        return isStatusPass;
    }

    /**
     * 提交用的图片名称：服务器上已有的图片为原始名称，新选的本地图片为其路径
     */
    public ArrayList<String> getSuccessImageNames() {
        // Example: items [serverUrl, /sdcard/a.jpg], where serverUrl maps to "x.jpg", give
        // ["x.jpg", "/sdcard/a.jpg"]. The order follows the grid.
        ArrayList<String> names = new ArrayList<>();
        for (String image : mDataBeans) {
            String name = mSuccessImageNames.get(image);
            names.add(name != null ? name : image);
        }
        return names;
    }

    /**
     * 相册返回的是本地图片的完整已选列表：服务器上的图片保留，本地图片换成新的已选列表
     */
    public void checkNeedDeleteImage(ArrayList<String> selectedImages) {
        // Server images keep their place at the front; any local item not in selectedImages drops
        // out here.
        ArrayList<String> images = new ArrayList<>();
        for (String image : mDataBeans) {
            if (mSuccessImageNames.containsKey(image)) {
                images.add(image);
            }
        }
        if (selectedImages != null) {
            for (String image : selectedImages) {
                // Duplicates are skipped and the limit is checked as items are added. With 2
                // server images, a limit of 5 and 4 picks, only the first 3 picks are kept.
                if (images.size() < mMaxImageCount && !images.contains(image)) {
                    images.add(image);
                }
            }
        }
        initDatas(images);
    }

    /**
     * The name map is cleared as well, so old server URLs cannot change the names of later items.
     */
    @Override
    public void clear() {
        mSuccessImageNames.clear();
        super.clear();
    }

    private boolean canEdit() {
        return isEditable && !isStatusPass;
    }

    /**
     * Example with a limit of 5: 3 images give 4 cells when editable and 3 when not; 5 images give
     * 5 cells either way.
     */
    @Override
    public int getCount() {
        return mDataBeans.size() + (canEdit() && mDataBeans.size() < mMaxImageCount ? 1 : 0);
    }

    /**
     * 交给相册的已选列表只含本地图片
     */
    private ArrayList<String> getLocalImages() {
        // An item counts as local only if it is not in the server map and is an existing file. An
        // unmapped path that does not exist is left out of this list.
        ArrayList<String> images = new ArrayList<>();
        for (String image : mDataBeans) {
            if (!mSuccessImageNames.containsKey(image) && new File(image).isFile()) {
                images.add(image);
            }
        }
        return images;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable String data, final int position) {
        // A null item becomes the add cell. getCount reserves one slot after the images for it
        // when editing is allowed.
        if (data == null) {
            holder.mImageView.setImageResource(android.R.drawable.ic_menu_add);
            holder.mDeleteView.setVisibility(View.GONE);
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Example: 4 items, 1 of them local, gives 3 server images, so a limit of
                        // 5 lets the picker return up to 2 local images, passed in along with the
                        // 1 already chosen.
                        int serverImageCount = mDataBeans.size() - getLocalImages().size();
                        mListener.selectImage(mMaxImageCount - serverImageCount, getLocalImages(), VoucherAdapter.this);
                    }
                }
            });
            return;
        }
        Glide.with(getContext()).load(data).centerCrop().placeholder(R.mipmap.icon_default_gray)
                .error(R.mipmap.icon_default_gray).into(holder.mImageView);
        holder.mDeleteView.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener gets a copy of the list, so its changes do not reach the
                    // adapter's data.
                    mListener.previewImage(position, new ArrayList<>(mDataBeans), VoucherAdapter.this);
                }
            }
        });
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is also removed from the name map, so it no longer appears in
                // getSuccessImageNames and checkNeedDeleteImage will not keep it.
                String removed = mDataBeans.remove(position);
                mSuccessImageNames.remove(removed);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.deleteImage(position, VoucherAdapter.this);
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
