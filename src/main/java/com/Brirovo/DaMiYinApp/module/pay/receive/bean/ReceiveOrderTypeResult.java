/*
 * A list-shaped server result whose items are ReceiveMoneyTypeResultBean. It gives its base class
 * a fresh empty item and the item CREATOR, and leaves all parcel work to that base.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class ReceiveOrderTypeResult extends BaseListServerResult<ReceiveMoneyTypeResultBean> {

    public ReceiveOrderTypeResult() {}

    @Override
    public ReceiveMoneyTypeResultBean getItemObject() {
        // Builds a new, empty bean on each call, so no two results share an item instance.
        return new ReceiveMoneyTypeResultBean();
    }

    @Override
    public Parcelable.Creator<ReceiveMoneyTypeResultBean> getItemCreator() {
        // The creator that can rebuild ReceiveMoneyTypeResultBean items from a Parcel.
        return ReceiveMoneyTypeResultBean.CREATOR;
    }

    public static final Parcelable.Creator<ReceiveOrderTypeResult> CREATOR = new Parcelable.Creator<ReceiveOrderTypeResult>() {
        @Override
        public ReceiveOrderTypeResult createFromParcel(Parcel source) {
            return new ReceiveOrderTypeResult(source);
        }

        @Override
        public ReceiveOrderTypeResult[] newArray(int size) {
            return new ReceiveOrderTypeResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing only through the base class keeps this class in step with the Parcel
        // constructor, which also only calls super.
        super.writeToParcel(dest, flags);
    }

    protected ReceiveOrderTypeResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
