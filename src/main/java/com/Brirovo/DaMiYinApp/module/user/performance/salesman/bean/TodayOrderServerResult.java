/*
 * Binds the generic list result to TodayOrderInfoBean by giving the base class a blank item and
 * the item creator. It adds no state, so parceling goes entirely through the base class.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class TodayOrderServerResult extends BaseListServerResult<TodayOrderInfoBean> {


    public TodayOrderServerResult() {
    }

    @Override
    public TodayOrderInfoBean getItemObject() {
        // Returns a fresh empty bean on each call.
        return new TodayOrderInfoBean();
    }

    @Override
    public Parcelable.Creator<TodayOrderInfoBean> getItemCreator() {
        return TodayOrderInfoBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only delegates; a field added to this class would need its own write here and a matching
     * read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected TodayOrderServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TodayOrderServerResult> CREATOR = new Parcelable.Creator<TodayOrderServerResult>() {
        @Override
        public TodayOrderServerResult createFromParcel(Parcel source) {
            return new TodayOrderServerResult(source);
        }

        @Override
        public TodayOrderServerResult[] newArray(int size) {
            return new TodayOrderServerResult[size];
        }
    };
}
