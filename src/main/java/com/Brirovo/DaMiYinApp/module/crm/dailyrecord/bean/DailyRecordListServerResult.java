/*
 * Wraps the server response for a daily record list: the base result fields plus the "data" array
 * of DailyRecordListInfoDataBean, which Gson parses. It can be parceled, writing the base state
 * first and then the typed list, and reading back in that same order.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class DailyRecordListServerResult extends BaseServerResult {

    /**
     * Declared as an ArrayList so that createTypedArrayList in the Parcel constructor can assign
     * straight to it.
     */
    @SerializedName("data")
    private ArrayList<DailyRecordListInfoDataBean> data;

    public ArrayList<DailyRecordListInfoDataBean> getData() {
        return data;
    }

    /**
     * Left empty, unlike the customer list result: this class relies on Gson alone to fill data.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DailyRecordListServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go before the list because the Parcel constructor calls super(in) first
        // and then reads the list with DailyRecordListInfoDataBean.CREATOR.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    protected DailyRecordListServerResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(DailyRecordListInfoDataBean.CREATOR);
    }

    public static final Parcelable.Creator<DailyRecordListServerResult> CREATOR = new Parcelable.Creator<DailyRecordListServerResult>() {
        @Override
        public DailyRecordListServerResult createFromParcel(Parcel source) {
            return new DailyRecordListServerResult(source);
        }

        @Override
        public DailyRecordListServerResult[] newArray(int size) {
            return new DailyRecordListServerResult[size];
        }
    };
}
