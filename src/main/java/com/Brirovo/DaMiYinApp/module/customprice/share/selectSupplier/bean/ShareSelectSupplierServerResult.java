/*
 * Wraps a server list response whose items are ShareSelectSupplierDataBean rows. It gives the base
 * class a blank item through getItemObject and the item creator through getItemCreator. Parceling
 * of its own state is left to the superclass, so the Parcel constructor and writeToParcel only
 * delegate.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * 供应商选择列表
 */

public class ShareSelectSupplierServerResult extends BaseListServerResult<ShareSelectSupplierDataBean> {

    public ShareSelectSupplierServerResult() {
    }

    protected ShareSelectSupplierServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ShareSelectSupplierServerResult> CREATOR = new Parcelable.Creator<ShareSelectSupplierServerResult>() {
        @Override
        public ShareSelectSupplierServerResult createFromParcel(Parcel in) {
            return new ShareSelectSupplierServerResult(in);
        }

        @Override
        public ShareSelectSupplierServerResult[] newArray(int size) {
            return new ShareSelectSupplierServerResult[size];
        }
    };

    @Override
    public ShareSelectSupplierDataBean getItemObject() {
        // Returns a new empty row on every call rather than a shared instance.
        return new ShareSelectSupplierDataBean();
    }

    @Override
    public Parcelable.Creator<ShareSelectSupplierDataBean> getItemCreator() {
        return ShareSelectSupplierDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}
