/*
 * Describes one payment option: the channel id, code, display name and user balance from server
 * JSON, plus account details and a selection flag that stays local to the app. getPayName adds a
 * second display line for two channel codes, and getAccount_num_scret builds a short label from
 * the type and the masked account number. Only payId, payCode, payName and userMoney go through
 * the Parcel, so a copy rebuilt from a Parcel has the account fields, the icon and the selection
 * flag at their defaults.
 */
package com.Brirovo.DaMiYinApp.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PaymentWayBean extends BaseBean {

    @SerializedName("payid")
    private String payId;
    @SerializedName("paycode")
    private String payCode;
    @SerializedName("payname")
    private String payName;
    @SerializedName("usermoney")
    private String userMoney;

    public String getPayId() {
        return payId;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getBid() {
        return bid;
    }

    public String getAccountname() {
        return accountname;
    }

    public String getAccountnum() {
        return accountnum;
    }

    public String getType() {
        return type;
    }

    public int getTypenum() {
        return typenum;
    }

    public String getAccountbank() {
        return accountbank;
    }

    public int getUsepaystatus() {
        return usepaystatus;
    }

    public String getIcon() {
        return icon;
    }
    private String bid;
    private String icon;//图标
    private String accountname;
    private String accountnum;//银行卡或者支付宝的卡号
    private String type;//银行卡或者支付宝
    private int typenum;
    private String accountbank;
    private int usepaystatus;

    /**
     * Not written to the Parcel, so it is false again after a Parcel round trip.
     */
    public boolean whether_to_select;//是否选中 -----本地声明，与后台交互无关

    /**
     * Removes every "*" and space from the stored number and returns the type followed by the rest
     * in parentheses, e.g. type "bank" and "**** 1234" give "bank(1234)"; an empty or null number
     * gives "". The stripped value is written back to the field, so later calls work on the
     * already stripped text.
     */
    public String getAccount_num_scret() {
        if (TextUtils.isEmpty(account_num_scret)){
            return "";
        }
        try {
            account_num_scret=account_num_scret.replaceAll("\\*","");
            account_num_scret=account_num_scret.replaceAll(" ","");
            return type+"("+account_num_scret+")";
        }catch (Exception e){
            return "";
        }

    }

    private String account_num_scret;

    public boolean isWhetherToSelect() {
        return whether_to_select;
    }

    public void setWhetherToSelect() {
        this.whether_to_select = this.whether_to_select;
    }

    /**
     * For payCode "alipay" or "weixin" a newline and a fixed second line are appended, so the text
     * spans two lines; any other code, null included, returns payName unchanged.
     */
    public String getPayName() {
        if ("alipay".equals(payCode)){
            return  payName+"\n"+"支付宝安全支付";
        }else if("weixin".equals(payCode)){
            return  payName+"\n"+"微信安全支付";
        }
        return payName;
    }

    public String getUserMoney() {
        return userMoney;
    }


    /**
     * Nothing here: this bean has no list fields.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject object) {

    }

    public PaymentWayBean() {
    }

    /**
     * Writes only the four server fields; the Parcel constructor below reads them back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payId);
        dest.writeString(this.payCode);
        dest.writeString(this.payName);
        dest.writeString(this.userMoney);
    }

    protected PaymentWayBean(Parcel in) {
        this.payId = in.readString();
        this.payCode = in.readString();
        this.payName = in.readString();
        this.userMoney = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentWayBean> CREATOR = new Parcelable.Creator<PaymentWayBean>() {
        @Override
        public PaymentWayBean createFromParcel(Parcel source) {
            return new PaymentWayBean(source);
        }

        @Override
        public PaymentWayBean[] newArray(int size) {
            return new PaymentWayBean[size];
        }
    };
}
