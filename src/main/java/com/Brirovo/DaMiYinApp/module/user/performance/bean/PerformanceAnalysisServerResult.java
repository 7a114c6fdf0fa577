/*
 * Wraps the base server response around a single PerformanceAnalysisDataBean taken from the "data"
 * key. Parcel support writes the base fields first and then the nested bean, and the Parcel
 * constructor reads them back in that order.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PerformanceAnalysisServerResult extends BaseServerResult {

    @SerializedName("data")
    private PerformanceAnalysisDataBean mData;

    public PerformanceAnalysisDataBean getData() {
        return mData;
    }

    public PerformanceAnalysisServerResult() {
    }

    /**
     * Left empty because the one array lives inside the data bean, whose own adapterJsonArray
     * reads salesman_list.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject rootObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mData, flags);
    }

    protected PerformanceAnalysisServerResult(Parcel in) {
        super(in);
        // Uses the bean's class loader so the nested Parcelable type can be resolved when it is
        // read back.
        this.mData = in.readParcelable(PerformanceAnalysisDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PerformanceAnalysisServerResult> CREATOR = new Parcelable.Creator<PerformanceAnalysisServerResult>() {
        @Override
        public PerformanceAnalysisServerResult createFromParcel(Parcel source) {
            return new PerformanceAnalysisServerResult(source);
        }

        @Override
        public PerformanceAnalysisServerResult[] newArray(int size) {
            return new PerformanceAnalysisServerResult[size];
        }
    };
}
