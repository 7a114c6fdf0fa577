/*
 * Server result for a list of WithdrawBean items. getItemObject returns a new empty item and
 * getItemCreator returns its parcel creator, both for the generic BaseListServerResult. All
 * parceling is left to the base class, and CREATOR rebuilds instances through the protected Parcel
 * constructor.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class WithdrawServerResult extends BaseListServerResult<WithdrawBean> {

    @Override
    public WithdrawBean getItemObject() {
        return new WithdrawBean();
    }

    @Override
    public Parcelable.Creator<WithdrawBean> getItemCreator() {
        return WithdrawBean.CREATOR;
    }


    public static final Parcelable.Creator<WithdrawServerResult> CREATOR = new Parcelable.Creator<WithdrawServerResult>() {
        @Override
        public WithdrawServerResult createFromParcel(Parcel source) {
            return new WithdrawServerResult(source);
        }

        @Override
        public WithdrawServerResult[] newArray(int size) {
            return new WithdrawServerResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing to the parcel beyond what the base class writes, which keeps it matched
        // with the constructor that only calls super.
        super.writeToParcel(dest, flags);
    }

    public WithdrawServerResult() {
    }

    protected WithdrawServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
