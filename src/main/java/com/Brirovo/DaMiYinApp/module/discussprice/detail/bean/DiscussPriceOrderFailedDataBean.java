/*
 * Holds four string values, xqid, yjid, supplierprice and supplierexpectday, exposes them through
 * read-only getters, and flattens them to a Parcel. The class does not declare Parcelable itself,
 * so the @Override on describeContents and writeToParcel relies on BaseBean supplying that
 * contract. Its CREATOR rebuilds instances through the protected Parcel constructor.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

public class DiscussPriceOrderFailedDataBean extends BaseBean {


    /**
     * These fields have no access modifier, so classes in this package can assign them directly,
     * while the getters below give read access to everyone else.
     */
    String xqid;
    String yjid;
    String supplierprice;
    String supplierexpectday;
    public String getXqid() {
        return xqid;
    }

    public String getYjid() {
        return yjid;
    }

    public String getSupplierprice() {
        return supplierprice;
    }

    public String getSupplierexpectday() {
        return supplierexpectday;
    }


    public DiscussPriceOrderFailedDataBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject json) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.xqid);
        dest.writeString(this.yjid);
        dest.writeString(this.supplierprice);
        dest.writeString(this.supplierexpectday);
    }

    /**
     * Must read in the order writeToParcel writes: xqid, yjid, supplierprice, supplierexpectday.
     * The CREATOR below calls this constructor to rebuild an instance.
     */
    protected DiscussPriceOrderFailedDataBean(Parcel in) {
        this.xqid = in.readString();
        this.yjid = in.readString();
        this.supplierprice = in.readString();
        this.supplierexpectday = in.readString();
    }

    public static final Parcelable.Creator<DiscussPriceOrderFailedDataBean> CREATOR = new Parcelable.Creator<DiscussPriceOrderFailedDataBean>() {
        @Override
        public DiscussPriceOrderFailedDataBean createFromParcel(Parcel source) {
            return new DiscussPriceOrderFailedDataBean(source);
        }

        @Override
        public DiscussPriceOrderFailedDataBean[] newArray(int size) {
            return new DiscussPriceOrderFailedDataBean[size];
        }
    };
}
