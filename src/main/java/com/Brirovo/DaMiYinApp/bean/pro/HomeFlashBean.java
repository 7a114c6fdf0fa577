/*
 * Holds one entry of a server list, filled from JSON by Gson and carried between components with
 * Android Parcel. writeToParcel and the Parcel constructor move the six string fields in one fixed
 * order, so a new field must go into both at the same position. The only derived value is the show
 * flag, which is read from its string form.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class HomeFlashBean extends BaseBean {

    private String src;
    private String imgurl;
    private String url;
    private String text;
    private String sort;
    /**
     * Gson fills this field from the JSON key isshowattes. By default, the other fields match keys
     * spelled like their own names.
     */
    @SerializedName("isshowattes")
    private String isShowattes;

    /**
     * True only for the exact string "1". A null value, "0", "true" or " 1" all give false.
     */
    public boolean isShowattes() {
        return "1".equals(isShowattes);
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public HomeFlashBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.src);
        dest.writeString(this.imgurl);
        dest.writeString(this.url);
        dest.writeString(this.text);
        dest.writeString(this.sort);
        dest.writeString(this.isShowattes);
    }

    protected HomeFlashBean(Parcel in) {
        this.src = in.readString();
        this.imgurl = in.readString();
        this.url = in.readString();
        this.text = in.readString();
        this.sort = in.readString();
        this.isShowattes = in.readString();
    }

    public static final Parcelable.Creator<HomeFlashBean> CREATOR = new Parcelable.Creator<HomeFlashBean>() {
        @Override
        public HomeFlashBean createFromParcel(Parcel source) {
            return new HomeFlashBean(source);
        }

        @Override
        public HomeFlashBean[] newArray(int size) {
            return new HomeFlashBean[size];
        }
    };
}
