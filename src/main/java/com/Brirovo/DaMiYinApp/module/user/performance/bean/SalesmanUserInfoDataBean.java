/*
 * Describes one salesman row: identity, contact, monthly target, and today's and this month's
 * sales with their percentages. Getters pick display text based on the target. When the target
 * converts to 0 or less, sales show as bare formatted amounts and the target as a placeholder;
 * otherwise each sale line is prefixed by its percentage on a separate line. isSetTargetPrice uses
 * the same threshold so the adapter can choose between a server target and an empty input.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class SalesmanUserInfoDataBean extends BaseBean {

    // 业务员ID
    @SerializedName("userid")
    private String userId;
    // 业务员名字
    @SerializedName("realname")
    private String userName;
    // 目标交易额
    @SerializedName("targetprice")
    private String monthTarget;
    // 当日实际交易额
    @SerializedName("todayorderamount")
    private String todaySale;
    // 当日交易百分比
    @SerializedName("todaypercent")
    private String todaySalePercent;
    // 当月实际交易额
    @SerializedName("orderamount")
    private String monthSale;
    // 当月实际交易百分比
    @SerializedName("percent")
    private String monthSalePercent;
    // 业务员手机号
    @SerializedName("mobilephone")
    private String mobilePhone;
    // contacts_id
    @SerializedName("contacts_id")
    private String contactsId;
    // contacts姓名
    @SerializedName("name")
    private String contactsName;

/**
 * Raw server string; the display form is getMonthTargetString.
 */
public String getMonthTarget() {
        return monthTarget;
        }

public String getTodaySalePercent() {
        return todaySalePercent;
        }

public String getMonthSalePercent() {
        return monthSalePercent;
        }

public String getMobilePhone() {
        return mobilePhone;
        }

public String getUserId() {
        return userId;
        }

/**
 * Falls back to the phone number when the real name is null or empty.
 */
public String getUserName() {
        if (TextUtils.isEmpty(userName)){
            return mobilePhone;
        }
        return userName;
        }

/**
 * "0" or "-1" gives the unset-target text; "3000" gives formatDouble("3000").
 */
public String getMonthTargetString() {
        // 未设置目标的
        if (ConvertUtil.convertToDouble(monthTarget , 0)<=0){
            return AppParams.context.getString(R.string.unset_target);
        }else{
                return ConvertUtil.formatDouble(monthTarget);
        }
        }

/**
 * True exactly when getMonthTargetString would show a number rather than the placeholder.
 */
public boolean isSetTargetPrice(){
        return !(ConvertUtil.convertToDouble(monthTarget , 0)<=0);
        }

/**
 * With target "1000", percent "20%" and sale "200", the result is "20%", a newline, then the
 * formatted 200, so the row shows two lines.
 */
public String getTodaySale() {
        // 未设置目标的
        if (ConvertUtil.convertToDouble(monthTarget , 0)<=0){
                return ConvertUtil.formatDouble(todaySale);
        }else{
                return todaySalePercent + "\n" + ConvertUtil.formatDouble(todaySale);
        }
        }

/**
 * Same rule as getTodaySale, using the month percentage and amount.
 */
public String getMonthSale() {
        if (ConvertUtil.convertToDouble(monthTarget , 0)<=0){
                return ConvertUtil.formatDouble(monthSale);
        }else{
                return monthSalePercent + "\n" + ConvertUtil.formatDouble(monthSale);
        }
        }

public String getContactsId() {
        return contactsId;
        }

public String getContactsName() {
        return contactsName;
        }

public SalesmanUserInfoDataBean() {
        }

@Override
protected void adapterJsonArray(@NonNull JSONObject rootObject) {

        }

@Override
public int describeContents() {
        return 0;
        }

/**
 * Ten strings in a fixed order that the Parcel constructor must read back identically.
 */
@Override
public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.monthTarget);
        dest.writeString(this.todaySale);
        dest.writeString(this.todaySalePercent);
        dest.writeString(this.monthSale);
        dest.writeString(this.monthSalePercent);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.contactsId);
        dest.writeString(this.contactsName);
        }

protected SalesmanUserInfoDataBean(Parcel in) {
    this.userId = in.readString();
    this.userName = in.readString();
    this.monthTarget = in.readString();
    this.todaySale = in.readString();
    this.todaySalePercent = in.readString();
    this.monthSale = in.readString();
    this.monthSalePercent = in.readString();
    this.mobilePhone = in.readString();
    this.contactsId = in.readString();
    this.contactsName = in.readString();
}

public static final Parcelable.Creator<SalesmanUserInfoDataBean> CREATOR = new Parcelable.Creator<SalesmanUserInfoDataBean>() {
    @Override
    public SalesmanUserInfoDataBean createFromParcel(Parcel source) {
        return new SalesmanUserInfoDataBean(source);
    }

    @Override
    public SalesmanUserInfoDataBean[] newArray(int size) {
        return new SalesmanUserInfoDataBean[size];
    }
};
}
