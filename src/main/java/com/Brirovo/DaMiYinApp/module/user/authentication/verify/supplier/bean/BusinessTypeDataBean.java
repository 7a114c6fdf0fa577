/*
 * Holds one business-type choice, an id and a display name, filled from the JSON keys "labelid"
 * and "labelname" through Gson's @SerializedName, and carries it across a Parcel. The Parcel
 * constructor reads the two strings in the order writeToParcel writes them, id first and then
 * name. A field added to one side must be added to the other at the same position.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 经营者认证---经营者类型数据类
 */
public class BusinessTypeDataBean extends BaseBean {


    @SerializedName("labelid")
    private String bussinessId;//经营id

    @SerializedName("labelname")
    private String bussinessName;//经营类型名称

    public String getBussinessId() {
        return bussinessId;
    }

    public String getBussinessName() {
        return bussinessName;
    }
    public BusinessTypeDataBean() {
    }



    /**
     * Does nothing, so both fields get their values from the annotated JSON mapping or from a
     * Parcel.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bussinessId);
        dest.writeString(this.bussinessName);
    }

    protected BusinessTypeDataBean(Parcel in) {
        this.bussinessId = in.readString();
        this.bussinessName = in.readString();
    }

    /**
     * Parcel readers, such as the typed list in BusinessTypeServerResult, use this to rebuild each
     * bean.
     */
    public static final Parcelable.Creator<BusinessTypeDataBean> CREATOR = new Parcelable.Creator<BusinessTypeDataBean>() {
        @Override
        public BusinessTypeDataBean createFromParcel(Parcel source) {
            return new BusinessTypeDataBean(source);
        }

        @Override
        public BusinessTypeDataBean[] newArray(int size) {
            return new BusinessTypeDataBean[size];
        }
    };
}
