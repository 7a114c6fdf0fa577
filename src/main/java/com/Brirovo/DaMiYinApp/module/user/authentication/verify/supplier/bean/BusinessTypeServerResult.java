/*
 * Wraps the list of business types returned under the JSON key "data", on top of the fields
 * BaseServerResult holds. When parcelled, the base class writes its fields first and the list
 * follows. The Parcel constructor calls super(in) before reading the list, so both sides stay
 * aligned, and each element is rebuilt through BusinessTypeDataBean.CREATOR.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 经营者认证---经营者类型 服务器结果类
 */
public class BusinessTypeServerResult extends BaseServerResult {


    @SerializedName("data")
    private List<BusinessTypeDataBean> mDatas;

    /**
     * Returns the stored list itself, which is null when the response carried no "data" entry.
     */
    public List<BusinessTypeDataBean> getDatas() {
        return mDatas;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }
    public BusinessTypeServerResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList also records a null list, and createTypedArrayList below turns that back
        // into null rather than an empty list.
        dest.writeTypedList(this.mDatas);
    }

    protected BusinessTypeServerResult(Parcel in) {
        super(in);
        this.mDatas = in.createTypedArrayList(BusinessTypeDataBean.CREATOR);
    }

    public static final Parcelable.Creator<BusinessTypeServerResult> CREATOR = new Parcelable.Creator<BusinessTypeServerResult>() {
        @Override
        public BusinessTypeServerResult createFromParcel(Parcel source) {
            return new BusinessTypeServerResult(source);
        }

        @Override
        public BusinessTypeServerResult[] newArray(int size) {
            return new BusinessTypeServerResult[size];
        }
    };
}
