/*
 * Wraps a server response whose "data" array holds DiscussPriceOrderFailedDataBean items, and
 * exposes only the first item. Parceling writes the base result's state first and then the list,
 * and the Parcel constructor reads them back in that same order.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class DiscussPriceOrderFailedServerResult extends BaseServerResult {


    /**
     * For Gson, this list is filled from the response's "data" key.
     */
    @SerializedName("data")
    private ArrayList<DiscussPriceOrderFailedDataBean> orderData;

    /**
     * Returns the first item, or null when the list is missing or empty, so callers must check for
     * null.
     */
    public DiscussPriceOrderFailedDataBean getOrderData() {
        if (orderData != null && orderData.size() > 0) {
            return orderData.get(0);
        }
        return null;
    }


    /**
     * Left empty. Unlike the ordered and record results, this class does not call
     * handleJsonArrayData for "data".
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject json) {

    }

    public DiscussPriceOrderFailedServerResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state goes first because the Parcel constructor calls super(in) before reading
        // the list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.orderData);
    }

    protected DiscussPriceOrderFailedServerResult(Parcel in) {
        super(in);
        this.orderData = in.createTypedArrayList(DiscussPriceOrderFailedDataBean.CREATOR);
    }

    public static final Parcelable.Creator<DiscussPriceOrderFailedServerResult> CREATOR = new Parcelable.Creator<DiscussPriceOrderFailedServerResult>() {
        @Override
        public DiscussPriceOrderFailedServerResult createFromParcel(Parcel source) {
            return new DiscussPriceOrderFailedServerResult(source);
        }

        @Override
        public DiscussPriceOrderFailedServerResult[] newArray(int size) {
            return new DiscussPriceOrderFailedServerResult[size];
        }
    };
}
