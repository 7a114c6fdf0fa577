/*
 * Typed server list result whose items are PayShareInfoBean. It returns a fresh bean and the
 * bean's creator for the generic base, and adds no state of its own.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class PayShareServerResult extends BaseListServerResult<PayShareInfoBean> {

    @Override
    public PayShareInfoBean getItemObject() {
        return new PayShareInfoBean();
    }

    @Override
    public Parcelable.Creator<PayShareInfoBean> getItemCreator() {
        return PayShareInfoBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parceling is left entirely to the base class. The Parcel constructor mirrors this by passing
     * the parcel to super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public PayShareServerResult() {
    }

    protected PayShareServerResult(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds results through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PayShareServerResult> CREATOR = new Parcelable.Creator<PayShareServerResult>() {
        @Override
        public PayShareServerResult createFromParcel(Parcel source) {
            return new PayShareServerResult(source);
        }

        @Override
        public PayShareServerResult[] newArray(int size) {
            return new PayShareServerResult[size];
        }
    };
}
