/*
 * Holds one payment-way response: the order total and the list of available payment ways, each
 * parsed as a BankCardDataBean. The "payment_way" JSON array is handed to the base class's array
 * handling along with a new BankCardDataBean. In the Parcel form the amount comes first and the
 * typed list second, and they are read back in that order.
 */
package com.Brirovo.DaMiYinApp.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class PaymentWayResultBean extends BaseBean {

    @SerializedName("orderamount")
    private String orderAmount;
    @SerializedName("payment_way")
    private List<BankCardDataBean> paymentWay;

    public String getOrderAmount() {
        return orderAmount;
    }

    public List<BankCardDataBean> getPaymentWay() {
        return paymentWay;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject object) {
        // A new BankCardDataBean instance is passed on every call, together with the array key it
        // belongs to.
        handleJsonArrayData(object, "payment_way", new BankCardDataBean());
    }

    public PaymentWayResultBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderAmount);
        dest.writeTypedList(this.paymentWay);
    }

    protected PaymentWayResultBean(Parcel in) {
        this.orderAmount = in.readString();
        // Rebuilds each element with BankCardDataBean's CREATOR; a list written as null reads back
        // as null.
        this.paymentWay = in.createTypedArrayList(BankCardDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentWayResultBean> CREATOR = new Parcelable.Creator<PaymentWayResultBean>() {
        @Override
        public PaymentWayResultBean createFromParcel(Parcel source) {
            return new PaymentWayResultBean(source);
        }

        @Override
        public PaymentWayResultBean[] newArray(int size) {
            return new PaymentWayResultBean[size];
        }
    };
}
