/*
 * Wraps a list response of OfferPriceNumDataBean items. The generic list base parses and parcels
 * the items, and this class supplies the item type as a fresh instance and as its Parcel creator.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class OfferPriceNumServerResult extends BaseListServerResult<OfferPriceNumDataBean> {

    @Override
    public OfferPriceNumDataBean getItemObject() {
        // Each call builds a new empty item.
        return new OfferPriceNumDataBean();
    }

    @Override
    public Parcelable.Creator<OfferPriceNumDataBean> getItemCreator() {
        return OfferPriceNumDataBean.CREATOR;
    }

    public OfferPriceNumServerResult() {
        super();
    }

    protected OfferPriceNumServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing past the base state, in step with the Parcel constructor that only calls
        // super(in).
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<OfferPriceNumServerResult> CREATOR = new Parcelable.Creator<OfferPriceNumServerResult>() {
        @Override
        public OfferPriceNumServerResult createFromParcel(Parcel source) {
            return new OfferPriceNumServerResult(source);
        }

        @Override
        public OfferPriceNumServerResult[] newArray(int size) {
            return new OfferPriceNumServerResult[size];
        }
    };
}
