/*
 * Wraps the customer rows returned under the JSON key "data", on top of the fields
 * BaseServerResult keeps. Parcelling writes the base fields first and then the typed list, and the
 * Parcel constructor calls super(in) before reading the list, so both sides stay in step. Each row
 * is rebuilt through MyClientListInfoDataBean.CREATOR.
 */
package com.Brirovo.DaMiYinApp.module.user.client.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyClientListServerResult extends BaseServerResult {

    @SerializedName("data")
    private ArrayList<MyClientListInfoDataBean> data;

    /**
     * Returns the stored list itself, so changes a caller makes show up in this result. It is null
     * when the response had no "data" entry.
     */
    public ArrayList<MyClientListInfoDataBean> getData() {
        return data;
    }

    public MyClientListServerResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is recorded as such and comes back as null, not as an empty list.
        dest.writeTypedList(this.data);
    }

    protected MyClientListServerResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(MyClientListInfoDataBean.CREATOR);
    }

    public static final Parcelable.Creator<MyClientListServerResult> CREATOR = new Parcelable.Creator<MyClientListServerResult>() {
        @Override
        public MyClientListServerResult createFromParcel(Parcel source) {
            return new MyClientListServerResult(source);
        }

        @Override
        public MyClientListServerResult[] newArray(int size) {
            return new MyClientListServerResult[size];
        }
    };

    /**
     * Left empty, so the rows come from the annotated field mapping or from a Parcel.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
    }
}
