/*
 * Describes one message as delivered by the server: identifiers, title, body, subtitle, creation
 * time and a read flag, all stored as strings. Gson fills them, matching id and title by field
 * name and the rest by their serialized names. The Parcelable methods copy all seven strings in a
 * fixed order.
 */
package com.Brirovo.DaMiYinApp.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class MessageDataBean extends BaseBean {

    private String id;

    @SerializedName("xqid")
    private String xqId;

    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("subtitle")
    private String subTitle;

    @SerializedName("createtime")
    private String createTime;

    @SerializedName("isread")
    private String isRead;

    /**
     * Only the exact string "1" counts as read. Null, "0" or any other value gives false.
     */
    public boolean isRead() {
        return "1".equals(isRead);
    }

    /**
     * Marks the message read locally. Nothing in this class sets it back to unread.
     */
    public void setIsRead() {
        this.isRead = "1";
    }

    public String getId() {
        return id;
    }

    public String getXqId() {
        return xqId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MessageDataBean() {
    }

    /**
     * This bean has no nested arrays to adapt, so the method does nothing.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    /**
     * The seven strings are written in field order, and the Parcel constructor reads them back in
     * that same order. Adding a field means changing both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.xqId);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.subTitle);
        dest.writeString(this.createTime);
        dest.writeString(this.isRead);
    }

    protected MessageDataBean(Parcel in) {
        this.id = in.readString();
        this.xqId = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.subTitle = in.readString();
        this.createTime = in.readString();
        this.isRead = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MessageDataBean> CREATOR = new Parcelable.Creator<MessageDataBean>() {
        @Override
        public MessageDataBean createFromParcel(Parcel source) {
            return new MessageDataBean(source);
        }

        @Override
        public MessageDataBean[] newArray(int size) {
            return new MessageDataBean[size];
        }
    };
}
