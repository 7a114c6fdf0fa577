/*
 * Typed list result for bank cards. It plugs BankCardDataBean into the generic
 * BaseListServerResult by supplying the item factory and the item Creator that the generic base
 * asks for.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * Description : 用户银行卡列表数据集合
 */
public class BankCardServerResult extends BaseListServerResult<BankCardDataBean> {


    /**
     * This class adds no fields of its own, so its parcel methods only forward to the base class.
     */
    public static final Parcelable.Creator<BankCardServerResult> CREATOR = new Parcelable.Creator<BankCardServerResult>() {
        @Override
        public BankCardServerResult createFromParcel(Parcel source) {
            return new BankCardServerResult(source);
        }

        @Override
        public BankCardServerResult[] newArray(int size) {
            return new BankCardServerResult[size];
        }
    };

    /**
     * 获取每一个BankCardDataBean对象的方法
     *
     * @return BankCardDataBean对象
     */
    @Override
    public BankCardDataBean getItemObject() {
        // Returns a new empty bean on every call, so list items never share one instance.
        return new BankCardDataBean();
    }

    /**
     * 获取每一个BankCardDataBean对象的CREATOR对象
     *
     * @return BankCardDataBean#CREATOR对象
     */
    @Override
    public Parcelable.Creator<BankCardDataBean> getItemCreator() {
        return BankCardDataBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BankCardServerResult() {
    }

    protected BankCardServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
