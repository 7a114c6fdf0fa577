/*
 * Holds what a bargained order carries: an OrderBean, several string values such as your_surplus
 * and credit_line, address and goods lists, and bargaining fields such as xqid, yjid,
 * supplierprice, supplierexpectday and the customer and supplier names. For Gson, @SerializedName
 * maps JSON keys that differ from the field names. The bean travels between components as a
 * Parcel, where writeToParcel and the Parcel constructor must handle all nineteen fields in one
 * shared order. That order is not the declaration order.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsBean;
import com.Brirovo.DaMiYinApp.bean.pro.OrderBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class DiscussPriceOrderedDataBean extends BaseBean {

    private OrderBean order;
    private String your_surplus;
    private String cashback_use_money;
    private String credit_line;
    private String rice_gold;
    private String order_integration;
    private String is_surplus_open;
    private List<AddressDataBean> user_address;
    private List<GoodsBean> goods;
    private String supplierconfirmserviceprice;

    //讨价还价订单数据
    private List<String> a_ids;
    private String xqid;
    private String yjid;
    private String supplierprice;
    private String supplierexpectday;
    /**
     * Gson reads this field from the JSON key q_id. The three fields below are likewise mapped
     * from customer_name, supplier_name and supplier_id.
     */
    @SerializedName("q_id")
    private String qId;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("supplier_name")
    private String supplierName;

    @SerializedName("supplier_id")
    private String supplierId;

    /**
     * supplierName and supplierId are the only fields with setters, so callers can replace them
     * after parsing; every other field is read-only from outside.
     */
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getqId() {
        return qId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getCustomerName() {
        return customerName;
    }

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


    public OrderBean getOrder() {
        return order;
    }

    public String getYour_surplus() {
        return your_surplus;
    }

    public String getCredit_line() {
        return credit_line;
    }

    public String getCashback_use_money() {
        return cashback_use_money;
    }

    public String getRice_gold() {
        return rice_gold;
    }

    public String getOrder_integration() {
        return order_integration;
    }

    public String getIs_surplus_open() {
        return is_surplus_open;
    }

    /**
     * Both lists are returned as held, with no copy. They are null if the JSON omitted them or if
     * a null list was parceled.
     */
    public List<AddressDataBean> getUser_address() {
        return user_address;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getSupplierconfirmserviceprice() {
        return supplierconfirmserviceprice;
    }

    public List<String> getA_ids() {
        return a_ids;
    }

    public DiscussPriceOrderedDataBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject json) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order departs from the declaration order: credit_line comes before
     * cashback_use_money, and qId is written last, after supplierId. The Parcel constructor must
     * follow exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the OrderBean's class name, which is why the reader has to
        // supply a class loader to rebuild it.
        dest.writeParcelable(this.order, flags);
        dest.writeString(this.your_surplus);
        dest.writeString(this.credit_line);
        dest.writeString(this.cashback_use_money);
        dest.writeString(this.rice_gold);
        dest.writeString(this.order_integration);
        dest.writeString(this.is_surplus_open);
        // writeTypedList and writeStringList record a null list as a length of -1. On reading,
        // createTypedArrayList and createStringArrayList then return null rather than an empty
        // list.
        dest.writeTypedList(this.user_address);
        dest.writeTypedList(this.goods);
        dest.writeString(this.supplierconfirmserviceprice);
        dest.writeStringList(this.a_ids);
        dest.writeString(this.xqid);
        dest.writeString(this.yjid);
        dest.writeString(this.supplierprice);
        dest.writeString(this.supplierexpectday);
        dest.writeString(this.customerName);
        dest.writeString(this.supplierName);
        dest.writeString(this.supplierId);
        dest.writeString(this.qId);
    }

    /**
     * Mirrors writeToParcel field for field. Most fields are Strings, so swapping two readString
     * calls would silently exchange their values with no error.
     */
    protected DiscussPriceOrderedDataBean(Parcel in) {
        // Uses OrderBean's class loader so the class name written by writeParcelable can be
        // resolved; an order written as null comes back as null.
        this.order = in.readParcelable(OrderBean.class.getClassLoader());
        this.your_surplus = in.readString();
        this.credit_line = in.readString();
        this.cashback_use_money = in.readString();
        this.rice_gold = in.readString();
        this.order_integration = in.readString();
        this.is_surplus_open = in.readString();
        this.user_address = in.createTypedArrayList(AddressDataBean.CREATOR);
        this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
        this.supplierconfirmserviceprice = in.readString();
        this.a_ids = in.createStringArrayList();
        this.xqid = in.readString();
        this.yjid = in.readString();
        this.supplierprice = in.readString();
        this.supplierexpectday = in.readString();
        this.customerName = in.readString();
        this.supplierName = in.readString();
        this.supplierId = in.readString();
        this.qId = in.readString();
    }

    /**
     * DiscussPriceOrderedServerResult's Parcel constructor passes this to createTypedArrayList to
     * rebuild each list item.
     */
    public static final Parcelable.Creator<DiscussPriceOrderedDataBean> CREATOR = new Parcelable.Creator<DiscussPriceOrderedDataBean>() {
        @Override
        public DiscussPriceOrderedDataBean createFromParcel(Parcel source) {
            return new DiscussPriceOrderedDataBean(source);
        }

        @Override
        public DiscussPriceOrderedDataBean[] newArray(int size) {
            return new DiscussPriceOrderedDataBean[size];
        }
    };
}
