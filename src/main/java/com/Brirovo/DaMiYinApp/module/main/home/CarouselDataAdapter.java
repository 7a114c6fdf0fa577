/*
 * Supplies image pages to a looping RollPagerView from a list of HomeCarouselDataBean. initData
 * replaces the list and notifies the pager, and getRealCount reports the list's size. getView
 * builds a new ImageView for each page, loads the bean's image with Glide and, on tap, opens
 * DescriptionActivity for the bean's activity url.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.DescriptionActivity;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCarouselDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarouselDataAdapter extends LoopPagerAdapter {
    private List<HomeCarouselDataBean> mDataBeans = new ArrayList<>();

    public CarouselDataAdapter(RollPagerView view) {
        super(view);
    }

    @Override
    public View getView(final ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        // position is used directly as an index into mDataBeans; a null entry yields a blank
        // ImageView with no click handler.
        final HomeCarouselDataBean dataBean = mDataBeans.get(position);

        if (dataBean != null) {
            Glide.with(MyApplication.getApplication()).load(dataBean.getImageUrl()).fitCenter()
                 .placeholder(R.mipmap.icon_default_gray).into(view);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String activityUrl = dataBean.getActivityUrl();
                    // A page without an activity url does nothing when tapped. Otherwise the url
                    // goes through Okhttp.JudgmentURL, and the bean's watermark flag is converted
                    // to a boolean before both are sent as extras.
                    if (!TextUtils.isEmpty(activityUrl)) {
                        Intent it = new Intent();
                        it.setClass(container.getContext(), DescriptionActivity.class);
                        it.putExtra("activityurl", Okhttp.JudgmentURL(activityUrl));
                        it.putExtra("isshowattes", ConvertUtil.convertToboolean1(dataBean.isShowWater()));
                        container.getContext().startActivity(it);
                    }
                }
            });
       }

        return view;
    }

    @Override
    public int getRealCount() {
        return mDataBeans.size();
    }

    public void initData(List<HomeCarouselDataBean> data) {
        mDataBeans.clear();
        // Because the list is cleared first, a null or empty list leaves the adapter empty rather
        // than keeping the old pages.
        if (!ArrayUtil.isEmpty(data)) {
            mDataBeans.addAll(data);
        }

        notifyDataSetChanged();
    }
}
