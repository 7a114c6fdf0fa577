/*
 * Holds the reply to an order-list request: the orders under "data" and a red-dot flag under
 * "reddot". The presenter posts the flag as a NewMessageEvent and passes the orders to the list
 * view. The object parcels the base result fields first, then the list, then the flag.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class DiscussPriceOrderServerResult extends BaseServerResult {

    /**
     * Null when the reply has no data. The presenter handles a null or empty list the same way.
     */
    @SerializedName("data")
    private ArrayList<DiscussPriceOrderDataBean> orderList;
    @SerializedName("reddot")
    private String hasNewMessage;

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // Hands the "data" array, with an empty order bean, to the base class's list handling.
        handleJsonArrayData(jsonObject, "data", new DiscussPriceOrderDataBean());
    }

    public ArrayList<DiscussPriceOrderDataBean> getOrderList() {
        return orderList;
    }

    public boolean hasNewMessage(){
        // Only "1" counts as new messages; null or any other value gives false.
        return "1".equals(hasNewMessage);
    }

    public DiscussPriceOrderServerResult() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, so the Parcel constructor must call super(in) before reading
        // its own fields.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.orderList);
        dest.writeString(this.hasNewMessage);
    }

    protected DiscussPriceOrderServerResult(Parcel in) {
        super(in);
        // Read in the same order written: list, then flag.
        this.orderList = in.createTypedArrayList(DiscussPriceOrderDataBean.CREATOR);
        this.hasNewMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DiscussPriceOrderServerResult> CREATOR = new Parcelable.Creator<DiscussPriceOrderServerResult>() {
        @Override
        public DiscussPriceOrderServerResult createFromParcel(Parcel source) {
            return new DiscussPriceOrderServerResult(source);
        }

        @Override
        public DiscussPriceOrderServerResult[] newArray(int size) {
            return new DiscussPriceOrderServerResult[size];
        }
    };
}
