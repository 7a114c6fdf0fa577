/*
 * Wraps the carousel response: the base result fields from BaseServerResult plus a "data" array of
 * HomeCarouselDataBean. adapterJsonArray passes that array key to the inherited handler.
 * Parcelling writes the superclass part first and then the list, and the Parcel constructor reads
 * them in that same sequence.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class HomeCarouselServerResult extends BaseServerResult {

    @SerializedName("data")
    private List<HomeCarouselDataBean> data;

    public List<HomeCarouselDataBean> getData() {
        return data;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        handleJsonArrayData(jsonObject, "data", new HomeCarouselDataBean());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must come first because the Parcel constructor calls super(in)
        // before it reads the list. A null list is written as -1 and read back as null.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HomeCarouselServerResult() {
    }

    protected HomeCarouselServerResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(HomeCarouselDataBean.CREATOR);
    }

    public static final Creator<HomeCarouselServerResult> CREATOR = new Creator<HomeCarouselServerResult>() {
        @Override
        public HomeCarouselServerResult createFromParcel(Parcel source) {
            return new HomeCarouselServerResult(source);
        }

        @Override
        public HomeCarouselServerResult[] newArray(int size) {
            return new HomeCarouselServerResult[size];
        }
    };
}
