/*
 * Holds a server result made of twelve string fields and one success flag, exposed through
 * read-only getters. It travels between Android components as a Parcel. The base class's data goes
 * first, then these fields in one fixed order. writeToParcel and the Parcel constructor must keep
 * that same order, and CREATOR is the entry Android uses to rebuild instances.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;

import org.json.JSONObject;

public class OcrServerResult extends BaseServerResult {

    private String address;
    private String birth;
    private String config_str;
    private String name;
    private String nationality;
    private String num;
    private String request_id;
    private String sex;
    /**
     * Stored as a boolean but written to the Parcel as a single byte: 1 for true, 0 for false.
     */
    private boolean success;
    private String start_date;
    private String end_date;
    private String issue;

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getConfig_str() {
        return config_str;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNum() {
        return num;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getSex() {
        return sex;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIssue() {
        return issue;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject object) {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data is written before the subclass fields, which matches the super(in) call
        // that reads it back first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.address);
        dest.writeString(this.birth);
        dest.writeString(this.config_str);
        dest.writeString(this.name);
        dest.writeString(this.nationality);
        dest.writeString(this.num);
        dest.writeString(this.request_id);
        dest.writeString(this.sex);
        // The Parcel API has no boolean writer here, so the flag is packed into a byte and decoded
        // with != 0.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.issue);
    }

    public OcrServerResult() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. Reordering or adding a field
     * on only one side shifts every later value; for example, swapping name and num would load the
     * number into name.
     */
    protected OcrServerResult(Parcel in) {
        super(in);
        this.address = in.readString();
        this.birth = in.readString();
        this.config_str = in.readString();
        this.name = in.readString();
        this.nationality = in.readString();
        this.num = in.readString();
        this.request_id = in.readString();
        this.sex = in.readString();
        this.success = in.readByte() != 0;
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.issue = in.readString();
    }

    /**
     * Android's Parcelable mechanism finds this static field to rebuild single objects and arrays.
     */
    public static final Parcelable.Creator<OcrServerResult> CREATOR = new Parcelable.Creator<OcrServerResult>() {
        @Override
        public OcrServerResult createFromParcel(Parcel source) {
            return new OcrServerResult(source);
        }

        @Override
        public OcrServerResult[] newArray(int size) {
            return new OcrServerResult[size];
        }
    };
}
