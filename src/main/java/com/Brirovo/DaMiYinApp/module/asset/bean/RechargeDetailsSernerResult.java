/*
 * List result for RechargeDetailsBean records. It gives BaseListServerResult a blank record
 * through getItemObject and the record's CREATOR through getItemCreator. It keeps no state of its
 * own, so writeToParcel and the Parcel constructor pass straight to the base class.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class RechargeDetailsSernerResult extends BaseListServerResult<RechargeDetailsBean> {
    @Override
    public RechargeDetailsBean getItemObject() {
        return new RechargeDetailsBean();
    }

    @Override
    public Creator<RechargeDetailsBean> getItemCreator() {
        // Returns RechargeDetailsBean.CREATOR, which builds each record through that bean's Parcel
        // constructor.
        return RechargeDetailsBean.CREATOR;
    }

    public RechargeDetailsSernerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected RechargeDetailsSernerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the result through the protected constructor, and therefore through super(in).
     */
    public static final Creator<RechargeDetailsSernerResult> CREATOR = new Creator<RechargeDetailsSernerResult>() {
        @Override
        public RechargeDetailsSernerResult createFromParcel(Parcel source) {
            return new RechargeDetailsSernerResult(source);
        }

        @Override
        public RechargeDetailsSernerResult[] newArray(int size) {
            return new RechargeDetailsSernerResult[size];
        }
    };
}
