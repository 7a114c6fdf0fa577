/*
 * Typed wrapper for the server's list response of new customers. It tells the generic list result
 * base class which item type to build: a fresh NewCustomerInfoBean for parsing and
 * NewCustomerInfoBean.CREATOR for reading items back from a parcel. It declares no fields of its
 * own, and writeToParcel and the Parcel constructor only call the base class.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * Description:请求新增用户返回的总结果
 */
public class NewCustomerServerResult extends BaseListServerResult<NewCustomerInfoBean> {
    public static final Parcelable.Creator<NewCustomerServerResult> CREATOR = new Parcelable.Creator<NewCustomerServerResult>() {
        @Override
        public NewCustomerServerResult createFromParcel(Parcel source) {
            return new NewCustomerServerResult(source);
        }

        @Override
        public NewCustomerServerResult[] newArray(int size) {
            return new NewCustomerServerResult[size];
        }
    };

    @Override
    public NewCustomerInfoBean getItemObject() {
        return new NewCustomerInfoBean();
    }

    @Override
    public Parcelable.Creator<NewCustomerInfoBean> getItemCreator() {
        return NewCustomerInfoBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public NewCustomerServerResult() {
    }

    protected NewCustomerServerResult(Parcel in) {
        super(in);
    }
}
