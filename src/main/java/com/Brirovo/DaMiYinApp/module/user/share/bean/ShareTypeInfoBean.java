/*
 * Describes one partner type: the button label, the description shown on tap, the type value that
 * marks a selection, and the title, text and URL handed to sharing. Gson fills title, type and
 * content under their own names and the rest under the annotated keys. All six strings travel
 * through a Parcel in a fixed order.
 */
package com.Brirovo.DaMiYinApp.module.user.share.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Desc: 分享类型
 */
public class ShareTypeInfoBean extends BaseBean {
    /**
     * Passed as the share title once this entry is selected.
     */
    private String title;
    /**
     * Label text for the matching type button.
     */
    private String type;
    /**
     * Description shown under the buttons when this entry's button is tapped.
     */
    private String content;
    @SerializedName("sharecontent")
    private String shareContent;
    /**
     * Must be non-empty for the screen to allow sharing after this entry is picked.
     */
    @SerializedName("tertype")
    private String typeValue;
    @SerializedName("shareurl")
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ShareTypeInfoBean() {
    }

    /**
     * Does nothing, since the bean holds only string fields and no array to adapt.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject data) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: title, type, content, share content, type
        // value, URL. Changing one side alone shifts every later field.
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.shareContent);
        dest.writeString(this.typeValue);
        dest.writeString(this.shareUrl);
    }

    protected ShareTypeInfoBean(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.shareContent = in.readString();
        this.typeValue = in.readString();
        this.shareUrl = in.readString();
    }

    public static final Parcelable.Creator<ShareTypeInfoBean> CREATOR = new Parcelable.Creator<ShareTypeInfoBean>() {
        @Override
        public ShareTypeInfoBean createFromParcel(Parcel source) {
            return new ShareTypeInfoBean(source);
        }

        @Override
        public ShareTypeInfoBean[] newArray(int size) {
            return new ShareTypeInfoBean[size];
        }
    };
}
