/*
 * Wraps a server reply whose data key holds a list of HomeFlashBean entries. Parcel support writes
 * the base result first and then appends the list, so the reading side must follow the same order.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeFlashServerResult extends BaseServerResult {
    @SerializedName("data")
    private ArrayList<HomeFlashBean> flashBeans;

    public ArrayList<HomeFlashBean> getFlashBeans() {
        return flashBeans;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // Passes the data key and a fresh HomeFlashBean instance to the handler inherited from the
        // base result.
        handleJsonArrayData(jsonObject,"data",new HomeFlashBean());
    }

    public HomeFlashServerResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns that
        // marker back into null, so getFlashBeans can still return null after a round trip.
        dest.writeTypedList(this.flashBeans);
    }

    protected HomeFlashServerResult(Parcel in) {
        super(in);
        this.flashBeans = in.createTypedArrayList(HomeFlashBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeFlashServerResult> CREATOR = new Parcelable.Creator<HomeFlashServerResult>() {
        @Override
        public HomeFlashServerResult createFromParcel(Parcel source) {
            return new HomeFlashServerResult(source);
        }

        @Override
        public HomeFlashServerResult[] newArray(int size) {
            return new HomeFlashServerResult[size];
        }
    };
}
