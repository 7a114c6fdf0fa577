/*
 * Pages a fixed list of ready-made Views: each View is added to the container when the pager asks
 * for its page and removed when that page leaves, so the same objects are reused.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的页面适配器：每页是一个已经建好的 View（引导页）
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<? extends View> viewList;

    public ViewPagerAdapter(List<? extends View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the View itself, matched by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the View up by position, which is the same object instantiateItem returned.
        container.removeView(viewList.get(position));
    }
}
