/*
 * List result whose items are OrderInfoBean. It gives BaseListServerResult a blank OrderInfoBean
 * and OrderInfoBean.CREATOR for its items and leaves all parceling to the base class.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class OrderDetailServerResult extends BaseListServerResult<OrderInfoBean> {

    @Override
    public OrderInfoBean getItemObject() {
        // A new blank OrderInfoBean is returned on each call.
        return new OrderInfoBean();
    }

    @Override
    public Parcelable.Creator<OrderInfoBean> getItemCreator() {
        // Using OrderInfoBean.CREATOR ties item unparceling to OrderInfoBean's own write order.
        return OrderInfoBean.CREATOR;
    }

    public OrderDetailServerResult() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written beyond the base class's data, so the Parcel constructor only has to
        // call super.
        super.writeToParcel(dest, flags);
    }

    protected OrderDetailServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderDetailServerResult> CREATOR = new Parcelable.Creator<OrderDetailServerResult>() {
        @Override
        public OrderDetailServerResult createFromParcel(Parcel source) {
            return new OrderDetailServerResult(source);
        }

        @Override
        public OrderDetailServerResult[] newArray(int size) {
            return new OrderDetailServerResult[size];
        }
    };
}
