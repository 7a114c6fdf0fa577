/*
 * Holds an order's receiving contact and address as strings. Gson fills them from JSON through the
 * key mappings below, and Android passes them between components as a Parcelable. The parcel
 * constructor reads the eight strings back in the same order writeToParcel writes them, so the two
 * lists must change together. CREATOR is what Android uses to rebuild instances.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ReceiverUserInfoBean extends BaseBean {

    @SerializedName("contactname")
    private String contactName;

    @SerializedName("contactphone")
    private String contactPhone;

    /**
     * Maps the JSON key "revicedid" as spelled; the key must match the incoming JSON exactly or
     * Gson leaves this field null.
     */
    @SerializedName("revicedid")
    private String revicedId;

    /**
     * Has no SerializedName, so Gson matches the JSON key by the field name "address"; renaming
     * the field changes the key it reads.
     */
    private String address;

    @SerializedName("province_name")
    private String provinceName;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("district_name")
    private String districtName;

    @SerializedName("shippingname")
    private String shippingName;

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getRevicedId() {
        return revicedId;
    }

    public String getAddress() {
        return address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getShippingName() {
        return shippingName;
    }

    /**
     * Left empty because every field is a plain string and none holds a JSON array.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jb) {

    }

    public ReceiverUserInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel layout. Each string must sit at the position the parcel
        // constructor reads it from, otherwise values land in the wrong fields.
        dest.writeString(this.contactName);
        dest.writeString(this.contactPhone);
        dest.writeString(this.revicedId);
        dest.writeString(this.address);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.shippingName);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; a null written by
     * writeString comes back as null.
     */
    protected ReceiverUserInfoBean(Parcel in) {
        this.contactName = in.readString();
        this.contactPhone = in.readString();
        this.revicedId = in.readString();
        this.address = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.shippingName = in.readString();
    }

    public static final Parcelable.Creator<ReceiverUserInfoBean> CREATOR = new Parcelable.Creator<ReceiverUserInfoBean>() {
        @Override
        public ReceiverUserInfoBean createFromParcel(Parcel source) {
            return new ReceiverUserInfoBean(source);
        }

        @Override
        public ReceiverUserInfoBean[] newArray(int size) {
            return new ReceiverUserInfoBean[size];
        }
    };
}
