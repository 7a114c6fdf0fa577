/*
 * Declares the home goods list response by telling BaseListServerResult which item type to use:
 * getItemObject supplies a fresh HomeGoodsDataBean and getItemCreator supplies its CREATOR. This
 * class adds no parcel fields of its own and defers to the superclass in both directions.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class HomeGoodsServerResult extends BaseListServerResult<HomeGoodsDataBean> {

    @Override
    public HomeGoodsDataBean getItemObject() {
        return new HomeGoodsDataBean();
    }

    @Override
    public Creator<HomeGoodsDataBean> getItemCreator() {
        return HomeGoodsDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public HomeGoodsServerResult() {
    }

    protected HomeGoodsServerResult(Parcel in) {
        super(in);
    }

	public static final Creator<HomeGoodsServerResult> CREATOR = new Creator<HomeGoodsServerResult>() {
        @Override
        public HomeGoodsServerResult createFromParcel(Parcel source) {
            return new HomeGoodsServerResult(source);
        }

        @Override
        public HomeGoodsServerResult[] newArray(int size) {
            return new HomeGoodsServerResult[size];
        }
    };
}
