/*
 * Wraps a list response of OfferPlatformQuoteResultsPageDataBean items. The generic list base does
 * the parsing and parcelling, and this class only names the item type, both as a fresh item and as
 * the item's Parcel creator.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class OfferPlatformQuoteResultsPageServerResult extends BaseListServerResult<OfferPlatformQuoteResultsPageDataBean> {

    @Override
    public OfferPlatformQuoteResultsPageDataBean getItemObject() {
        // Returns a new empty bean on each call rather than a shared one.
        return new OfferPlatformQuoteResultsPageDataBean();
    }

    @Override
    public Parcelable.Creator<OfferPlatformQuoteResultsPageDataBean> getItemCreator() {
        return OfferPlatformQuoteResultsPageDataBean.CREATOR;
    }


    public OfferPlatformQuoteResultsPageServerResult() {
        super();
    }

    protected OfferPlatformQuoteResultsPageServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing beyond the base state is written, matching the Parcel constructor that only
        // calls super(in).
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<OfferPlatformQuoteResultsPageServerResult> CREATOR = new Parcelable.Creator<OfferPlatformQuoteResultsPageServerResult>() {
        @Override
        public OfferPlatformQuoteResultsPageServerResult createFromParcel(Parcel source) {
            return new OfferPlatformQuoteResultsPageServerResult(source);
        }

        @Override
        public OfferPlatformQuoteResultsPageServerResult[] newArray(int size) {
            return new OfferPlatformQuoteResultsPageServerResult[size];
        }
    };
}
