/*
 * Holds the data part of an SMS-code response: a certificate, a user id read from the JSON key
 * "user_id", and a verify string. Only verify has a getter. The Parcelable support is written by
 * hand, so writeToParcel and the Parcel constructor must keep the same field order for CREATOR to
 * rebuild an equal object.
 */
package com.Brirovo.DaMiYinApp.module.user.register.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 描述：短信验证码的dataBean
 */

public class SmsCodeDataBean extends BaseBean {

    private String certificate;
    /**
     * Gson fills this from "user_id", so renaming the field does not change the JSON key it reads.
     */
    @SerializedName("user_id")
    private String userId;
    private String verify;

    public String getVerify() {
        return verify;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.certificate);
        dest.writeString(this.userId);
        dest.writeString(this.verify);
    }

    public SmsCodeDataBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would swap the values.
     */
    protected SmsCodeDataBean(Parcel in) {
        this.certificate = in.readString();
        this.userId = in.readString();
        this.verify = in.readString();
    }

    /**
     * Left empty, so nothing extra is adapted from the JSON object.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SmsCodeDataBean> CREATOR = new Parcelable.Creator<SmsCodeDataBean>() {
        @Override
        public SmsCodeDataBean createFromParcel(Parcel source) {
            return new SmsCodeDataBean(source);
        }

        @Override
        public SmsCodeDataBean[] newArray(int size) {
            return new SmsCodeDataBean[size];
        }
    };
}
