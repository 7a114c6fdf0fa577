/*
 * Holds the reply data for a substitute order placed on a customer's behalf. It has read-only
 * getters and is Parcelable through a field-by-field Parcel constructor, writeToParcel and a
 * CREATOR. It is built empty by the list result type and handed to the order-detail view.
 */
package com.Brirovo.DaMiYinApp.module.order.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

/**
 * 代客下单结果：订单号、支付链接与分享给客户的文案
 */
public class SubstituteSubmitOrderResultBean extends BaseBean {

    private String orderid;
    private String ordersn;
    private String payurl;
    private String wenan;
    private String content;
    private String title;

    public String getOrderid() {
        return orderid;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getPayurl() {
        return payurl;
    }

    public String getWenan() {
        return wenan;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public SubstituteSubmitOrderResultBean() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding a field means adding
     * it at the same position in both methods, or every later field shifts.
     */
    protected SubstituteSubmitOrderResultBean(Parcel in) {
        this.orderid = in.readString();
        this.ordersn = in.readString();
        this.payurl = in.readString();
        this.wenan = in.readString();
        this.content = in.readString();
        this.title = in.readString();
    }

    /**
     * The write order here must stay in step with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderid);
        dest.writeString(this.ordersn);
        dest.writeString(this.payurl);
        dest.writeString(this.wenan);
        dest.writeString(this.content);
        dest.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJSONObject) {

    }

    /**
     * The CREATOR rebuilds instances from a Parcel. SubstituteSubmitOrderServerResult also returns
     * it so its item list can be parcelled.
     */
    public static final Parcelable.Creator<SubstituteSubmitOrderResultBean> CREATOR = new Parcelable.Creator<SubstituteSubmitOrderResultBean>() {
        @Override
        public SubstituteSubmitOrderResultBean createFromParcel(Parcel source) {
            return new SubstituteSubmitOrderResultBean(source);
        }

        @Override
        public SubstituteSubmitOrderResultBean[] newArray(int size) {
            return new SubstituteSubmitOrderResultBean[size];
        }
    };
}
