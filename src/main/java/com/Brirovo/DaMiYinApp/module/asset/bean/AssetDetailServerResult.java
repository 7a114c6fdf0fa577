/*
 * Server result whose list items are AssetDetailDataBean. It supplies the base class with an empty
 * item and the item's CREATOR. Its own parcel form is exactly the base class's, since
 * writeToParcel and the Parcel constructor only call super.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class AssetDetailServerResult extends BaseListServerResult<AssetDetailDataBean> {

    @Override
    public AssetDetailDataBean getItemObject() {
        return new AssetDetailDataBean();
    }

    @Override
    public Creator<AssetDetailDataBean> getItemCreator() {
        return AssetDetailDataBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public AssetDetailServerResult() {
    }

    protected AssetDetailServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the result through the protected Parcel constructor, so the read side stays in step
     * with the base class's writeToParcel.
     */
    public static final Creator<AssetDetailServerResult> CREATOR = new Creator<AssetDetailServerResult>() {
        @Override
        public AssetDetailServerResult createFromParcel(Parcel source) {
            return new AssetDetailServerResult(source);
        }

        @Override
        public AssetDetailServerResult[] newArray(int size) {
            return new AssetDetailServerResult[size];
        }
    };

}
