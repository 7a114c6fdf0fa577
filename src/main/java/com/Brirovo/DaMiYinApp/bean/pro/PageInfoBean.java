/*
 * Holds paging data for a list reply, with three counters as ints and the page size as a string,
 * and carries it through Android Parcel.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class PageInfoBean extends BaseBean{

    /**
     * If the JSON lacks a key, the int fields keep Java's default of 0, since Gson builds the
     * object through the no-argument constructor.
     */
    private int totalpage;
    private int page;
    private String pagesize;
    private int record_count;

    public int getTotalpage() {
        return totalpage;
    }

    public int getPage() {
        return page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public int getRecord_count() {
        return record_count;
    }

    public PageInfoBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and the string are interleaved, so the reader must call readInt and readString in this
     * same sequence. Reading pagesize as an int would misalign every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalpage);
        dest.writeInt(this.page);
        dest.writeString(this.pagesize);
        dest.writeInt(this.record_count);
    }

    protected PageInfoBean(Parcel in) {
        this.totalpage = in.readInt();
        this.page = in.readInt();
        this.pagesize = in.readString();
        this.record_count = in.readInt();
    }

    public static final Parcelable.Creator<PageInfoBean> CREATOR = new Parcelable.Creator<PageInfoBean>() {
        @Override
        public PageInfoBean createFromParcel(Parcel source) {
            return new PageInfoBean(source);
        }

        @Override
        public PageInfoBean[] newArray(int size) {
            return new PageInfoBean[size];
        }
    };
}
