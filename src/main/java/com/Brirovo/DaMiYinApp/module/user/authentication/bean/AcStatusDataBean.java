/*
 * Holds the data part of a status response: a status string plus a store URL, share text and share
 * image. Gson fills these from the keys named in the SerializedName annotations, and the class
 * travels between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the four fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class AcStatusDataBean extends BaseBean {

    /**
     * No SerializedName here, so Gson matches this field by its own name, status.
     */
    private String status;

    @SerializedName("supplierstoreurl")
    private String mSupplierStoreUrl;

    @SerializedName("content")
    private String mSupplierStoreShareContent;

    @SerializedName("goodsimg")
    private String mSupplierStoreShareImage;

    public String getSupplierStoreShareContent() {
        return mSupplierStoreShareContent;
    }

    public String getSupplierStoreShareImage() {
        return mSupplierStoreShareImage;
    }

    public String getSupplierStoreUrl() {
        return mSupplierStoreUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // no-op
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is status, URL, content, image; the Parcel constructor reads back in exactly
        // this order, so adding a field means changing both places in step.
        dest.writeString(this.status);
        dest.writeString(this.mSupplierStoreUrl);
        dest.writeString(this.mSupplierStoreShareContent);
        dest.writeString(this.mSupplierStoreShareImage);
    }

    public AcStatusDataBean() {
    }

    protected AcStatusDataBean(Parcel in) {
        this.status = in.readString();
        this.mSupplierStoreUrl = in.readString();
        this.mSupplierStoreShareContent = in.readString();
        this.mSupplierStoreShareImage = in.readString();
    }

    public static final Parcelable.Creator<AcStatusDataBean> CREATOR = new Parcelable.Creator<AcStatusDataBean>() {
        @Override
        public AcStatusDataBean createFromParcel(Parcel source) {
            return new AcStatusDataBean(source);
        }

        @Override
        public AcStatusDataBean[] newArray(int size) {
            return new AcStatusDataBean[size];
        }
    };
}
