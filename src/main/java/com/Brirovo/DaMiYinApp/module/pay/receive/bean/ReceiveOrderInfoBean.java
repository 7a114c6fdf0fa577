/*
 * Carries the data for a receive-money order. Four fields are share texts and a URL that Gson
 * reads from the server reply. Four more are the payer name, phone, amount and type, which callers
 * set directly. A cache flag marks whether the object came from stored data. All nine values go
 * through a Parcel in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ReceiveOrderInfoBean extends BaseBean{


    @SerializedName("title")
    private String shareTitle;

    @SerializedName("content")
    private String shareContent;

    /**
     * This field has no SerializedName, so Gson only fills it from a JSON key spelled
     * "shareImage". It has no setter, so Gson and the Parcel constructor are the only writers.
     */
    private String shareImage;

    @SerializedName("collecturl")
    private String url;


    /**
     * These four fields have no annotation and have setters, so they are filled either by callers
     * or by JSON keys that match the field names exactly.
     */
    private String userName;
    private String phone;
    private String money;
    private String type;

    /**
     * Set only through setCacheData. Gson fills it only if the reply has a key named
     * "isCacheData".
     */
    private boolean isCacheData;

    public boolean isCacheData() {
        return isCacheData;
    }

    public void setCacheData(boolean cacheData) {
        isCacheData = cacheData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * The share fields and the URL have getters only, so they can't be changed after parsing
     * except through a Parcel.
     */
    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getUrl() {
        return url;
    }

    public ReceiveOrderInfoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These nine writes must line up one for one with the reads in the Parcel constructor.
        // Adding a field means adding it at the same position in both places.
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareImage);
        dest.writeString(this.url);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.money);
        dest.writeString(this.type);
        // The boolean travels as one byte, 1 for true and 0 for false. The constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.isCacheData ? (byte) 1 : (byte) 0);
    }

    protected ReceiveOrderInfoBean(Parcel in) {
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.shareImage = in.readString();
        this.url = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.money = in.readString();
        this.type = in.readString();
        this.isCacheData = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ReceiveOrderInfoBean> CREATOR = new Parcelable.Creator<ReceiveOrderInfoBean>() {
        @Override
        public ReceiveOrderInfoBean createFromParcel(Parcel source) {
            return new ReceiveOrderInfoBean(source);
        }

        @Override
        public ReceiveOrderInfoBean[] newArray(int size) {
            return new ReceiveOrderInfoBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
