/*
 * Holds one newly added customer row. Gson fills it from the server's JSON through the
 * @SerializedName keys, and it can be passed between components as a Parcelable. Getters return
 * the stored strings as they are, except getOrderMoney, which runs the amount through
 * ConvertUtil.formatDouble on every read. Parceling writes and reads the fields in one fixed
 * order.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class NewCustomerInfoBean extends BaseBean {

    /**
     * Required by Parcelable; NewCustomerServerResult hands out this creator so list items can be
     * rebuilt from a parcel.
     */
    public static final Parcelable.Creator<NewCustomerInfoBean> CREATOR = new Parcelable.Creator<NewCustomerInfoBean>() {
        @Override
        public NewCustomerInfoBean createFromParcel(Parcel source) {
            return new NewCustomerInfoBean(source);
        }

        @Override
        public NewCustomerInfoBean[] newArray(int size) {
            return new NewCustomerInfoBean[size];
        }
    };

    /**
     * No-argument constructor, used by NewCustomerServerResult.getItemObject to create empty
     * items.
     */
    public NewCustomerInfoBean() {
    }

    /**
     * Each annotation maps a fixed server JSON key to a field; the Java field names can be
     * renamed, but the key strings must keep matching the server's names.
     */
    @SerializedName("realname")
    private String name;

    @SerializedName("mobilephone")
    private String phone;

    @SerializedName("ordercount")
    private String orderNum;

    @SerializedName("userid")
    private String userId;

    @SerializedName("orderamount")
    private String orderMoney;

    @SerializedName("salesmanname")
    private String salesman;

    @SerializedName("statustext")
    private String acStatus;

    @SerializedName("regtime")
    private String registerTime;

    public String getAcStatus() {
        return acStatus;
    }

    public void setAcStatus(String acStatus) {
        this.acStatus = acStatus;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    /**
     * Formatting happens on every call, so the stored value keeps the raw server string, and
     * setOrderMoney should be given that raw form.
     */
    public String getOrderMoney() {
        return ConvertUtil.formatDouble(orderMoney);
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor below, field for field; swapping two lines on
     * only one side puts values into the wrong fields when they are read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.orderNum);
        dest.writeString(this.orderMoney);
        dest.writeString(this.salesman);
        dest.writeString(this.acStatus);
        dest.writeString(this.registerTime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected NewCustomerInfoBean(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.orderNum = in.readString();
        this.orderMoney = in.readString();
        this.salesman = in.readString();
        this.acStatus = in.readString();
        this.registerTime = in.readString();
    }
}
