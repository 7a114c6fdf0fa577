/*
 * Wraps the factory-selection reply. Gson maps its "data" object onto a SuppliersPriceDataBean.
 * The class is Parcelable so the whole result can be passed between screens. The base class
 * parcels its fields first, then this class appends data, and the Parcel constructor mirrors that
 * order exactly, which any added field must keep.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class SelectingSuppliersServerResult extends BaseServerResult {

    /**
     * The "data" object of the response is mapped onto this field.
     */
    @SerializedName("data")
    private SuppliersPriceDataBean data;

    public SuppliersPriceDataBean getData() {
        return data;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {
    }

    /**
     * Kept explicit because the Parcel constructor suppresses the default constructor Java would
     * otherwise supply.
     */
    public SelectingSuppliersServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // data follows the base fields in the Parcel and is read back at the same position by the
        // constructor below.
        dest.writeParcelable(this.data, flags);
    }

    protected SelectingSuppliersServerResult(Parcel in) {
        super(in);
        // SuppliersPriceDataBean's class loader is needed to rebuild the nested Parcelable, or
        // unparcelling fails to find its CREATOR.
        this.data = in.readParcelable(SuppliersPriceDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SelectingSuppliersServerResult> CREATOR = new Parcelable.Creator<SelectingSuppliersServerResult>() {
        @Override
        public SelectingSuppliersServerResult createFromParcel(Parcel source) {
            return new SelectingSuppliersServerResult(source);
        }

        @Override
        public SelectingSuppliersServerResult[] newArray(int size) {
            return new SelectingSuppliersServerResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
