/*
 * Carries city and district codes with their names as four strings and passes them between Android
 * components as a Parcelable. There are no setters, so values come in through the Parcel
 * constructor or through code that writes the private fields directly.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class AreaInfoBean extends BaseBean {

    private String city;
    private String district;
    private String city_name;
    private String district_name;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    /**
     * There are no nested keys to normalize, so this does nothing when a parent hands this type to
     * handleJsonArrayData as its element bean.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.city_name);
        dest.writeString(this.district_name);
    }

    public AreaInfoBean() {
    }

    protected AreaInfoBean(Parcel in) {
        this.city = in.readString();
        this.district = in.readString();
        this.city_name = in.readString();
        this.district_name = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances and arrays of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<AreaInfoBean> CREATOR = new Parcelable.Creator<AreaInfoBean>() {
        @Override
        public AreaInfoBean createFromParcel(Parcel source) {
            return new AreaInfoBean(source);
        }

        @Override
        public AreaInfoBean[] newArray(int size) {
            return new AreaInfoBean[size];
        }
    };
}
