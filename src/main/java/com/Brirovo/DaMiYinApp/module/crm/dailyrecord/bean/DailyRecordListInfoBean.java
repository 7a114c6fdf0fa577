/*
 * Holds the owner of a daily record, a real name and a user id, set by Gson from fields of the
 * same name or through the setters. It is written and read as a single Parcelable inside
 * DailyRecordListInfoDataBean.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

public class DailyRecordListInfoBean extends BaseBean{

    private String realname;
    private String userid;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public DailyRecordListInfoBean() {
    }

    /**
     * realname is written before userid. The Parcel constructor reads them back in that order, so
     * the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realname);
        dest.writeString(this.userid);
    }

    protected DailyRecordListInfoBean(Parcel in) {
        this.realname = in.readString();
        this.userid = in.readString();
    }

    /**
     * DailyRecordListInfoDataBean reads this bean with readParcelable and this class's loader, so
     * this CREATOR is the one that builds the owner.
     */
    public static final Parcelable.Creator<DailyRecordListInfoBean> CREATOR = new Parcelable.Creator<DailyRecordListInfoBean>() {
        @Override
        public DailyRecordListInfoBean createFromParcel(Parcel source) {
            return new DailyRecordListInfoBean(source);
        }

        @Override
        public DailyRecordListInfoBean[] newArray(int size) {
            return new DailyRecordListInfoBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
