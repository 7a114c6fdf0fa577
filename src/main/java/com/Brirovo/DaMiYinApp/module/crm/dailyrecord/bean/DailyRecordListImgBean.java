/*
 * Holds one file attached to a daily record: its id, path and creation time, filled by Gson from
 * the JSON keys named like the fields. It can be parceled so a list of these can travel inside
 * DailyRecordListInfoDataBean.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

public class DailyRecordListImgBean extends BaseBean {

    /**
     * No SerializedName annotations are used, so the snake_case field names are the JSON keys
     * themselves. Renaming a field breaks parsing.
     */
    private String file_id;
    private String file_path;
    private String create_time;

    public String getFile_id() {
        return file_id;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, path and time in this order. The Parcel constructor reads them back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.file_id);
        dest.writeString(this.file_path);
        dest.writeString(this.create_time);
    }

    public DailyRecordListImgBean() {
    }

    protected DailyRecordListImgBean(Parcel in) {
        this.file_id = in.readString();
        this.file_path = in.readString();
        this.create_time = in.readString();
    }

    public static final Parcelable.Creator<DailyRecordListImgBean> CREATOR = new Parcelable.Creator<DailyRecordListImgBean>() {
        @Override
        public DailyRecordListImgBean createFromParcel(Parcel source) {
            return new DailyRecordListImgBean(source);
        }

        @Override
        public DailyRecordListImgBean[] newArray(int size) {
            return new DailyRecordListImgBean[size];
        }
    };
}
