/*
 * Wraps the supplier statistics response: the base result fields plus a single
 * HomeSupplierStaticDataBean under "data". Because data is one object, not an array,
 * adapterJsonArray passes nothing to the inherited handler. Parcelling writes the superclass part
 * first and then the nested bean with writeParcelable.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class HomeSupplierStaticServerResult extends BaseServerResult {
    @SerializedName("data")
    private HomeSupplierStaticDataBean data;

    public HomeSupplierStaticDataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public HomeSupplierStaticServerResult() {
    }

    protected HomeSupplierStaticServerResult(Parcel in) {
        super(in);
        // readParcelable reads the class name that writeParcelable wrote and resolves it with this
        // class loader. A data field written as null comes back as null.
        this.data = in.readParcelable(HomeSupplierStaticDataBean.class.getClassLoader());
    }

    public static final Creator<HomeSupplierStaticServerResult> CREATOR = new Creator<HomeSupplierStaticServerResult>() {
        @Override
        public HomeSupplierStaticServerResult createFromParcel(Parcel source) {
            return new HomeSupplierStaticServerResult(source);
        }

        @Override
        public HomeSupplierStaticServerResult[] newArray(int size) {
            return new HomeSupplierStaticServerResult[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }
}
