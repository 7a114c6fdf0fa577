/*
 * Describes one home-screen carousel entry: a sort key, an image URL, a show flag, a link URL, a
 * caption and src. Gson fills the annotated fields. src has no serialized name, so Gson matches it
 * only by its own field name, and the parcel also carries it. Every value is a String, including
 * the flag, so callers get text rather than booleans. Parcelling writes and reads the six strings
 * in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class HomeCarouselDataBean extends BaseBean {

    @SerializedName("sort")
    String sort;

    @SerializedName("imgurl")
    String imageUrl;

    @SerializedName("isshowattes")
    String isShowWater;

    @SerializedName("url")
    String activityUrl;

    @SerializedName("text")
    String title;

    String src;

    /**
     * Returns the raw "isshowattes" string, not a boolean, and a missing key gives null.
     */
    public String isShowWater() {
        return isShowWater;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSrc() {
        return src;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (src, activityUrl, title, sort, imageUrl, isShowWater) differs from the
        // declaration order, and the Parcel constructor must repeat it exactly.
        dest.writeString(this.src);
        dest.writeString(this.activityUrl);
        dest.writeString(this.title);
        dest.writeString(this.sort);
        dest.writeString(this.imageUrl);
        dest.writeString(this.isShowWater);
    }

    public HomeCarouselDataBean() {
    }

    protected HomeCarouselDataBean(Parcel in) {
        this.src = in.readString();
        this.activityUrl = in.readString();
        this.title = in.readString();
        this.sort = in.readString();
        this.imageUrl = in.readString();
        this.isShowWater = in.readString();
    }

    /**
     * No field is a JSON array, so nothing is passed to the inherited array handling.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    public static final Creator<HomeCarouselDataBean> CREATOR = new Creator<HomeCarouselDataBean>() {
        @Override
        public HomeCarouselDataBean createFromParcel(Parcel source) {
            return new HomeCarouselDataBean(source);
        }

        @Override
        public HomeCarouselDataBean[] newArray(int size) {
            return new HomeCarouselDataBean[size];
        }
    };
}
