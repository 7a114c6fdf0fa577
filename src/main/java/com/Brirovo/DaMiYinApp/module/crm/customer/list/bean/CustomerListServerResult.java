/*
 * Wraps the server response for a customer list: the base result fields plus the "data" array of
 * CustomerInfoDataBean. It can be parceled, writing the base state first and then the typed list,
 * and reading back in that same order.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class CustomerListServerResult extends BaseServerResult {

    @SerializedName("data")
    private List<CustomerInfoDataBean> datas; // 客户列表内容

    public List<CustomerInfoDataBean> getDatas() {
        return datas;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // Passes the "data" key and an empty CustomerInfoDataBean to the base helper, which is
        // given the element type this way.
        handleJsonArrayData(jsonObject, "data", new CustomerInfoDataBean());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CustomerListServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the Parcel constructor calls super(in) before reading
        // the list. Both sides must keep that order.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.datas);
    }

    protected CustomerListServerResult(Parcel in) {
        super(in);
        // Rebuilds the list with CustomerInfoDataBean.CREATOR, matching the writeTypedList call
        // above.
        this.datas = in.createTypedArrayList(CustomerInfoDataBean.CREATOR);
    }

    public static final Parcelable.Creator<CustomerListServerResult> CREATOR = new Parcelable.Creator<CustomerListServerResult>() {
        @Override
        public CustomerListServerResult createFromParcel(Parcel source) {
            return new CustomerListServerResult(source);
        }

        @Override
        public CustomerListServerResult[] newArray(int size) {
            return new CustomerListServerResult[size];
        }
    };
}
