/*
 * Holds one voucher record read from server JSON, with the SerializedName keys mapped onto
 * camel-case fields, and carries it between Android components as a Parcelable. Only a status code
 * of "4" counts as passed. The image list is flattened into two plain string lists, one per getter
 * on each image bean, kept in the same order. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.VoucherImageInfoBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class VoucherDataInfoBean extends BaseBean {

    private String id;
    private String type;
    @SerializedName("supplierid")
    private String supplierId;
    @SerializedName("userid")
    private String userId;
    @SerializedName("timestamp")
    private String timeStamp;
    @SerializedName("orderid")
    private String orderId;
    private String status;
    @SerializedName("statusname")
    private String statusName;
    private String reason;
    @SerializedName("checktime")
    private String checkTime;
    @SerializedName("adminid")
    private String adminId;
    @SerializedName("imgurl")
    private ArrayList<VoucherImageInfoBean> imgUrl;

    /**
     * Only the exact string "4" counts as passed; a null status or any other code gives false, and
     * calling equals on the literal avoids a null dereference.
     */
    public boolean isStatusPass(){
        return "4".equals(status);
    }

    public String getStatusName() {
        return statusName;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getAdminId() {
        return adminId;
    }

    public ArrayList<VoucherImageInfoBean> getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns a new list holding each image bean's getImgUrl value in list order; a null image
     * list gives an empty list rather than null, so callers can iterate without a check.
     */
    public ArrayList<String> getImageUrlList(){
        ArrayList<String> list = new ArrayList<>();
        if (imgUrl == null){
            return list;
        }
        for (VoucherImageInfoBean bean : imgUrl){
            list.add(bean.getImgUrl());
        }
        return list;
    }
    /**
     * Same walk as getImageUrlList but takes getImg from each bean, so the two lists match index
     * for index.
     */
    public ArrayList<String> getOriginImageUrlList(){
        ArrayList<String> list = new ArrayList<>();
        if (imgUrl == null){
            return list;
        }
        for (VoucherImageInfoBean bean : imgUrl){
            list.add(bean.getImg());
        }
        return list;
    }
    public VoucherDataInfoBean() {
    }

    /**
     * Passes both the "img" and "imgurl" keys to the base class's array handling, with a null
     * third argument for each.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject object) {
        handleJsonArrayData(object, "img", null);
        handleJsonArrayData(object, "imgurl", null);
    }

    /**
     * Eleven strings, then the image list; adding a field means adding it at the same position
     * here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.supplierId);
        dest.writeString(this.userId);
        dest.writeString(this.timeStamp);
        dest.writeString(this.orderId);
        dest.writeString(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.reason);
        dest.writeString(this.checkTime);
        dest.writeString(this.adminId);
        dest.writeTypedList(this.imgUrl);
    }

    protected VoucherDataInfoBean(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.supplierId = in.readString();
        this.userId = in.readString();
        this.timeStamp = in.readString();
        this.orderId = in.readString();
        this.status = in.readString();
        this.statusName = in.readString();
        this.reason = in.readString();
        this.checkTime = in.readString();
        this.adminId = in.readString();
        // Each image element is rebuilt with the image bean's CREATOR; a null list written by
        // writeTypedList comes back as null.
        this.imgUrl = in.createTypedArrayList(VoucherImageInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VoucherDataInfoBean> CREATOR = new Parcelable.Creator<VoucherDataInfoBean>() {
        @Override
        public VoucherDataInfoBean createFromParcel(Parcel source) {
            return new VoucherDataInfoBean(source);
        }

        @Override
        public VoucherDataInfoBean[] newArray(int size) {
            return new VoucherDataInfoBean[size];
        }
    };
}
