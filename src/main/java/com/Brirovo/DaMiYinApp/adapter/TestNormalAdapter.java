package com.Brirovo.DaMiYinApp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class TestNormalAdapter extends StaticPagerAdapter {

    private List<HomeFragmentDTO.DataBean.CatdownimgBean> list;

    public TestNormalAdapter(List<HomeFragmentDTO.DataBean.CatdownimgBean> list) {
        this.list = list;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        // Glide is bound to the application context, so the load follows the application's
        // lifecycle rather than the hosting screen's.
        Glide.with(MyApplication.getApplication()).load("https://"+list.get(position).getCatbannerimg()).fitCenter().placeholder(R.mipmap.icon_default_gray).into(view);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
