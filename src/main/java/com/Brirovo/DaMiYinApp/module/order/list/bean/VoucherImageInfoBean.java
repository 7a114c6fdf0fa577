/*
 * Carries one voucher image as two strings, img and imgUrl. Gson reads them from JSON through the
 * key mappings, and they are passed between components as a Parcelable.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class VoucherImageInfoBean extends BaseBean {

    @SerializedName("img")
    private String img;

    @SerializedName("imgurl")
    private String imgUrl;

    public String getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl;
    }


    /**
     * img is written before imgUrl; the parcel constructor must read them in this same order or
     * the two values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.imgUrl);
    }

    public VoucherImageInfoBean() {
    }


    protected VoucherImageInfoBean(Parcel in) {
        this.img = in.readString();
        this.imgUrl = in.readString();
    }

    /**
     * Nothing to do here since neither field is a JSON array.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jb) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VoucherImageInfoBean> CREATOR = new Parcelable.Creator<VoucherImageInfoBean>() {
        @Override
        public VoucherImageInfoBean createFromParcel(Parcel source) {
            return new VoucherImageInfoBean(source);
        }

        @Override
        public VoucherImageInfoBean[] newArray(int size) {
            return new VoucherImageInfoBean[size];
        }
    };
}
