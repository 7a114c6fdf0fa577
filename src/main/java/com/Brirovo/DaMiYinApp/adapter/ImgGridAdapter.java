/*
 * Feeds a GridView with the image file paths in imgList, adding one trailing "add" cell while
 * fewer than maxImgCount images are chosen. Taps are not handled here: the add cell, an image and
 * its delete icon each call the FreshImgCallBack given to setImgShowFresh, passing the cell
 * position where one applies. The list is held by reference, so the caller edits it and calls
 * notifyDataSetChanged to redraw.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * gridview显示选择的凭证截图：已选的图片加最后一格“添加”，最多 maxImgCount 张
 */
public class ImgGridAdapter extends BaseAdapter {
	private FreshImgCallBack freshImgCallBack;
	private Context context;
	private ArrayList<String> imgList;
	/**
	 * Upper bound on images; when it is reached the add cell disappears.
	 */
	private int maxImgCount;

	public ImgGridAdapter(Context context, ArrayList<String> imgList, int maxImgCount) {
		this.context = context;
		this.imgList = imgList;
		this.maxImgCount = maxImgCount;
	}

	public void setImgShowFresh(FreshImgCallBack freshImgCallBack) {
		this.freshImgCallBack = freshImgCallBack;
	}

	@Override
	public int getCount() {
		// 未满时多一格显示添加按钮
		if (imgList.size() < maxImgCount) {
			// With maxImgCount 9 and 4 images this gives 5 cells, the fifth being the add cell.
			return imgList.size() + 1;
		}
		return imgList.size();
	}

	@Override
	public Object getItem(int position) {
		// Only valid for image cells; the add cell's position equals imgList.size().
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoler;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.itme_gridview1, null, false);
			viewHoler = new ViewHolder();
			viewHoler.sdvItemShowImg = (ImageView) convertView.findViewById(R.id.sdvItemShowImg);
			viewHoler.ivDeleteImg = (ImageView) convertView.findViewById(R.id.ivDeleteImg);
			viewHoler.ivItemAdd = (LinearLayout) convertView.findViewById(R.id.ivItemAdd);
			viewHoler.te_ivItemAdd = (TextView) convertView.findViewById(R.id.te_ivItemAdd);
			viewHoler.rlItemShow = (RelativeLayout) convertView.findViewById(R.id.rlItemShow);
			// Bound once at inflate time because it does not depend on position; the preview and
			// delete listeners are rebound on every call.
			viewHoler.ivItemAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback must be set before the grid is shown, or this tap has nothing
					// to call.
					freshImgCallBack.openGallery();
				}
			});
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}

		// Both parts are hidden first so a recycled view from the other kind of cell does not keep
		// its old visibility.
		viewHoler.ivItemAdd.setVisibility(View.GONE);
		viewHoler.rlItemShow.setVisibility(View.GONE);
		if (imgList.size() < maxImgCount && position == getCount() - 1) {
			// 最后一格：添加按钮
			viewHoler.ivItemAdd.setVisibility(View.VISIBLE);
			if (position == 0) {
				viewHoler.te_ivItemAdd.setText("最多可添加" + maxImgCount + "张");
			} else {
				// The position of the add cell equals the number of chosen images, so 2 chosen out
				// of 6 reads "最多可添加2/6张".
				viewHoler.te_ivItemAdd.setText("最多可添加" + position + "/" + maxImgCount + "张");
			}
		} else {
			viewHoler.rlItemShow.setVisibility(View.VISIBLE);
			Glide.with(MyApplication.getApplication()).load(Uri.parse("file://" + imgList.get(position))).centerCrop().placeholder(R.mipmap.icon_default_gray).into(viewHoler.sdvItemShowImg);
		}

		// 预览图片
		viewHoler.sdvItemShowImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the position captured when this view was last bound.
				freshImgCallBack.previewImg(position);
			}
		});
		// 删除图片
		viewHoler.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the path from imgList is left to the callback.
				freshImgCallBack.updateGvImgShow(position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView sdvItemShowImg;
		ImageView ivDeleteImg;
		LinearLayout ivItemAdd;
		RelativeLayout rlItemShow;
		TextView te_ivItemAdd;
	}
}
