/*
 * Holds a payment counterpart's profile read from JSON: real name, mobile phone, first-pay flag,
 * status and user type, all kept as raw strings. The predicates turn these codes into booleans by
 * comparing with the constant first, so a null or unknown code gives false rather than an
 * exception. It is a Parcelable whose write order and read order match field for field.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PayMoneyUserInfoBean extends BaseBean {

    @SerializedName("realname")
    private String realName;

    @SerializedName("mobilephone")
    private String mobilePhone;

    /**
     * Raw flag string. isFirstPay is true only when it is "1".
     */
    @SerializedName("firstpay")
    private String isFirstPay;

    @SerializedName("status")
    private String status;

    @SerializedName("usertype")
    private String userType;

    /**
     * True only when status is exactly "1".
     */
    public boolean isAcStatusPass() {
        return "1".equals(status);
    }

    /**
     * User type codes: "5" is a broker and "3" is a supplier. Any other code, or null, is neither.
     */
    public boolean isBroker() {
        return "5".equals(userType);
    }

    public boolean isSupplier() {
        return "3".equals(userType);
    }

    public String getRealName() {
        return realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * A null or empty phone number marks the whole record as empty, whatever the other fields
     * hold. For example, realName set but mobilePhone "" gives true.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mobilePhone);
    }

    public boolean isFirstPay() {
        return "1".equals(isFirstPay);
    }

    public String getStatus() {
        return status;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is realName, mobilePhone, isFirstPay, status, userType, and the Parcel constructor
     * reads in the same order. Changing one side without the other shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realName);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.isFirstPay);
        dest.writeString(this.status);
        dest.writeString(this.userType);
    }

    public PayMoneyUserInfoBean() {
    }

    protected PayMoneyUserInfoBean(Parcel in) {
        this.realName = in.readString();
        this.mobilePhone = in.readString();
        this.isFirstPay = in.readString();
        this.status = in.readString();
        this.userType = in.readString();
    }

    public static final Parcelable.Creator<PayMoneyUserInfoBean> CREATOR = new Parcelable.Creator<PayMoneyUserInfoBean>() {
        @Override
        public PayMoneyUserInfoBean createFromParcel(Parcel source) {
            return new PayMoneyUserInfoBean(source);
        }

        @Override
        public PayMoneyUserInfoBean[] newArray(int size) {
            return new PayMoneyUserInfoBean[size];
        }
    };
}
