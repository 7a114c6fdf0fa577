/*
 * Specializes the base list server result for PaymentWayResultBean items. The two overrides give
 * the base class an empty item instance and the item CREATOR. Parcel reading and writing is left
 * entirely to the superclass, so any field added here must be written after super.writeToParcel
 * and read after super(in).
 */
package com.Brirovo.DaMiYinApp.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * Only the generic item type and the two hooks differ from the base result.
 */
public class PaymentWayServierResult extends BaseListServerResult<PaymentWayResultBean> {

    @Override
    public PaymentWayResultBean getItemObject() {
        return new PaymentWayResultBean();
    }

    @Override
    public Parcelable.Creator<PaymentWayResultBean> getItemCreator() {
        return PaymentWayResultBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public PaymentWayServierResult() {
    }

    protected PaymentWayServierResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentWayServierResult> CREATOR = new Parcelable.Creator<PaymentWayServierResult>() {
        @Override
        public PaymentWayServierResult createFromParcel(Parcel source) {
            return new PaymentWayServierResult(source);
        }

        @Override
        public PaymentWayServierResult[] newArray(int size) {
            return new PaymentWayServierResult[size];
        }
    };
}
