/*
 * Holds the payment part of an order, namely a method name, a time and a status code, with isPayed
 * and getPaystatustext turning that code into a flag or a display label. It travels inside
 * OrderInfoBean's parcel through writeParcelable, so its three strings must be written and read
 * back in the same order.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PayInfoBean extends BaseBean {

    @SerializedName("payname")
    private String payName;//付款英文
    @SerializedName("paytime")
    private String payTime;//付款时间
    @SerializedName("paystatus")
    private String payStatus;//付款状态：0：未付款 1：付款中 2：已付款

    public String getPayName() {
        return payName;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public boolean isPayed() {
        // Only the exact code "2" counts as paid; "0", "1" and null give false.
        return "2".equals(payStatus);
    }

    public String getPaystatustext() {
        // Codes "0" and "1" get the unpaid and paying labels; any other value, null or an unlisted
        // code such as "5", falls through to the paid label.
        if ("0".equals(payStatus)) return "未付款";
        else if ("1".equals(payStatus)) return "付款中";
        else return "已付款";
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor below: name, time, status.
        dest.writeString(this.payName);
        dest.writeString(this.payTime);
        dest.writeString(this.payStatus);
    }

    public PayInfoBean() {
    }

    protected PayInfoBean(Parcel in) {
        this.payName = in.readString();
        this.payTime = in.readString();
        this.payStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PayInfoBean> CREATOR = new Parcelable.Creator<PayInfoBean>() {
        @Override
        public PayInfoBean createFromParcel(Parcel source) {
            return new PayInfoBean(source);
        }

        @Override
        public PayInfoBean[] newArray(int size) {
            return new PayInfoBean[size];
        }
    };
}
