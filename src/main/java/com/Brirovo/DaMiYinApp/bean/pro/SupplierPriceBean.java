/*
 * Holds one supplier's paper-price quote, filled from JSON by Gson using field names and
 * @SerializedName mappings, and passed between Android components as a Parcelable. Prices and
 * flags stay as raw strings, and the boolean helpers turn them into decisions only when they are
 * read. writeToParcel and the Parcel constructor must keep the same field order, because Parcel
 * values are read back purely by position. Selected is changed after parsing through setSelected,
 * and supplier name and id through their setters.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * des:纸张价格
 */

public class SupplierPriceBean extends BaseBean {

    /**
     * supplier_uid : NQ==
     * type : add
     * gs_id : 1
     * is_top : 0
     * index_service : 4.01
     * index_device : 3.52
     * index_expect : 3.76
     * zhi_price : 227.00
     * price : 0.25
     * area : {"laiyuan":"陕西省","yancheng":"渭南市"}
     * a_ids : ["56","43"]
     */

    private String supplier_uid;
    private String type;
    private String gs_id;
    private String is_top;
    private String index_service;
    private String index_device;
    private String index_expect;
    private String zhi_price;
    private String price;
    private AreaInfoBean area;
    private List<String> a_ids;
    private String activity_price;//T+1活动价
    @SerializedName("supplier_name")
    private String supplierName;
    @SerializedName("supplier_id")
    private String supplierId;
    @SerializedName("supplierstoreurl")
    private String mSupplierStoreUrl;
    //是否选中
    private boolean Selected;
    private String activity_zhi_price;//T+1活动价
    @SerializedName("equipmenturl")
    private String equipmentUrl;//设备图片
    @SerializedName("is_plat_favourable")
    private String isPlatFavourable;//是否有优惠
    private String is_down_order;/*1 下单限制*/

    public String getEquipmentUrl() {
        return equipmentUrl;
    }

    /**
     * True only for the exact string "1"; null, "0" or any other text gives false, so a missing
     * key reads as no discount.
     */
    public boolean isPlatFavourable() {
        return "1".equals(isPlatFavourable);
    }

    /**
     * Same exact-"1" rule as isPlatFavourable, applied to is_down_order.
     */
    public boolean isDownOrder() {
        return "1".equals(is_down_order);
    }

    /**
     * Returns false when activity_zhi_price is null or empty. Otherwise both paper prices are
     * parsed as doubles with 0 as the fallback, and the result is true only when the regular price
     * is strictly higher: zhi_price "227.00" against activity "220.00" gives true, while equal
     * prices give false.
     */
    public boolean isZhiDiscount() {
        if (TextUtils.isEmpty(activity_zhi_price))
            return false;
        return ConvertUtil.convertToDouble(zhi_price, 0) > ConvertUtil.convertToDouble(activity_zhi_price, 0);
    }

    /**
     * Only the activity price is checked, and it counts as a discount when it parses to more than
     * 0: "0.25" gives true and "0" gives false. The regular price is not compared here.
     */
    public boolean isDiscount() {
        return ConvertUtil.convertToDouble(activity_price, 0) > 0;
    }

    public String getActivity_zhi_price() {
        return activity_zhi_price;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getSupplierStoreUrl() {
        return mSupplierStoreUrl;
    }

    /**
     * Passes the a_ids key to the base class helper handleJsonArrayData, with null as its third
     * argument; no other key of this bean goes through that helper.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {
        handleJsonArrayData(mJsonObject, "a_ids", null);
    }

    public String getSupplier_uid() {
        return supplier_uid;
    }

    public String getType() {
        return type;
    }

    public String getGs_id() {
        return gs_id;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getIndex_service() {
        return index_service;
    }

    public String getIndex_device() {
        return index_device;
    }

    public String getIndex_expect() {
        return index_expect;
    }

    public String getZhi_price() {
        return zhi_price;
    }

    public String getPrice() {
        return price;
    }

    public AreaInfoBean getArea() {
        return area;
    }

    public List<String> getA_ids() {
        return a_ids;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public boolean isSelected() {
        return Selected;
    }

    public SupplierPriceBean() {
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order. supplierId goes second, not in declaration order, so a new field must be added at the
     * same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplier_uid);
        dest.writeString(this.supplierId);
        dest.writeString(this.type);
        dest.writeString(this.gs_id);
        dest.writeString(this.is_top);
        dest.writeString(this.index_service);
        dest.writeString(this.index_device);
        dest.writeString(this.index_expect);
        dest.writeString(this.zhi_price);
        dest.writeString(this.price);
        // area and a_ids use nested writers, so the reader must use readParcelable with
        // AreaInfoBean's class loader and createStringArrayList to match.
        dest.writeParcelable(this.area, flags);
        dest.writeStringList(this.a_ids);
        dest.writeString(this.activity_price);
        dest.writeString(this.supplierName);
        dest.writeString(this.mSupplierStoreUrl);
        // Selected is stored as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte(this.Selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.activity_zhi_price);
        dest.writeString(this.equipmentUrl);
        dest.writeString(this.isPlatFavourable);
        dest.writeString(this.is_down_order);
    }

    /**
     * Rebuilds a bean from a Parcel written by writeToParcel. Each read must mirror the write at
     * the same position, or every later field gets a shifted value.
     */
    protected SupplierPriceBean(Parcel in) {
        this.supplier_uid = in.readString();
        this.supplierId = in.readString();
        this.type = in.readString();
        this.gs_id = in.readString();
        this.is_top = in.readString();
        this.index_service = in.readString();
        this.index_device = in.readString();
        this.index_expect = in.readString();
        this.zhi_price = in.readString();
        this.price = in.readString();
        this.area = in.readParcelable(AreaInfoBean.class.getClassLoader());
        this.a_ids = in.createStringArrayList();
        this.activity_price = in.readString();
        this.supplierName = in.readString();
        this.mSupplierStoreUrl = in.readString();
        this.Selected = in.readByte() != 0;
        this.activity_zhi_price = in.readString();
        this.equipmentUrl = in.readString();
        this.isPlatFavourable = in.readString();
        this.is_down_order = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild the bean from a Parcel, and
     * SuppliersPriceDataBean passes it to createTypedArrayList for its supplier list.
     */
    public static final Parcelable.Creator<SupplierPriceBean> CREATOR = new Parcelable.Creator<SupplierPriceBean>() {
        @Override
        public SupplierPriceBean createFromParcel(Parcel source) {
            return new SupplierPriceBean(source);
        }

        @Override
        public SupplierPriceBean[] newArray(int size) {
            return new SupplierPriceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a fixed masked company name that ignores supplierName and every other field.
     */
    public String getUnLoginSupplierName() {
        return "******有限公司";
    }
}
