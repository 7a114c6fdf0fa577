/*
 * Wraps the server response for the user tab as a list result whose items are MyTabInfoDataBean.
 * Its two overrides give BaseListServerResult a blank item to fill and the item CREATOR for
 * reading items back from a Parcel. All parcel state is handled by the base class, so
 * writeToParcel and the Parcel constructor only delegate to it.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class MyTabInfoServerResult extends BaseListServerResult<MyTabInfoDataBean> {

    public static final Parcelable.Creator<MyTabInfoServerResult> CREATOR = new Parcelable.Creator<MyTabInfoServerResult>() {
        @Override
        public MyTabInfoServerResult createFromParcel(Parcel source) {
            return new MyTabInfoServerResult(source);
        }

        @Override
        public MyTabInfoServerResult[] newArray(int size) {
            return new MyTabInfoServerResult[size];
        }
    };

    @Override
    public MyTabInfoDataBean getItemObject() {
        return new MyTabInfoDataBean();
    }

    @Override
    public Parcelable.Creator<MyTabInfoDataBean> getItemCreator() {
        return MyTabInfoDataBean.CREATOR;
    }

    public MyTabInfoServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected MyTabInfoServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
