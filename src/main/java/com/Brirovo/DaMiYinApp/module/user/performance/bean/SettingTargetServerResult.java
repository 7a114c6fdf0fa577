/*
 * Carries the salesman list returned for the target-setting screen, where "data" is itself a JSON
 * array of salesman rows. adapterJsonArray points the base helper at that array. Parcel support
 * writes the base fields before the list and reads them back in the same order.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class SettingTargetServerResult extends BaseServerResult {
    @SerializedName("data")
    private List<SalesmanUserInfoDataBean> mSalesmanInfo;

    public List<SalesmanUserInfoDataBean> getSalesmanInfo() {
        return mSalesmanInfo;
    }

    public SettingTargetServerResult() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject rootObject) {
        // Here the array sits directly under "data", unlike the analysis response, where it is
        // nested inside the data object.
        handleJsonArrayData(rootObject , "data" , new SalesmanUserInfoDataBean());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written with writeTypedList and read with createTypedArrayList using the salesman
        // CREATOR, so both sides must stay paired.
        dest.writeTypedList(this.mSalesmanInfo);
    }

    protected SettingTargetServerResult(Parcel in) {
        super(in);
        this.mSalesmanInfo = in.createTypedArrayList(SalesmanUserInfoDataBean.CREATOR);
    }

    public static final Parcelable.Creator<SettingTargetServerResult> CREATOR = new Parcelable.Creator<SettingTargetServerResult>() {
        @Override
        public SettingTargetServerResult createFromParcel(Parcel source) {
            return new SettingTargetServerResult(source);
        }

        @Override
        public SettingTargetServerResult[] newArray(int size) {
            return new SettingTargetServerResult[size];
        }
    };
}
