/*
 * Drives a grid of picked images with a trailing add cell and reports grid type 2 to its callback.
 * getCount gives one cell per image plus an add cell while fewer than maxImgCount images exist,
 * and maxImgCount once the limit is reached. getView binds each cell either as the add cell,
 * labelled with the count so far against the limit, or as an image through showImg. Taps on add,
 * preview and delete go to the FreshImgCallBack1 set by setImgShowFresh1. imgList is the caller's
 * list, not a copy, so the caller's changes appear after notifyDataSetChanged.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * gridview显示添加的图片
 */
public class UploadImgGrid1Adapter extends BaseAdapter {
    /**
     * Receiver of add, preview and delete taps; it stays null until setImgShowFresh1 is called, so
     * it must be set before the first tap.
     */
    private com.Brirovo.DaMiYinApp.view.FreshImgCallBack1 FreshImgCallBack1;
    private Context context;
    /**
     * Image paths or URLs; entries containing ConstValue.IMAGE3 are loaded as remote URLs, others
     * as local files.
     */
    private ArrayList<String> imgList;
    private int maxImgCount;
    /**
     * Passed as the grid type with every preview and delete tap, so one callback can serve both
     * this grid and UploadImgGridAdapter, which passes 1.
     */
    private int gridImgType = 2;

    /**
     * When "1", the delete and add controls are hidden after binding, leaving the images
     * view-only.
     */
    private String ordershipmentstatus;

    public UploadImgGrid1Adapter(Context context, ArrayList<String> imgList, int maxImgCount, String ordershipmentstatus) {
        this.context = context;
        this.imgList = imgList;
        this.maxImgCount = maxImgCount;
        this.ordershipmentstatus = ordershipmentstatus;
    }

    public void setImgShowFresh1(com.Brirovo.DaMiYinApp.view.FreshImgCallBack1 FreshImgCallBack1) {
        this.FreshImgCallBack1 = FreshImgCallBack1;
    }


    @Override
    public int getCount() {

        // With a maxImgCount of 3: 0 images give 1 cell (add only), 2 images give 3 cells, and 3
        // images give 3 cells with no add cell.
        if (imgList.size() < maxImgCount) {
            return imgList.size() + 1;
        }

        return maxImgCount;


    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHoler = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itme_gridview1, null, false);
            viewHoler = new ViewHolder();
            viewHoler.sdvItemShowImg = (ImageView) convertView.findViewById(R.id.sdvItemShowImg);
            viewHoler.ivDeleteImg = (ImageView) convertView.findViewById(R.id.ivDeleteImg);
            viewHoler.ivItemAdd = (LinearLayout) convertView.findViewById(R.id.ivItemAdd);//默认最后显示添加 照片
            viewHoler.ivItemAdd.setVisibility(View.VISIBLE);
            viewHoler.te_ivItemAdd = (TextView) convertView.findViewById(R.id.te_ivItemAdd);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) convertView.getTag();
        }
        // Set on every bind rather than only when the cell is created; it opens the gallery with
        // type 2.
        viewHoler.ivItemAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.Error("Test", "会员登陆=");
                FreshImgCallBack1.openGallery(2);
            }
        });
        // rlItemShow is looked up on each call instead of being cached with the other views when
        // the cell is created.
        viewHoler.rlItemShow = (RelativeLayout) convertView.findViewById(R.id.rlItemShow);

        // Both parts start hidden because the view may be recycled from an image cell or from the
        // add cell; the branches below turn one of them back on.
        viewHoler.ivItemAdd.setVisibility(View.GONE);//开始状态都不显示
        viewHoler.rlItemShow.setVisibility(View.GONE);

        // 显示添加按钮
        if (imgList.size() < maxImgCount) {
            // The last cell is the add cell only while below the limit; with a maximum of 3 and 2
            // images, positions 0 and 1 show images and position 2 is the add cell labelled "2/3".
            if (position == getCount() - 1) {
                viewHoler.ivItemAdd.setVisibility(View.VISIBLE);
                // 显示最后一张添加按钮
                if (position == 0) {
                    viewHoler.te_ivItemAdd.setText("最多可添加" + maxImgCount + "张");
                } else {
                    viewHoler.te_ivItemAdd.setText("最多可添加" + (position) + "/" + maxImgCount + "张");
                }
            } else {
                // A position that is not the last one implies at least two cells, so this check
                // holds whenever it is reached.
                if (getCount() > 1) {
                    showImg(position, viewHoler);
                }

            }
        } else {
            // 显示图片
            showImg(position, viewHoler);
        }

        // 预览图片
        viewHoler.sdvItemShowImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For image cells the grid position equals the imgList index, so the callback can
                // index the list directly.
                FreshImgCallBack1.previewImg(position, gridImgType);
                LogUtil.Error("Test", "****=");

            }
        });

        // 删除图片
        viewHoler.ivDeleteImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FreshImgCallBack1.updateGvImgShow(position, gridImgType);


            }
        });

        // Runs after the branches above, so it overrides an add cell that was just made visible.
        if ("1".equals(ordershipmentstatus)) {
            viewHoler.ivDeleteImg.setVisibility(View.GONE);
            viewHoler.ivItemAdd.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Shows the image frame and loads imgList at position into it; an empty entry shows the frame
     * without starting a load.
     */
    private void showImg(int position, ViewHolder viewHoler) {
        viewHoler.ivItemAdd.setVisibility(View.GONE);
        viewHoler.rlItemShow.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(imgList.get(position))) {
            if (imgList.get(position).indexOf(ConstValue.IMAGE3) != -1) {
                Glide.with(MyApplication.getApplication()).load(imgList.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.icon_default_gray).into(viewHoler.sdvItemShowImg);
            } else {
                Glide.with(MyApplication.getApplication()).load(Uri.parse("file://" + imgList.get(position))).centerCrop().placeholder(R.mipmap.icon_default_gray).into(viewHoler.sdvItemShowImg);
            }
        }
    }

    class ViewHolder {
        ImageView sdvItemShowImg;
        ImageView ivDeleteImg;
        LinearLayout ivItemAdd;
        RelativeLayout rlItemShow;
        TextView te_ivItemAdd;

    }


}
