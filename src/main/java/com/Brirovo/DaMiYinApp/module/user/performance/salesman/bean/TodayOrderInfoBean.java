/*
 * Holds one order row, filled from JSON through the Gson field names, and carries it between
 * Android components as a Parcelable. Every field is a String, and the order amount is reformatted
 * only when it is read.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class TodayOrderInfoBean extends BaseBean {

    @SerializedName("userid")
    private String userId;
    @SerializedName("orderid")
    private String orderId;
    @SerializedName("ordersn")
    private String orderSn;
    @SerializedName("realname")
    private String realName;
    @SerializedName("mobilephone")
    private String mobilePhone;
    @SerializedName("orderamount")
    private String orderAmount;
    @SerializedName("supplier_name")
    private String supplierName;

    public TodayOrderInfoBean() {
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Formats the stored text through ConvertUtil on each call; the raw string is what gets
     * parceled, so a copy rebuilt from a Parcel formats the same way.
     */
    public String getOrderAmount() {
        return ConvertUtil.formatDouble(orderAmount);
    }

    public String getSupplierName() {
        return supplierName;
    }

    /**
     * Does nothing for this bean, so no fields are set here.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven fields in a fixed order that the Parcel constructor must read back in
     * exactly the same order; a new field has to go into both places at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.orderId);
        dest.writeString(this.orderSn);
        dest.writeString(this.realName);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.orderAmount);
        dest.writeString(this.supplierName);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; swapping two reads would silently move,
     * for example, the phone number into the amount field.
     */
    protected TodayOrderInfoBean(Parcel in) {
        this.userId = in.readString();
        this.orderId = in.readString();
        this.orderSn = in.readString();
        this.realName = in.readString();
        this.mobilePhone = in.readString();
        this.orderAmount = in.readString();
        this.supplierName = in.readString();
    }

    /**
     * Rebuilds beans from a Parcel; TodayOrderServerResult hands this creator to its base class
     * for the list items.
     */
    public static final Parcelable.Creator<TodayOrderInfoBean> CREATOR = new Parcelable.Creator<TodayOrderInfoBean>() {
        @Override
        public TodayOrderInfoBean createFromParcel(Parcel source) {
            return new TodayOrderInfoBean(source);
        }

        @Override
        public TodayOrderInfoBean[] newArray(int size) {
            return new TodayOrderInfoBean[size];
        }
    };
}
