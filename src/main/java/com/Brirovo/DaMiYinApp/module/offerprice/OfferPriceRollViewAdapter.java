/*
 * Feeds the category banner carousel. LoopPagerAdapter loops over the getRealCount real pages, and
 * getView builds one ImageView per page, loading the subcategory image through Glide. initData
 * replaces the backing list and notifies the pager.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategorySubDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OfferPriceRollViewAdapter extends LoopPagerAdapter {
    /**
     * initData copies the caller's items into this list, so later changes to the caller's list are
     * not seen.
     */
    private List<CategorySubDataBean> mDataBeans = new ArrayList<>();

    public OfferPriceRollViewAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    @Override
    public int getRealCount() {
        return mDataBeans.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Each call makes a new ImageView with the application context. A null entry gives an
        // empty view with default layout.
        ImageView img = new ImageView(AppParams.context);

        CategorySubDataBean categorySubDataBean = mDataBeans.get(position);
        if (categorySubDataBean != null) {
            final String ROOT_URL = "https://";
            String url = ROOT_URL + categorySubDataBean.getCategoryImage();

            Glide.with(MyApplication.getApplication())
                    .load(url)
                    .fitCenter()
                    .placeholder(R.mipmap.icon_default_gray)
                    .into(img);

            // FIT_XY is set after the Glide call and stretches the image to fill the page.
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched to their views by identity.
        return view == object;
    }

    public void initData(List<CategorySubDataBean> dataBeans) {
        // Clearing first means a null or empty argument leaves no pages.
        mDataBeans.clear();

        if (!ArrayUtil.isEmpty(dataBeans)) {
            mDataBeans.addAll(dataBeans);
        }

        notifyDataSetChanged();
    }
}
