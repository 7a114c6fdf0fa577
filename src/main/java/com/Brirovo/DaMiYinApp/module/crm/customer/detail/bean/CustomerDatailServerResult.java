/*
 * Holds a server reply whose "data" entry is a list of customer-detail field beans, and lets that
 * reply travel between Android components as a Parcelable. Gson fills the list by the "data" name,
 * and adapterJsonArray hands the same key to the base class's array handling. The base fields go
 * first in the parcel and the list second, and the Parcel constructor reads them in that same
 * order.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomerDatailServerResult extends BaseServerResult {

    @SerializedName("data")
    private ArrayList<CustomerDetailItemDataBean> mDatas;

    public ArrayList<CustomerDetailItemDataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(ArrayList<CustomerDetailItemDataBean> datas) {
        mDatas = datas;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // Passes the "data" key and an empty item bean, as the element type, to the base class's
        // array handling.
        handleJsonArrayData(jsonObject, "data", new CustomerDetailItemDataBean());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first, so the Parcel constructor must call super(in) before it
        // reads the list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mDatas);
    }

    public CustomerDatailServerResult() {
    }

    protected CustomerDatailServerResult(Parcel in) {
        super(in);
        // Reads the list with the item bean's CREATOR, mirroring writeTypedList in writeToParcel.
        this.mDatas = in.createTypedArrayList(CustomerDetailItemDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomerDatailServerResult> CREATOR = new Parcelable.Creator<CustomerDatailServerResult>() {
        @Override
        public CustomerDatailServerResult createFromParcel(Parcel source) {
            return new CustomerDatailServerResult(source);
        }

        @Override
        public CustomerDatailServerResult[] newArray(int size) {
            return new CustomerDatailServerResult[size];
        }
    };
}
