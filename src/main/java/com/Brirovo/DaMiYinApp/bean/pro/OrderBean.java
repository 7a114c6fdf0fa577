/*
 * Holds an order's totals and discounts as strings from a server reply and carries them through
 * Android Parcel. Two amount getters return a form converted through ConvertUtil, and the two
 * discount checks turn strings into positive-or-not booleans; the other getters return the raw
 * string. The six fields are parcelled in declaration order.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class OrderBean extends BaseBean {

    private String num_count;
    private String sub_total;
    private String order_amount;
    private String discount_price_total;
    private String plan_discount;
    private String supplier_discount;

    public OrderBean() {
    }

    /**
     * Unlike getNum_count, this passes the raw value through ConvertUtil before returning it.
     */
    public String getOrder_amount() {
        return ConvertUtil.convertToDouble(order_amount);
    }

    public String getDiscount_price_total() {
        return discount_price_total;
    }

    public String getPlan_discount() {
        return plan_discount;
    }

    public String getSupplier_discount() {
        return supplier_discount;
    }

    /**
     * Converts supplier_discount with 0d as the second argument and tests for a strictly positive
     * result: "2.50" gives true, while "0.00" and negative values give false.
     */
    public boolean getIsSupplierDiscoun(){
        return  ConvertUtil.convertToDouble(supplier_discount,0d) >0.00d;
    }

    /**
     * Applies the same strictly-positive test to plan_discount, so an order can report either
     * discount, both or neither.
     */
    public boolean getIsPlanDiscount(){
        return  ConvertUtil.convertToDouble(plan_discount,0d) >0.00d;
    }

    public String getNum_count() {
        return num_count;
    }

    public String getSub_total() {
        return ConvertUtil.convertToDouble(sub_total);
    }

    /**
     * All six fields are plain strings with no array, so this override stays empty.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.num_count);
        dest.writeString(this.sub_total);
        dest.writeString(this.order_amount);
        dest.writeString(this.discount_price_total);
        dest.writeString(this.plan_discount);
        dest.writeString(this.supplier_discount);
    }

    protected OrderBean(Parcel in) {
        this.num_count = in.readString();
        this.sub_total = in.readString();
        this.order_amount = in.readString();
        this.discount_price_total = in.readString();
        this.plan_discount = in.readString();
        this.supplier_discount = in.readString();
    }

    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
