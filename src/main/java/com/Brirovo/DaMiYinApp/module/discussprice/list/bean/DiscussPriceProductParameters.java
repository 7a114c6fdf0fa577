/*
 * Holds one product parameter of an order as an element id and value id pair. It is read from the
 * order's "param" list and parcelled as two strings.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

public class DiscussPriceProductParameters extends BaseBean {
    /** 参数id */
    private String elementid;
    /** 属性id */
    private String elevalueid;

    public String getElementid() {
        return elementid;
    }

    public String getElevalueid() {
        return elevalueid;
    }

    /**
     * Left empty: the class has no list fields to hand to the base class.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads elementid and then elevalueid, matching this order.
        dest.writeString(this.elementid);
        dest.writeString(this.elevalueid);
    }

    public DiscussPriceProductParameters() {
    }

    protected DiscussPriceProductParameters(Parcel in) {
        this.elementid = in.readString();
        this.elevalueid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DiscussPriceProductParameters> CREATOR = new Parcelable.Creator<DiscussPriceProductParameters>() {
        @Override
        public DiscussPriceProductParameters createFromParcel(Parcel source) {
            return new DiscussPriceProductParameters(source);
        }

        @Override
        public DiscussPriceProductParameters[] newArray(int size) {
            return new DiscussPriceProductParameters[size];
        }
    };
}
