/*
 * A list result for custom price orders that can be passed between Android components through a
 * Parcel. The class gives the generic base list type its item type by returning a fresh empty
 * CustomPriceOrderDataBean and that bean's CREATOR. Both writing and reading the parcel are left
 * entirely to the base class, so the base class alone fixes the parcel layout.
 */
package com.Brirovo.DaMiYinApp.module.customprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class CustomPriceOrderListSeverResult extends BaseListServerResult<CustomPriceOrderDataBean> {
    @Override
    public CustomPriceOrderDataBean getItemObject() {
        // Each call returns a new, empty instance, so callers never share one item object.
        return new CustomPriceOrderDataBean();
    }

    @Override
    public Parcelable.Creator<CustomPriceOrderDataBean> getItemCreator() {
        return CustomPriceOrderDataBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing of this class's own is written, so the reading constructor below only has to
        // call super(in) to stay in step.
        super.writeToParcel(dest, flags);
    }

    public CustomPriceOrderListSeverResult() {
    }

    protected CustomPriceOrderListSeverResult(Parcel in) {
        // This must read back exactly what the base writeToParcel wrote, in the same order.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the list from a Parcel, and it goes through
     * the protected Parcel constructor.
     */
    public static final Creator<CustomPriceOrderListSeverResult> CREATOR = new Creator<CustomPriceOrderListSeverResult>() {
        @Override
        public CustomPriceOrderListSeverResult createFromParcel(Parcel source) {
            return new CustomPriceOrderListSeverResult(source);
        }

        @Override
        public CustomPriceOrderListSeverResult[] newArray(int size) {
            return new CustomPriceOrderListSeverResult[size];
        }
    };
}
