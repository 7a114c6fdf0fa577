/*
 * Typed list result for billing detail records, telling the generic BaseListServerResult how to
 * make and unparcel its items. getItemObject supplies a blank BillingDetailDataBean and
 * getItemCreator supplies that bean's CREATOR, while parcelling of the list itself is left
 * entirely to the base class.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * 计费中心列表
 */
public class BillingDetailListServerResult extends BaseListServerResult<BillingDetailDataBean> {


    /**
     * Returns a new empty bean on each call; its fields stay null until they are set.
     */
    @Override
    public BillingDetailDataBean getItemObject() {
        return new BillingDetailDataBean();
    }

    /**
     * Hands the base class the item CREATOR so it can rebuild each parcelled element as a
     * BillingDetailDataBean.
     */
    @Override
    public Parcelable.Creator<BillingDetailDataBean> getItemCreator() {
        return BillingDetailDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adds no fields of its own, so writing only the base state keeps it symmetric with the Parcel
     * constructor, which also calls only super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BillingDetailListServerResult() {
    }

    protected BillingDetailListServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BillingDetailListServerResult> CREATOR = new Parcelable.Creator<BillingDetailListServerResult>() {
        @Override
        public BillingDetailListServerResult createFromParcel(Parcel source) {
            return new BillingDetailListServerResult(source);
        }

        @Override
        public BillingDetailListServerResult[] newArray(int size) {
            return new BillingDetailListServerResult[size];
        }
    };
}
