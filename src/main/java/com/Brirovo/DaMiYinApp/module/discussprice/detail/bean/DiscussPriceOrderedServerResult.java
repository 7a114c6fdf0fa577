/*
 * Wraps a server response whose "data" array holds DiscussPriceOrderedDataBean items and returns
 * only the first of them. Parceling writes the base result followed by the list, and the Parcel
 * constructor reads them back in the same order.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class DiscussPriceOrderedServerResult extends BaseServerResult {


    /**
     * For Gson, this list is filled from the response's "data" key.
     */
    @SerializedName("data")
    private ArrayList<DiscussPriceOrderedDataBean> orderList;

    /**
     * Returns a single bean: the first list item, or null when the list is null or empty.
     */
    public DiscussPriceOrderedDataBean getOrderList() {
        if (orderList != null && orderList.size() > 0) {
            return orderList.get(0);
        }
        return null;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject json) {
        // Passes the "data" key and a fresh DiscussPriceOrderedDataBean to the base-class helper
        // handleJsonArrayData.
        handleJsonArrayData(json, "data", new DiscussPriceOrderedDataBean());
    }




    public DiscussPriceOrderedServerResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base result is written before the list, matching the constructor, which calls
        // super(in) before reading the list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.orderList);
    }

    protected DiscussPriceOrderedServerResult(Parcel in) {
        super(in);
        this.orderList = in.createTypedArrayList(DiscussPriceOrderedDataBean.CREATOR);
    }

    public static final Parcelable.Creator<DiscussPriceOrderedServerResult> CREATOR = new Parcelable.Creator<DiscussPriceOrderedServerResult>() {
        @Override
        public DiscussPriceOrderedServerResult createFromParcel(Parcel source) {
            return new DiscussPriceOrderedServerResult(source);
        }

        @Override
        public DiscussPriceOrderedServerResult[] newArray(int size) {
            return new DiscussPriceOrderedServerResult[size];
        }
    };
}
