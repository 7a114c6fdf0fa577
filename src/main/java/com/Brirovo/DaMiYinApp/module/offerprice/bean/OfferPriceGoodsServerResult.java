/*
 * Parses the category goods response whose "data" array holds OfferPriceGoodsBean items; it is the
 * result class OfferPriceWebService posts for. It parcels the base state followed by the typed
 * list.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class OfferPriceGoodsServerResult extends BaseServerResult {

    @SerializedName("data")
    private List<OfferPriceGoodsBean> data;

    public List<OfferPriceGoodsBean> getData() {
        return data;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // Passes the "data" key and an empty OfferPriceGoodsBean to the base class helper for that
        // array.
        handleJsonArrayData(jsonObject, "data", new OfferPriceGoodsBean());
    }

    public OfferPriceGoodsServerResult() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base state so the Parcel constructor can read super(in) first and then
        // the list; a null list round-trips as null.
        dest.writeTypedList(this.data);
    }

    protected OfferPriceGoodsServerResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(OfferPriceGoodsBean.CREATOR);
    }

    public static final Parcelable.Creator<OfferPriceGoodsServerResult> CREATOR = new Parcelable.Creator<OfferPriceGoodsServerResult>() {
        @Override
        public OfferPriceGoodsServerResult createFromParcel(Parcel source) {
            return new OfferPriceGoodsServerResult(source);
        }

        @Override
        public OfferPriceGoodsServerResult[] newArray(int size) {
            return new OfferPriceGoodsServerResult[size];
        }
    };
}
