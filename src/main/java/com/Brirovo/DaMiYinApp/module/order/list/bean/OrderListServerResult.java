/*
 * Holds an order-list response: the base result fields plus the "data" array, which
 * adapterJsonArray registers with an empty OrderInfoBean as its element template. When parcelled,
 * the base class writes and reads its own fields first and the order list follows, so both methods
 * must keep calling super before touching mData.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表返回数据
 */

public class OrderListServerResult extends BaseServerResult {
    @SerializedName("data")
    private List<OrderInfoBean> mData;

    public List<OrderInfoBean> getData() {
        return mData;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        handleJsonArrayData(jsonObject, "data", new OrderInfoBean());
    }

    public OrderListServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a marker and comes back as null, so callers of getData must
        // handle both null and empty.
        dest.writeTypedList(this.mData);
    }

    protected OrderListServerResult(Parcel in) {
        super(in);
        this.mData = in.createTypedArrayList(OrderInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderListServerResult> CREATOR = new Parcelable.Creator<OrderListServerResult>() {
        @Override
        public OrderListServerResult createFromParcel(Parcel source) {
            return new OrderListServerResult(source);
        }

        @Override
        public OrderListServerResult[] newArray(int size) {
            return new OrderListServerResult[size];
        }
    };
}
