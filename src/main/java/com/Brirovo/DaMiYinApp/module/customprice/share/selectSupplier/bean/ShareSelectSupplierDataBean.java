/*
 * Holds one supplier row for the supplier selection list, filled from JSON by Gson through the
 * serialized names and passed between components as a Parcelable. The Parcel constructor reads the
 * eight string fields back in exactly the order writeToParcel writes them, so both must change
 * together whenever a field is added or moved. Besides plain getters, it builds a display location
 * from the city and district names and turns the isdefault string into a boolean.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ShareSelectSupplierDataBean extends BaseBean {

    @SerializedName("suppliername")
    private String supplierName;

    @SerializedName("cityname")
    private String cityName;

    @SerializedName("districtname")
    private String districtName;


    public String getCustomerName() {
        return mCustomerName;
    }

    public void setCustomerName(String customerName) {
        mCustomerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        mCustomerPhone = customerPhone;
    }

    public String getCustomerPhone() {
        return mCustomerPhone;
    }

    @SerializedName("id")
    private String customerId;

    public String getCompanyId() {
        return companyId;
    }

    @SerializedName("company_id")
    private String companyId;

    @SerializedName("isdefault")
    private String isDefaultCompany;

    @SerializedName("customer_name")
    private String mCustomerName;

    @SerializedName("mobile_phone")
    private String mCustomerPhone;

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Puts city and district after a fixed label; with cityName "A" and districtName "B" the
     * result is "所在地区：A-B".
     */
    public String getSupplierLocation() {
        return "所在地区：" + cityName + "-" + districtName;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Only the exact string "1" counts as default, so "0", any other text or null gives false;
     * calling equals on the literal means a null field cannot throw.
     */
    public boolean isDefaultCompany() {
        return "1".equals(isDefaultCompany);
    }

    /**
     * Lets Android rebuild instances from a Parcel; ShareSelectSupplierServerResult hands out this
     * creator for its list items.
     */
    public static final Parcelable.Creator<ShareSelectSupplierDataBean> CREATOR = new Parcelable.Creator<ShareSelectSupplierDataBean>() {
        @Override
        public ShareSelectSupplierDataBean createFromParcel(Parcel in) {
            return new ShareSelectSupplierDataBean(in);
        }

        @Override
        public ShareSelectSupplierDataBean[] newArray(int size) {
            return new ShareSelectSupplierDataBean[size];
        }
    };

    /**
     * Used by getItemObject in the list result; every field stays null until JSON or a Parcel
     * fills it.
     */
    public ShareSelectSupplierDataBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplierName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.customerId);
        dest.writeString(this.companyId);
        dest.writeString(this.isDefaultCompany);
        dest.writeString(mCustomerName);
        dest.writeString(mCustomerPhone);
    }

    protected ShareSelectSupplierDataBean(Parcel in) {
        this.supplierName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.customerId = in.readString();
        this.companyId = in.readString();
        this.isDefaultCompany = in.readString();
        this.mCustomerName = in.readString();
        this.mCustomerPhone = in.readString();
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject object) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
