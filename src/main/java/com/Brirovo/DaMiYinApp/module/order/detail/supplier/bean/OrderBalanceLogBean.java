/*
 * Holds one balance change record for an order. Gson fills it from JSON using the lowercase key
 * mappings below, and it travels between Android components as a Parcelable. The Parcel
 * constructor reads the seven strings in exactly the order writeToParcel writes them, and CREATOR
 * routes unparcelling through that constructor.
 */
package com.Brirovo.DaMiYinApp.module.order.detail.supplier.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class OrderBalanceLogBean extends BaseBean {

    /**
     * Android finds this field by name to rebuild instances from a Parcel; createFromParcel hands
     * the Parcel to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<OrderBalanceLogBean> CREATOR = new Parcelable.Creator<OrderBalanceLogBean>() {
        @Override
        public OrderBalanceLogBean createFromParcel(Parcel in) {
            return new OrderBalanceLogBean(in);
        }

        @Override
        public OrderBalanceLogBean[] newArray(int size) {
            return new OrderBalanceLogBean[size];
        }
    };

    private String id;
    /**
     * Amount and change time are kept as the raw strings from the response; nothing here parses
     * them.
     */
    private String amount;
    @SerializedName("changedesc")
    private String changeDesc;
    @SerializedName("ordersn")
    private String orderSn;
    @SerializedName("userid")
    private String userId;
    @SerializedName("changetime")
    private String changeTime;
    @SerializedName("changetypetext")
    private String changeTypeText;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getUserId() {
        return userId;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getChangeTypeText() {
        return changeTypeText;
    }

    /**
     * The no-argument constructor lets Gson create an empty instance before it assigns the fields.
     */
    public OrderBalanceLogBean() {

    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jTempObj) {
        // nothing to do
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the parcel format and must match the read order in the Parcel
        // constructor exactly, or every later field lands in the wrong member.
        dest.writeString(id);
        dest.writeString(amount);
        dest.writeString(changeDesc);
        dest.writeString(orderSn);
        dest.writeString(userId);
        dest.writeString(changeTime);
        dest.writeString(changeTypeText);
    }

    protected OrderBalanceLogBean(Parcel in) {
        id = in.readString();
        amount = in.readString();
        changeDesc = in.readString();
        orderSn = in.readString();
        userId = in.readString();
        changeTime = in.readString();
        changeTypeText = in.readString();
    }
}
