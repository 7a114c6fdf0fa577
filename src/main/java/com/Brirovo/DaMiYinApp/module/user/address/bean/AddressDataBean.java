/*
 * Holds one delivery address as exchanged with the server. Gson maps the snake_case JSON keys
 * through @SerializedName, and the bean moves between screens as a Parcelable. Region ids and
 * their display names are separate fields. The default flag is kept as the string the server uses,
 * while callers only see it as a boolean.
 */
package com.Brirovo.DaMiYinApp.module.user.address.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 收货地址。province/city/district 是地区 id，*_name 是对应的名称；region_id 是地址所在的末级地区；
 * is_default 为 "1" 时是默认地址。
 */
public class AddressDataBean extends BaseBean {

    @SerializedName("address_id")
    private String addressId;

    private String consignee;

    private String mobile;

    private String address;

    private String province;

    private String city;

    private String district;

    @SerializedName("province_name")
    private String provinceName;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("district_name")
    private String districtName;

    @SerializedName("region_id")
    private String regionId;

    /**
     * Kept as text. Only "1" counts as default; null, "0" or any other value reads as false.
     */
    @SerializedName("is_default")
    private String isDefault;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The name fields have no setters, so they are filled only from JSON or a Parcel, and changing
     * an id through its setter leaves the old name in place.
     */
    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getRegionId() {
        return regionId;
    }

    public boolean isDefaultAddress() {
        // Comparing from the literal side also handles a null flag, giving false.
        return "1".equals(isDefault);
    }

    public void setIsDefaultAddress(boolean isDefaultAddress) {
        // Writes back "1" or "0", so the stored flag keeps the server's format.
        this.isDefault = isDefaultAddress ? "1" : "0";
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // no-op
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve fields in declaration order, and the Parcel constructor must read them in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressId);
        dest.writeString(this.consignee);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.regionId);
        dest.writeString(this.isDefault);
    }

    /**
     * Leaves every field null, so isDefaultAddress() returns false until the flag is set.
     */
    public AddressDataBean() {
    }

    /**
     * Reads in the same order as writeToParcel. A new field has to be added at the same position
     * in both methods.
     */
    protected AddressDataBean(Parcel in) {
        this.addressId = in.readString();
        this.consignee = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.regionId = in.readString();
        this.isDefault = in.readString();
    }

    /**
     * Android calls this to rebuild addresses from a Parcel through the protected constructor and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<AddressDataBean> CREATOR = new Parcelable.Creator<AddressDataBean>() {
        @Override
        public AddressDataBean createFromParcel(Parcel source) {
            return new AddressDataBean(source);
        }

        @Override
        public AddressDataBean[] newArray(int size) {
            return new AddressDataBean[size];
        }
    };
}
