/*
 * Holds the server's invitation data: the list of partner types under the "apptype" key and the
 * intro text under "official". It can be filled by Gson through the annotations or through
 * adapterJsonArray. It is written to and read from a Parcel in a fixed order.
 */
package com.Brirovo.DaMiYinApp.module.user.share.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * Desc: 合作信息
 */
public class ShareFriendsDataBean extends BaseBean {
    @SerializedName("apptype")
    private List<ShareTypeInfoBean> typeInfo;

    @SerializedName("official")
    private String shareDescribe;

    public List<ShareTypeInfoBean> getTypeInfo() {
        return typeInfo;
    }

    public String getShareDescribe() {
        // Returns an empty string for null or empty text, so the view is never given null.
        if(TextUtils.isEmpty(shareDescribe)){
            return "";
        }

        // Turns each literal backslash-n pair in the server text into a real line break. For
        // example, the four characters a, backslash, n, b become the two lines "a" and "b".
        return shareDescribe.replaceAll("\\\\n","\n");
    }

    public ShareFriendsDataBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject data) {
        // Uses the same key as the annotation, with a blank ShareTypeInfoBean as the item
        // template.
        handleJsonArrayData(data, "apptype", new ShareTypeInfoBean());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads in this same order: list, then description.
        dest.writeTypedList(this.typeInfo);
        dest.writeString(this.shareDescribe);
    }

    protected ShareFriendsDataBean(Parcel in) {
        this.typeInfo = in.createTypedArrayList(ShareTypeInfoBean.CREATOR);
        this.shareDescribe = in.readString();
    }

    public static final Parcelable.Creator<ShareFriendsDataBean> CREATOR = new Parcelable.Creator<ShareFriendsDataBean>() {
        @Override
        public ShareFriendsDataBean createFromParcel(Parcel source) {
            return new ShareFriendsDataBean(source);
        }

        @Override
        public ShareFriendsDataBean[] newArray(int size) {
            return new ShareFriendsDataBean[size];
        }
    };
}
