/*
 * Carries supplier dashboard figures: finished-order counts and amounts for today and for the
 * month, two finance-check values and a waitIssend value. Every figure is kept as the String the
 * server sent, so a missing key stays null and any arithmetic needs parsing first. No field is an
 * array, so adapterJsonArray does nothing. The parcel holds all seven strings in declaration
 * order.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class HomeSupplierStaticDataBean extends BaseBean {

    /**
     * Each field holds the raw server string; an amount such as "12.50" is not converted, and an
     * absent key leaves the field null.
     */
    @SerializedName("todayorderfinishedcount")
    private String todayOrderFinishedCount;
    @SerializedName("todayorderfinishedamount")
    private String todayOrderFinishedAmount;
    @SerializedName("monthorderfinishedcount")
    private String monthOrderFinishedCount;
    @SerializedName("monthorderfinishedamount")
    private String monthOrderFinishedAmount;
    @SerializedName("waitfinancecheckcount")
    private String waitFinanceCheckCount;
    @SerializedName("waitfinancecheck")
    private String waitFinanceCheck;
    @SerializedName("waitissend")
    private String waitIssend;

    public String getTodayOrderFinishedCount() {
        return todayOrderFinishedCount;
    }

    public String getTodayOrderFinishedAmount() {
        return todayOrderFinishedAmount;
    }

    public String getMonthOrderFinishedCount() {
        return monthOrderFinishedCount;
    }

    public String getMonthOrderFinishedAmount() {
        return monthOrderFinishedAmount;
    }

    public String getWaitFinanceCheckCount() {
        return waitFinanceCheckCount;
    }

    public String getWaitFinanceCheck() {
        return waitFinanceCheck;
    }

    public String getWaitIssend() {
        return waitIssend;
    }

    /**
     * Empty because every field is a plain string, so nothing is passed to the inherited array
     * handling.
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
        // Writes seven strings in declaration order, and the Parcel constructor reads them back in
        // the same order. A new field must go at the same position in both methods.
        dest.writeString(this.todayOrderFinishedCount);
        dest.writeString(this.todayOrderFinishedAmount);
        dest.writeString(this.monthOrderFinishedCount);
        dest.writeString(this.monthOrderFinishedAmount);
        dest.writeString(this.waitFinanceCheckCount);
        dest.writeString(this.waitFinanceCheck);
        dest.writeString(this.waitIssend);
    }

    public HomeSupplierStaticDataBean() {
    }

    protected HomeSupplierStaticDataBean(Parcel in) {
        this.todayOrderFinishedCount = in.readString();
        this.todayOrderFinishedAmount = in.readString();
        this.monthOrderFinishedCount = in.readString();
        this.monthOrderFinishedAmount = in.readString();
        this.waitFinanceCheckCount = in.readString();
        this.waitFinanceCheck = in.readString();
        this.waitIssend = in.readString();
    }

    public static final Creator<HomeSupplierStaticDataBean> CREATOR = new Creator<HomeSupplierStaticDataBean>() {
        @Override
        public HomeSupplierStaticDataBean createFromParcel(Parcel source) {
            return new HomeSupplierStaticDataBean(source);
        }

        @Override
        public HomeSupplierStaticDataBean[] newArray(int size) {
            return new HomeSupplierStaticDataBean[size];
        }
    };
}
