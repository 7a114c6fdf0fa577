/*
 * Wraps a list of CustomPriceOrderDataBean items for the generic base list result. The base class
 * gets a blank item from getItemObject and the item's Parcelable creator from getItemCreator, and
 * all parceling is delegated to the superclass.
 */
package com.Brirovo.DaMiYinApp.module.customprice.bean;

import android.os.Parcel;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class CustomPriceOrderDataSeverResult extends BaseListServerResult<CustomPriceOrderDataBean> {
    @Override
    public CustomPriceOrderDataBean getItemObject() {
        return new CustomPriceOrderDataBean();
    }

    /**
     * Hands over the bean's CREATOR so parcelled items of this type can be rebuilt.
     */
    @Override
    public Creator<CustomPriceOrderDataBean> getItemCreator() {
        return CustomPriceOrderDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adds no fields of its own, so the superclass writes everything.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public CustomPriceOrderDataSeverResult() {
    }

    protected CustomPriceOrderDataSeverResult(Parcel in) {
        super(in);
    }

    public static final Creator<CustomPriceOrderDataSeverResult> CREATOR = new Creator<CustomPriceOrderDataSeverResult>() {
        @Override
        public CustomPriceOrderDataSeverResult createFromParcel(Parcel source) {
            return new CustomPriceOrderDataSeverResult(source);
        }

        @Override
        public CustomPriceOrderDataSeverResult[] newArray(int size) {
            return new CustomPriceOrderDataSeverResult[size];
        }
    };
}
