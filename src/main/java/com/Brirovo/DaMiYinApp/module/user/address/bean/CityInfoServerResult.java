/*
 * Holds the server's region reply, mapping the "data" JSON array to a list of CityInfoDataBean
 * regions. Each region may carry its own child regions. Parsing follows two paths: Gson uses the
 * field annotation, and adapterJsonArray passes the same key to the base helper. For parcelling,
 * the base-class state is written before the list, and the Parcel constructor reads them back in
 * that order.
 */
package com.Brirovo.DaMiYinApp.module.user.address.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class CityInfoServerResult extends BaseServerResult {

    /**
     * Gson fills this field from the reply's "data" key.
     */
    @SerializedName("data")
    private List<CityInfoDataBean> cityInfo;

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObj) {
        // Each element is parsed as a CityInfoDataBean, which in turn parses its own "son"
        // children.
        handleJsonArrayData(jsonObj, "data", new CityInfoDataBean());
    }

    public List<CityInfoDataBean> getCityInfo() {
        return cityInfo;
    }

    public CityInfoServerResult() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state must come first because the Parcel constructor calls super(in) before it
        // reads the list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.cityInfo);
    }

    protected CityInfoServerResult(Parcel in) {
        super(in);
        // This is null if a null list was written.
        this.cityInfo = in.createTypedArrayList(CityInfoDataBean.CREATOR);
    }

    public static final Parcelable.Creator<CityInfoServerResult> CREATOR = new Parcelable.Creator<CityInfoServerResult>() {
        @Override
        public CityInfoServerResult createFromParcel(Parcel source) {
            return new CityInfoServerResult(source);
        }

        @Override
        public CityInfoServerResult[] newArray(int size) {
            return new CityInfoServerResult[size];
        }
    };
}
