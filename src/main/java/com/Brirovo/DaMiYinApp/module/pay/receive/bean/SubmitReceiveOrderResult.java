/*
 * A list-shaped server result whose items are ReceiveOrderInfoBean. Like the type result, it gives
 * the base class an empty item and the item CREATOR and leaves all parcel work to the base.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * 提交订单 返回结果
 */
public class SubmitReceiveOrderResult extends BaseListServerResult<ReceiveOrderInfoBean> {

    public SubmitReceiveOrderResult() {
    }

    @Override
    public ReceiveOrderInfoBean getItemObject() {
        // A new empty ReceiveOrderInfoBean on each call, so its cache flag starts false.
        return new ReceiveOrderInfoBean();
    }

    @Override
    public Parcelable.Creator<ReceiveOrderInfoBean> getItemCreator() {
        return ReceiveOrderInfoBean.CREATOR;
    }

    public static final Parcelable.Creator<SubmitReceiveOrderResult> CREATOR = new Parcelable.Creator<SubmitReceiveOrderResult>() {
        @Override
        public SubmitReceiveOrderResult createFromParcel(Parcel source) {
            return new SubmitReceiveOrderResult(source);
        }

        @Override
        public SubmitReceiveOrderResult[] newArray(int size) {
            return new SubmitReceiveOrderResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes and reads both go only through the base class, so the two stay symmetric.
        super.writeToParcel(dest, flags);
    }

    protected SubmitReceiveOrderResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
