/*
 * Carries whether a goods offer is available and how many suppliers quote for it, both as strings,
 * and reduces them to one boolean.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class OfferPriceNumDataBean extends BaseBean {

    @SerializedName("hava_goods")
    private String havaGoods;
    @SerializedName("supplier_count")
    private String supplierCount;

    public boolean havaGoods() {
        // True only when the flag is "1" and the supplier count converts to more than 0: "1" with
        // "3" gives true, while "1" with "0" or "0" with "5" gives false.
        return "1".equals(havaGoods)&&ConvertUtil.convertToDouble(supplierCount,0)>0;
    }

    /**
     * Returns the count as the raw string; only havaGoods() converts it.
     */
    public String getSupplierCount() {
        return supplierCount;
    }

    public OfferPriceNumDataBean() {
        super();
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both strings are written in the order the Parcel constructor reads them.
        dest.writeString(this.havaGoods);
        dest.writeString(this.supplierCount);
    }

    protected OfferPriceNumDataBean(Parcel in) {
        this.havaGoods = in.readString();
        this.supplierCount = in.readString();
    }

    public static final Parcelable.Creator<OfferPriceNumDataBean> CREATOR = new Parcelable.Creator<OfferPriceNumDataBean>() {
        @Override
        public OfferPriceNumDataBean createFromParcel(Parcel source) {
            return new OfferPriceNumDataBean(source);
        }

        @Override
        public OfferPriceNumDataBean[] newArray(int size) {
            return new OfferPriceNumDataBean[size];
        }
    };
}
