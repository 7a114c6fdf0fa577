/*
 * Holds one comment on a daily record, filled from JSON through Gson's SerializedName keys and
 * passed between components as a Parcelable. Each comment can carry a list of replies of the same
 * type, so a thread nests to any depth and is parceled recursively through CREATOR. The display
 * getters for names fall back to the phone number when the name is empty, and the creation time is
 * reformatted before it is returned. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.pro.DateTimeUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommentDataBean extends BaseBean {

    /**
     * Rebuilds instances from a Parcel, and is also handed to createTypedArrayList so nested
     * replies are read by the same code.
     */
    public static final Parcelable.Creator<CommentDataBean> CREATOR = new Parcelable.Creator<CommentDataBean>() {
        @Override
        public CommentDataBean createFromParcel(Parcel source) {
            return new CommentDataBean(source);
        }

        @Override
        public CommentDataBean[] newArray(int size) {
            return new CommentDataBean[size];
        }
    };
    private String content;
    @SerializedName("commentid") private String commentId;
    @SerializedName("realname") private String realName;
    @SerializedName("mobilephone") private String mobilePhone;
    @SerializedName("createtime") private String createTime;
    @SerializedName("userid") private String userId;
    @SerializedName("reply") private ArrayList<CommentDataBean> replyComments; //回复内容
    @SerializedName("touserid") private String replyUserid;
    @SerializedName("torealname") private String replyRealname;
    @SerializedName("tomobilephone") private String replyMobilephone;


    public String getReplyUserid() {
        return replyUserid;
    }

    public String getReplyRealname() {
        // Empty covers both null and the empty string; in that case the reply target is shown by
        // phone number, which may itself be null.
        if (TextUtils.isEmpty(replyRealname)) return replyMobilephone;
        return replyRealname;
    }

    public String getReplyMobilephone() {
        return replyMobilephone;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getRealName() {
        if (TextUtils.isEmpty(realName)) return mobilePhone;
        return realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getCreateTime() {
        // Returns an empty string rather than null so callers can put it straight on a view;
        // otherwise the server value goes through DateTimeUtil.
        if (TextUtils.isEmpty(createTime)) return "";
        return DateTimeUtil.getFormatData(createTime);
    }

    public ArrayList<CommentDataBean> getReplyComments() {
        return replyComments;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    public void setContent(String content) {
        this.content = content;
    }

    public CommentDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.commentId);
        dest.writeString(this.realName);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.createTime);
        dest.writeString(this.userId);
        // Each reply is written through its own writeToParcel, and a null list is written as a
        // marker that reads back as null.
        dest.writeTypedList(this.replyComments);
        dest.writeString(this.replyUserid);
        dest.writeString(this.replyRealname);
        dest.writeString(this.replyMobilephone);
    }

    /**
     * Reads the ten fields in the order writeToParcel wrote them; adding or moving a field needs
     * the same change in both places, or every later field is read from the wrong slot.
     */
    protected CommentDataBean(Parcel in) {
        this.content = in.readString();
        this.commentId = in.readString();
        this.realName = in.readString();
        this.mobilePhone = in.readString();
        this.createTime = in.readString();
        this.userId = in.readString();
        this.replyComments = in.createTypedArrayList(CREATOR);
        this.replyUserid = in.readString();
        this.replyRealname = in.readString();
        this.replyMobilephone = in.readString();
    }
}
