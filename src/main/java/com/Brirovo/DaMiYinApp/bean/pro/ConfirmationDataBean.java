/*
 * Holds an order's number, id and payment status code, and can be passed through a Parcel. Unlike
 * most beans here it has setters, so callers can fill or change it locally.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class ConfirmationDataBean extends BaseBean {

    private String pay_status;
    private String ordersn;
    private String orderid;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPay_status() {
        return pay_status;
    }

    /**
     * Payment counts as complete only for status "2". Null or any other code gives false.
     */
    public boolean paymentCompleted() {
        return "2".equals(pay_status);
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * There are no nested keys to normalize, so this does nothing.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ordersn);
        dest.writeString(this.orderid);
        dest.writeString(this.pay_status);
    }

    public ConfirmationDataBean() {
    }

    protected ConfirmationDataBean(Parcel in) {
        this.ordersn = in.readString();
        this.orderid = in.readString();
        this.pay_status = in.readString();
    }

    public static final Parcelable.Creator<ConfirmationDataBean> CREATOR = new Parcelable.Creator<ConfirmationDataBean>() {
        @Override
        public ConfirmationDataBean createFromParcel(Parcel source) {
            return new ConfirmationDataBean(source);
        }

        @Override
        public ConfirmationDataBean[] newArray(int size) {
            return new ConfirmationDataBean[size];
        }
    };
}
