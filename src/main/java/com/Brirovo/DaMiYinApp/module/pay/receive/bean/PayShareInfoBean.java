/*
 * Holds share content for receiving money: a title, body text, an image, and a link read from the
 * JSON key "collecturl". The getters return the raw strings, which may be null. Parceling writes
 * and reads the four fields in the same order.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PayShareInfoBean extends BaseBean {
    @SerializedName("title")
    private String shareTitle;

    @SerializedName("content")
    private String shareContent;

    private String shareImage;

    /**
     * The share link comes from the "collecturl" key, not from a key named after the field.
     */
    @SerializedName("collecturl")
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is title, content, image, url, and the Parcel constructor must read them in this
     * order. Otherwise each string lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareImage);
        dest.writeString(this.shareUrl);
    }

    public PayShareInfoBean() {
    }

    protected PayShareInfoBean(Parcel in) {
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.shareImage = in.readString();
        this.shareUrl = in.readString();
    }

    public static final Parcelable.Creator<PayShareInfoBean> CREATOR = new Parcelable.Creator<PayShareInfoBean>() {
        @Override
        public PayShareInfoBean createFromParcel(Parcel source) {
            return new PayShareInfoBean(source);
        }

        @Override
        public PayShareInfoBean[] newArray(int size) {
            return new PayShareInfoBean[size];
        }
    };
}
