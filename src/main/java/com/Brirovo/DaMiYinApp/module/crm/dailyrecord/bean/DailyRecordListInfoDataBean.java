/*
 * Holds one daily record entry from the list response, with its category, text, owner, attached
 * files, location and comments. Gson fills it by field name or SerializedName key. Helper getters
 * turn the raw data into display values: the category code becomes a label, file paths become a
 * URL list, and a missing comment count becomes "0". The class parcels all fields in one fixed
 * order, with nested Parcelables for the owner, files and comments.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DailyRecordListInfoDataBean extends BaseBean {

    private String log_id;
    private String role_id;
    private String category_id;
    private String create_date;
    private String update_date;
    private String subject;
    private String content;
    private String comment_id;
    private String about_roles;
    private String about_roles_name;
    private String is_delete;
    /**
     * Filled from the nested owner object. When parceled, it goes through readParcelable and
     * writeParcelable instead of string calls.
     */
    private DailyRecordListInfoBean owner;
    private List<DailyRecordListImgBean> file;
    private String address;
    @SerializedName("lon")
    private String latitude;
    @SerializedName("lat")
    private String longitude;
    /**
     * This field has package access and no private modifier, unlike the others. Gson fills it from
     * the "comment_list" array.
     */
    @SerializedName("comment_list")
    ArrayList<CommentDataBean> comment;
    @SerializedName("comment_count")
    private String commentCount;

    /**
     * Returns "0" for a null or empty count, so callers can always show a number-like string.
     */
    public String getCommentCount() {
        if (TextUtils.isEmpty(commentCount))
            return "0";
        return commentCount;
    }

    public ArrayList<CommentDataBean> getComment() {
        return comment;
    }

    public String getAddress() {
        return address;
    }

    public List<DailyRecordListImgBean> getFile() {
        return file;
    }

    /**
     * Builds a new list on each call, passing each file_path through Okhttp.JudgmentURL in the
     * same order as file. If file is empty or null, the result is an empty list, not null.
     */
    public ArrayList<String> getImgaeList() {
        ArrayList<String> mList = new ArrayList<>();
        if (!ArrayUtil.isEmpty(file)) {
            for (DailyRecordListImgBean dailyRecordListImgBean : file) {
                String image = Okhttp.JudgmentURL(dailyRecordListImgBean.getFile_path());
                mList.add(image);
            }
        }
        return mList;
    }

    public DailyRecordListInfoBean getOwner() {
        return owner;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Codes "2", "3" and "4" count as work logs. These are the codes that getCategory_id maps to
     * the monthly, weekly and daily labels.
     */
    public boolean isWorkLog() {
        return "2".equals(category_id) || "3".equals(category_id) || "4".equals(category_id);
    }

    /**
     * Despite its name, this returns a localized label, not the raw code. The code is returned by
     * getCategory. A null or unknown code gives "", so "9" shows no label.
     */
    public String getCategory_id() {
        if (category_id == null) {
            return "";
        }
        switch (category_id) {
            case "1":
                return ResourceUtil.getString(R.string.communication_daily_record);
            case "2":
                return ResourceUtil.getString(R.string.monthly_report);
            case "3":
                return ResourceUtil.getString(R.string.weekly);
            case "4":
                return ResourceUtil.getString(R.string.daily);
            case "5":
                return ResourceUtil.getString(R.string.daily_record_visit);
            default:
                return "";
        }
    }

    /**
     * Only code "5" counts as a visit log; in getCategory_id this is the daily_record_visit label.
     */
    public boolean isVisitLog() {
        return "5".equals(category_id);
    }

    public String getCategory() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getAbout_roles() {
        return about_roles;
    }

    public void setAbout_roles(String about_roles) {
        this.about_roles = about_roles;
    }

    public String getAbout_roles_name() {
        return about_roles_name;
    }

    public void setAbout_roles_name(String about_roles_name) {
        this.about_roles_name = about_roles_name;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class OwnerBean {

    }

    public DailyRecordListInfoDataBean() {
    }

    /**
     * The order here must match the Parcel constructor exactly: eleven strings, the owner, the
     * file list, three strings, the comment list, and then commentCount.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.log_id);
        dest.writeString(this.role_id);
        dest.writeString(this.category_id);
        dest.writeString(this.create_date);
        dest.writeString(this.update_date);
        dest.writeString(this.subject);
        dest.writeString(this.content);
        dest.writeString(this.comment_id);
        dest.writeString(this.about_roles);
        dest.writeString(this.about_roles_name);
        dest.writeString(this.is_delete);
        // writeParcelable handles a null owner. The reader rebuilds the owner using
        // DailyRecordListInfoBean's class loader.
        dest.writeParcelable(this.owner, flags);
        dest.writeTypedList(this.file);
        dest.writeString(this.address);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        // The comment list is written with writeTypedList, so the reader must use
        // CommentDataBean.CREATOR at the same position.
        dest.writeTypedList(this.comment);
        dest.writeString(this.commentCount);
    }

    protected DailyRecordListInfoDataBean(Parcel in) {
        this.log_id = in.readString();
        this.role_id = in.readString();
        this.category_id = in.readString();
        this.create_date = in.readString();
        this.update_date = in.readString();
        this.subject = in.readString();
        this.content = in.readString();
        this.comment_id = in.readString();
        this.about_roles = in.readString();
        this.about_roles_name = in.readString();
        this.is_delete = in.readString();
        // The class loader lets readParcelable find DailyRecordListInfoBean's CREATOR for the
        // nested owner.
        this.owner = in.readParcelable(DailyRecordListInfoBean.class.getClassLoader());
        this.file = in.createTypedArrayList(DailyRecordListImgBean.CREATOR);
        this.address = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.comment = in.createTypedArrayList(CommentDataBean.CREATOR);
        this.commentCount = in.readString();
    }

    public static final Parcelable.Creator<DailyRecordListInfoDataBean> CREATOR = new Parcelable.Creator<DailyRecordListInfoDataBean>() {
        @Override
        public DailyRecordListInfoDataBean createFromParcel(Parcel source) {
            return new DailyRecordListInfoDataBean(source);
        }

        @Override
        public DailyRecordListInfoDataBean[] newArray(int size) {
            return new DailyRecordListInfoDataBean[size];
        }
    };
}
