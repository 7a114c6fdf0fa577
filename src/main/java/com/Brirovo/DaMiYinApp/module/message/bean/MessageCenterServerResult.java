/*
 * Holds one message center payload: two lists of MessageDataBean under the JSON keys systemnews
 * and messagecenter, plus a news count kept as a string. Gson maps the fields by their serialized
 * names, and adapterJsonArray names the two array keys for the base class. The Parcelable methods
 * carry the same three fields between components.
 */
package com.Brirovo.DaMiYinApp.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class MessageCenterServerResult extends BaseBean {

    @SerializedName("systemnews")
    private List<MessageDataBean> systemNews;
    @SerializedName("messagecenter")
    private List<MessageDataBean> messageCenter;
    @SerializedName("newscount")
    private String newsCount;

    public List<MessageDataBean> getSystemNews() {
        return systemNews;
    }

    public List<MessageDataBean> getMessageCenter() {
        return messageCenter;
    }

    public String getNewsCount() {
        return newsCount;
    }

    /**
     * Each key is paired with an empty MessageDataBean, which the base class helper uses as the
     * item template for that array.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        handleJsonArrayData(jsonObject, "systemnews", new MessageDataBean());
        handleJsonArrayData(jsonObject, "messagecenter", new MessageDataBean());
    }

    public MessageCenterServerResult() {
    }

    /**
     * Write order is system news, message center, then count. The Parcel constructor must read in
     * exactly this order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.systemNews);
        dest.writeTypedList(this.messageCenter);
        dest.writeString(this.newsCount);
    }

    protected MessageCenterServerResult(Parcel in) {
        this.systemNews = in.createTypedArrayList(MessageDataBean.CREATOR);
        this.messageCenter = in.createTypedArrayList(MessageDataBean.CREATOR);
        this.newsCount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MessageCenterServerResult> CREATOR = new Parcelable.Creator<MessageCenterServerResult>() {
        @Override
        public MessageCenterServerResult createFromParcel(Parcel source) {
            return new MessageCenterServerResult(source);
        }

        @Override
        public MessageCenterServerResult[] newArray(int size) {
            return new MessageCenterServerResult[size];
        }
    };
}
