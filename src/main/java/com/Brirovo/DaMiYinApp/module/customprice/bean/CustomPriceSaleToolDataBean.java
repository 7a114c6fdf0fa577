/*
 * A bean holding five text fields for a smart marketing tool: title, description, name, type and
 * type value. Gson fills the fields from the JSON keys given in SerializedName, and read-only
 * getters expose them. The bean can also travel through a Parcel, where writeToParcel and the
 * Parcel constructor must handle the fields in one shared order.
 */
package com.Brirovo.DaMiYinApp.module.customprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CustomPriceSaleToolDataBean extends BaseBean {
    //智能营销工具标题
    @SerializedName("sharenuittitle")
    private String saleToolTitle;
    //智能营销工具说明
    @SerializedName("sharenuittext")
    private String saleToolDescribe;
    //智能营销工具名称
    @SerializedName("sharenuitname")
    private String saleToolName;
    //智能营销工具类型
    @SerializedName("sharenuitflag")
    private String saleToolType;
    //智能营销工具类型值
    @SerializedName("sharenuitflagvalue")
    private String saleToolValue;


    public String getSaleToolTitle() {
        return saleToolTitle;
    }

    public String getSaleToolName() {
        return saleToolName;
    }

    public String getSaleToolType() {
        return saleToolType;
    }

    public String getSaleToolValue() {
        return saleToolValue;
    }

    public String getSaleToolDescribe() {
        return saleToolDescribe;
    }

    /**
     * This leaves all five fields null until they are deserialized or read from a Parcel.
     */
    public CustomPriceSaleToolDataBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is title, name, type, value, describe, which differs from the
        // declaration order. The constructor below must read in this same order, or values would
        // land in the wrong fields.
        dest.writeString(this.saleToolTitle);
        dest.writeString(this.saleToolName);
        dest.writeString(this.saleToolType);
        dest.writeString(this.saleToolValue);
        dest.writeString(this.saleToolDescribe);
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This reads in the same order as writeToParcel, so a field that was written as null comes
     * back as null.
     */
    protected CustomPriceSaleToolDataBean(Parcel in) {
        this.saleToolTitle = in.readString();
        this.saleToolName = in.readString();
        this.saleToolType = in.readString();
        this.saleToolValue = in.readString();
        this.saleToolDescribe = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild the bean from a Parcel. The list result class
     * also hands it out as its item creator.
     */
    public static final Creator<CustomPriceSaleToolDataBean> CREATOR = new Creator<CustomPriceSaleToolDataBean>() {
        @Override
        public CustomPriceSaleToolDataBean createFromParcel(Parcel source) {
            return new CustomPriceSaleToolDataBean(source);
        }

        @Override
        public CustomPriceSaleToolDataBean[] newArray(int size) {
            return new CustomPriceSaleToolDataBean[size];
        }
    };
}
