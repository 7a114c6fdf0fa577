/*
 * Wraps a server response whose "data" array holds DiscussPriceRecordBean items and returns the
 * whole list. Parceling writes the base result first and then the list, and the Parcel constructor
 * reads them back in the same order.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class DiscussPriceRecordServerResult extends BaseServerResult {


    /**
     * For Gson, this list is filled from the response's "data" key.
     */
    @SerializedName("data")
    private List<DiscussPriceRecordBean> recordData;

    /**
     * Returns the held list itself, not a copy, so it is null when absent, and changes made
     * through it affect this result.
     */
    public List<DiscussPriceRecordBean> getRecordData() {
        return recordData;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject json) {
        // Passes the "data" key and an empty DiscussPriceRecordBean to the base-class helper
        // handleJsonArrayData.
        handleJsonArrayData(json, "data", new DiscussPriceRecordBean());
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.recordData);
    }

    public DiscussPriceRecordServerResult() {
    }

    /**
     * super(in) must come first because writeToParcel writes the base state before the list.
     */
    protected DiscussPriceRecordServerResult(Parcel in) {
        super(in);
        this.recordData = in.createTypedArrayList(DiscussPriceRecordBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DiscussPriceRecordServerResult> CREATOR = new Parcelable.Creator<DiscussPriceRecordServerResult>() {
        @Override
        public DiscussPriceRecordServerResult createFromParcel(Parcel source) {
            return new DiscussPriceRecordServerResult(source);
        }

        @Override
        public DiscussPriceRecordServerResult[] newArray(int size) {
            return new DiscussPriceRecordServerResult[size];
        }
    };
}
