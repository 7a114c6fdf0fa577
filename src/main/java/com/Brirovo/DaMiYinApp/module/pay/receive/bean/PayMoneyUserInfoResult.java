/*
 * Typed server list result whose items are PayMoneyUserInfoBean. It hands the generic base a new
 * blank item and the item's Parcelable creator. All parceling of its own state is left to the base
 * class.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class PayMoneyUserInfoResult extends BaseListServerResult<PayMoneyUserInfoBean> {

    @Override
    public PayMoneyUserInfoBean getItemObject() {
        return new PayMoneyUserInfoBean();
    }

    @Override
    public Parcelable.Creator<PayMoneyUserInfoBean> getItemCreator() {
        return PayMoneyUserInfoBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This class adds no fields, so writing and the Parcel constructor both defer to the base
     * class, which keeps their orders aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public PayMoneyUserInfoResult() {
    }

    protected PayMoneyUserInfoResult(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds results through the protected Parcel constructor, which passes the parcel to the
     * base class.
     */
    public static final Parcelable.Creator<PayMoneyUserInfoResult> CREATOR = new Parcelable.Creator<PayMoneyUserInfoResult>() {
        @Override
        public PayMoneyUserInfoResult createFromParcel(Parcel source) {
            return new PayMoneyUserInfoResult(source);
        }

        @Override
        public PayMoneyUserInfoResult[] newArray(int size) {
            return new PayMoneyUserInfoResult[size];
        }
    };
}
