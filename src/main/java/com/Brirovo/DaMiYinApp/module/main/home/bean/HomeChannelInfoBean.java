/*
 * Holds one home channel: a type code and a display name, read from the JSON keys "channeltype"
 * and "channelname" and passed around as a Parcelable. The type stays a raw string. isReceiveMoney
 * and isPayMoney compare it to "1" and "2", so a null or unknown code makes both of them false.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class HomeChannelInfoBean extends BaseBean {
    @SerializedName("channeltype")
    private String type;

    @SerializedName("channelname")
    private String name;

    public boolean isReceiveMoney() {
        // Putting the constant first in equals means a null type yields false instead of throwing.
        return "1".equals(type);
    }

    public boolean isPayMoney() {
        return "2".equals(type);
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Left empty, so this bean adds no handling of its own in this JSON hook.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written type first, then name. The Parcel constructor reads them back in that
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
    }

    public HomeChannelInfoBean() {
    }

    protected HomeChannelInfoBean(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<HomeChannelInfoBean> CREATOR = new Parcelable.Creator<HomeChannelInfoBean>() {
        @Override
        public HomeChannelInfoBean createFromParcel(Parcel source) {
            return new HomeChannelInfoBean(source);
        }

        @Override
        public HomeChannelInfoBean[] newArray(int size) {
            return new HomeChannelInfoBean[size];
        }
    };
}
