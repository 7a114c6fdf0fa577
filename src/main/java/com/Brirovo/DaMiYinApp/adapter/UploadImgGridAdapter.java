/*
 * Drives a grid of picked images with a trailing add cell and reports grid type 1 to its
 * FreshImgCallBack1. getCount gives one cell per image plus an add cell while fewer than
 * maxImgCount images exist, and the image count once the limit is reached. getView inflates a cell
 * once, caching its views and the add-cell listener in a tagged ViewHolder. On every bind it shows
 * either the add cell with a count label or the image through showImg. Taps go to the callback
 * from setImgShowFresh1, which must be set before the first tap.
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
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 *gridview显示添加的图片
 */
public class UploadImgGridAdapter extends BaseAdapter {
	/**
	 * Receiver of add, preview and delete taps; it stays null until setImgShowFresh1 is called.
	 */
	private FreshImgCallBack1 freshImgCallBack;
	private Context context;
	private ArrayList<String> imgList;
	private  int maxImgCount;
	/**
	 * Passed as the grid type with every preview and delete tap; UploadImgGrid1Adapter passes 2,
	 * so one callback can tell the grids apart.
	 */
	private   int gridImgType=1;

	/**
	 * When "1", the delete and add controls are hidden after binding.
	 */
	private String ordercertificatestatus;
	public UploadImgGridAdapter(Context context, ArrayList<String> imgList,int maxImgCount,String ordercertificatestatus) {
		this.context = context;
		this.imgList = imgList;
		this.maxImgCount=maxImgCount;
        this.ordercertificatestatus=ordercertificatestatus;
	}
	public void setImgShowFresh1(FreshImgCallBack1 freshImgCallBack) {
		this.freshImgCallBack = freshImgCallBack;
	}
	@Override
	public int getCount() {

		// With a maxImgCount of 3: 2 images give 3 cells including the add cell; 3 images give 3
		// cells; 4 images give 4 image cells, since the full case returns the list size.
		if (imgList.size()<maxImgCount) {
			return imgList.size() + 1;
		}

			return  imgList.size();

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
			viewHoler.te_ivItemAdd=(TextView) convertView.findViewById(R.id.te_ivItemAdd);
			// Set only when the cell is created; the add action does not depend on position, so a
			// recycled cell can keep this listener.
			viewHoler.ivItemAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.Error("Test","会员登陆=");
					freshImgCallBack.openGallery(1);
				}
			});

			viewHoler.rlItemShow = (RelativeLayout) convertView.findViewById(R.id.rlItemShow);


			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}

		// Both parts start hidden because a recycled view may come from an image cell or from the
		// add cell.
		viewHoler.ivItemAdd.setVisibility(View.GONE);//开始状态都不显示
		viewHoler.rlItemShow.setVisibility(View.GONE);

		// 显示添加按钮
		if(imgList.size()<maxImgCount){
			// The add cell is the last position only while below the limit; with a maximum of 4
			// and 1 image, position 0 shows the image and position 1 is the add cell.
			if (position == getCount() - 1) {
				viewHoler.ivItemAdd.setVisibility(View.VISIBLE);
				// 显示最后一张添加按钮
				if (position==0){
					viewHoler.te_ivItemAdd.setText("最多可添加"+maxImgCount+"张");
				}else {
					// For the add cell, position equals the number of images before it, so 1 image
					// with a maximum of 4 is labelled "1/4".
					viewHoler.te_ivItemAdd.setText("最多可添加"+position+"/"+maxImgCount+"张");
				}
			} else {
				// A non-last position implies at least two cells, so this check holds whenever it
				// is reached.
				if (getCount() > 1) {
					showImg(position, viewHoler);
				}

			}
		}else {
			// 显示图片
			showImg(position, viewHoler);
		}

		// 预览图片
		viewHoler.sdvItemShowImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				freshImgCallBack.previewImg(position,gridImgType);
				LogUtil.Error("Test", "****=");

			}
		});

		// 删除图片
		viewHoler.ivDeleteImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				freshImgCallBack.updateGvImgShow(position,gridImgType);


			}
		});

		// Runs after the branches above, so it overrides an add cell that was just made visible.
		if ("1".equals(ordercertificatestatus)){
			viewHoler.ivDeleteImg.setVisibility(View.GONE);
			viewHoler.ivItemAdd.setVisibility(View.GONE);
		}


		return convertView;
	}

	/**
	 * Shows the image frame and loads the entry at position; an empty entry shows the frame
	 * without starting a load.
	 */
	private void showImg(int position, ViewHolder viewHoler) {
		viewHoler.ivItemAdd.setVisibility(View.GONE);
		viewHoler.rlItemShow.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(imgList.get(position))){
			if (imgList.get(position).indexOf(ConstValue.IMAGE3)!=-1){
				Glide.with(MyApplication.getApplication()).load(imgList.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.icon_default_gray).into(viewHoler.sdvItemShowImg);
			}else {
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
