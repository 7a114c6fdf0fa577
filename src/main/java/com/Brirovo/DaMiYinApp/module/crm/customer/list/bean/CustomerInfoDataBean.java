/*
 * Holds one customer record from the server, mapping lowercase JSON keys onto camel-case fields
 * through Gson's SerializedName, and lets it travel between Android components as a Parcelable.
 * All eighteen fields are Strings and have only getters. Flags such as deletion and locking are
 * kept as the raw strings the server sends. The owner-name getter falls back to the owner role id.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 客户基础数据类
 */
public class CustomerInfoDataBean extends BaseBean {

    /**
     * Gson fills this field from the "customerid" key; fields without a SerializedName annotation,
     * such as name and rating, use their own names as keys.
     */
    @SerializedName("customerid")
    private String customerId; // 客户ID
    @SerializedName("userid")
    private String userId;
    @SerializedName("ownerroleid")
    private String ownerRoleId;
    @SerializedName("creatorroleid")
    private String creatorRoleId; // 创建人ID
    private String name; // 客户姓名
    private String origin; // 客户来源
    private String address; // 客户地址
    private String industry; // 行业
    @SerializedName("annualrevenue")
    private String annualRevenue; // 年收入
    private String rating; // 等级
    @SerializedName("createtime")
    private String createTime; // 客户创建时间
    @SerializedName("updatetime")
    private String updateTime;
    @SerializedName("isdeleted")
    private String isDeleted; // 是否被删除
    @SerializedName("islocked")
    private String isLocked; // 是否被锁定
    @SerializedName("deleteroleid")
    private String deleteRoleId;
    @SerializedName("deletetime")
    private String deleteTime; // 客户被删除时间
    @SerializedName("ownername")
    private String ownerName; // 负责人名称
    @SerializedName("creatorname")
    private String creatorName; // 创建人名称

    public String getCustomerId() {
        return customerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOwnerRoleId() {
        return ownerRoleId;
    }

    public String getCreatorRoleId() {
        return creatorRoleId;
    }

    public String getName() {
        return name;
    }

    public String getOrigin() {
        return origin;
    }

    public String getAddress() {
        return address;
    }

    public String getIndustry() {
        return industry;
    }

    public String getAnnualRevenue() {
        return annualRevenue;
    }

    public String getRating() {
        return rating;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public String getDeleteRoleId() {
        return deleteRoleId;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    /**
     * Falls back to ownerRoleId when ownerName is null or "", so the caller always gets the name
     * or the role id. For example, ownerName "" and ownerRoleId "12" give "12".
     */
    public String getOwnerName() {
        if (TextUtils.isEmpty(ownerName)) {
            return ownerRoleId;
        }
        return ownerName;
    }

    /**
     * Returns true when ownerName is null or empty, which is exactly the case where getOwnerName
     * returns ownerRoleId instead of a name.
     */
    public boolean isOwnerName() {
       return TextUtils.isEmpty(ownerName);
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Left empty: this bean has no nested JSON array to adapt by hand, so its fields come only
     * from Gson.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CustomerInfoDataBean(){}

    /**
     * Writes the eighteen strings in one fixed order. The Parcel constructor reads them back by
     * position, so adding, removing or reordering a field here needs the same change there, or
     * values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerId);
        dest.writeString(this.userId);
        dest.writeString(this.ownerRoleId);
        dest.writeString(this.creatorRoleId);
        dest.writeString(this.name);
        dest.writeString(this.origin);
        dest.writeString(this.address);
        dest.writeString(this.industry);
        dest.writeString(this.annualRevenue);
        dest.writeString(this.rating);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.isDeleted);
        dest.writeString(this.isLocked);
        dest.writeString(this.deleteRoleId);
        dest.writeString(this.deleteTime);
        dest.writeString(this.ownerName);
        dest.writeString(this.creatorName);
    }

    /**
     * Mirrors writeToParcel one call at a time. For example, the third readString fills
     * ownerRoleId only because ownerRoleId was the third value written.
     */
    protected CustomerInfoDataBean(Parcel in) {
        this.customerId = in.readString();
        this.userId = in.readString();
        this.ownerRoleId = in.readString();
        this.creatorRoleId = in.readString();
        this.name = in.readString();
        this.origin = in.readString();
        this.address = in.readString();
        this.industry = in.readString();
        this.annualRevenue = in.readString();
        this.rating = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.isDeleted = in.readString();
        this.isLocked = in.readString();
        this.deleteRoleId = in.readString();
        this.deleteTime = in.readString();
        this.ownerName = in.readString();
        this.creatorName = in.readString();
    }

    /**
     * Android uses this when it unparcels a single bean. CustomerListServerResult also passes it
     * to createTypedArrayList to rebuild the list.
     */
    public static final Parcelable.Creator<CustomerInfoDataBean> CREATOR = new Parcelable.Creator<CustomerInfoDataBean>() {
        @Override
        public CustomerInfoDataBean createFromParcel(Parcel source) {
            return new CustomerInfoDataBean(source);
        }

        @Override
        public CustomerInfoDataBean[] newArray(int size) {
            return new CustomerInfoDataBean[size];
        }
    };
}
