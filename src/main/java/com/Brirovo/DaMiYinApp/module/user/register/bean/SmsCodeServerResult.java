/*
 * Wraps the response to an SMS-code request: the common fields handled by BaseServerResult plus a
 * data object read from the JSON key "data". For parceling, the superclass fields go first and the
 * data bean goes after them as a nested Parcelable. The Parcel constructor reads them back in that
 * same order.
 */
package com.Brirovo.DaMiYinApp.module.user.register.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 描述：短信获取验证码的ServerResult
 */

public class SmsCodeServerResult extends BaseServerResult {

    @SerializedName("data")
    private SmsCodeDataBean data;

    public SmsCodeDataBean getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first; the constructor below relies on calling
        // super(in) before reading data.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public SmsCodeServerResult() {
    }

    protected SmsCodeServerResult(Parcel in) {
        super(in);
        // The SmsCodeDataBean class loader lets readParcelable find that class's CREATOR when the
        // data is rebuilt.
        this.data = in.readParcelable(SmsCodeDataBean.class.getClassLoader());
    }

    /**
     * Left empty, so the data object comes only from the annotated field.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SmsCodeServerResult> CREATOR = new Parcelable.Creator<SmsCodeServerResult>() {
        @Override
        public SmsCodeServerResult createFromParcel(Parcel source) {
            return new SmsCodeServerResult(source);
        }

        @Override
        public SmsCodeServerResult[] newArray(int size) {
            return new SmsCodeServerResult[size];
        }
    };
}
