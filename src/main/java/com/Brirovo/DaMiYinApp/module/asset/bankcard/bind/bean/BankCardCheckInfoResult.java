/*
 * A typed list response whose items are BankCardCheckInfoBean. It fills the two item hooks the
 * generic base declares, a fresh empty bean and the bean's CREATOR. It hands parceling fully to
 * the base class in both directions.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

@SuppressWarnings("unchecked")
public class BankCardCheckInfoResult extends BaseListServerResult<BankCardCheckInfoBean> {

    @Override
    public BankCardCheckInfoBean getItemObject() {
        return new BankCardCheckInfoBean();
    }

    @Override
    public Parcelable.Creator<BankCardCheckInfoBean> getItemCreator() {
        return BankCardCheckInfoBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields, so the base class writes everything, and the Parcel constructor below
        // reads it back the same way.
        super.writeToParcel(dest, flags);
    }

    public BankCardCheckInfoResult() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    protected BankCardCheckInfoResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BankCardCheckInfoResult> CREATOR = new Parcelable.Creator<BankCardCheckInfoResult>() {
        @Override
        public BankCardCheckInfoResult createFromParcel(Parcel source) {
            return new BankCardCheckInfoResult(source);
        }

        @Override
        public BankCardCheckInfoResult[] newArray(int size) {
            return new BankCardCheckInfoResult[size];
        }
    };
}
