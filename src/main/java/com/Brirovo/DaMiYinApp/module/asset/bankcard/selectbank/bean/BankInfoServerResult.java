/*
 * Server result whose list items are BankInfoDataBean. It gives the BaseListServerResult base
 * class an empty item and the item's CREATOR, and leaves all parcel writing and reading to the
 * base class through super calls.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean;

import android.os.Parcel;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class BankInfoServerResult extends BaseListServerResult<BankInfoDataBean> {
    @Override
    public BankInfoDataBean getItemObject() {
        return new BankInfoDataBean();
    }

    @Override
    public Creator<BankInfoDataBean> getItemCreator() {
        return BankInfoDataBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BankInfoServerResult() {
    }

    /**
     * Used by CREATOR below to rebuild the result.
     */
    protected BankInfoServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankInfoServerResult> CREATOR = new Creator<BankInfoServerResult>() {
        @Override
        public BankInfoServerResult createFromParcel(Parcel source) {
            return new BankInfoServerResult(source);
        }

        @Override
        public BankInfoServerResult[] newArray(int size) {
            return new BankInfoServerResult[size];
        }
    };
}
