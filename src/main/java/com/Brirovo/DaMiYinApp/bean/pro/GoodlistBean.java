/*
 * Holds one goods line as sent by the server, mostly as raw strings: ids, prices, counts, flags
 * and preformatted price text, with inventory as an int. A few accessors derive values instead of
 * returning a field. The attribute text is reshaped for multi-line display, the activity price
 * goes through ConvertUtil, and the platform flag becomes a boolean. The platform flag is read
 * from the JSON key is_plat_favourable through its SerializedName. All 26 fields travel through a
 * Parcel in one fixed sequence.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class GoodlistBean extends BaseBean {

    private String rec_id;
    private String user_id;
    private String goods_id;
    private String goods_name;
    private String goods_sn;
    private String goods_number;
    private String market_price;
    private String goods_price;
    private String goods_attr;
    private String is_real;
    private String extension_code;
    private String parent_id;
    private String is_gift;
    private String is_shipping;
    private String package_attr_id;
    private String subtotal;
    private String supplier_id;
    private String seller;
    private String formated_market_price;
    private String formated_goods_price;
    private String formated_subtotal;
    private String price_percent;
    private String goods_thumb;
    /**
     * The only non-string field. It stays 0 when nothing sets it and is parceled with writeInt at
     * its own position in the sequence.
     */
    private int inventory;
    private String activity_price;
    /**
     * The field name differs from the JSON key, so this annotation is what binds
     * is_plat_favourable here. Renaming the field keeps the binding; changing the key string
     * breaks it.
     */
    @SerializedName(value = "is_plat_favourable")
    private String isPlatFavourable; //是否平台优惠 1-是

    /**
     * True only for the string "1". Null, "0" or any other text gives false.
     */
    public boolean isPlatFavourable() {
        return "1".equals(isPlatFavourable);
    }

    /**
     * Unlike the other price getters, this returns ConvertUtil.convertToDouble applied to the raw
     * text rather than the field itself.
     */
    public String getActivity_price() {
        return ConvertUtil.convertToDouble(activity_price);
    }

    public String getRec_id() {
        return rec_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public String getGoodsAttrFormat() {
        // Turns each underscore into a line break and each ASCII colon into a full-width colon.
        // For example, "Color:Red_Size:L" becomes "Color：Red" and "Size：L" on two lines. Neither
        // character is special in a regex, so replaceAll matches both literally.
        return TextUtils.isEmpty(goods_attr) ? "" : goods_attr.replaceAll("_", "\n").replaceAll(":", "：");
    }

    public String getIs_real() {
        return is_real;
    }

    public String getExtension_code() {
        return extension_code;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getIs_gift() {
        return is_gift;
    }

    public String getIs_shipping() {
        return is_shipping;
    }

    public String getPackage_attr_id() {
        return package_attr_id;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSeller() {
        return seller;
    }

    public String getFormated_market_price() {
        return formated_market_price;
    }

    public String getFormated_goods_price() {
        return formated_goods_price;
    }

    public String getFormated_subtotal() {
        return formated_subtotal;
    }

    public String getPrice_percent() {
        return price_percent;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public int getInventory() {
        return inventory;
    }

    /**
     * There are no nested keys to normalize, so this does nothing.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rec_id);
        dest.writeString(this.user_id);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_sn);
        dest.writeString(this.goods_number);
        dest.writeString(this.market_price);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_attr);
        dest.writeString(this.is_real);
        dest.writeString(this.extension_code);
        dest.writeString(this.parent_id);
        dest.writeString(this.is_gift);
        dest.writeString(this.is_shipping);
        dest.writeString(this.package_attr_id);
        dest.writeString(this.subtotal);
        dest.writeString(this.supplier_id);
        dest.writeString(this.seller);
        dest.writeString(this.formated_market_price);
        dest.writeString(this.formated_goods_price);
        dest.writeString(this.formated_subtotal);
        dest.writeString(this.price_percent);
        dest.writeString(this.goods_thumb);
        dest.writeInt(this.inventory);
        dest.writeString(this.activity_price);
        dest.writeString(this.isPlatFavourable);
    }

    public GoodlistBean() {
    }

    /**
     * Mirrors writeToParcel. Each read consumes the next value, so moving one line shifts every
     * field after it.
     */
    protected GoodlistBean(Parcel in) {
        this.rec_id = in.readString();
        this.user_id = in.readString();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_sn = in.readString();
        this.goods_number = in.readString();
        this.market_price = in.readString();
        this.goods_price = in.readString();
        this.goods_attr = in.readString();
        this.is_real = in.readString();
        this.extension_code = in.readString();
        this.parent_id = in.readString();
        this.is_gift = in.readString();
        this.is_shipping = in.readString();
        this.package_attr_id = in.readString();
        this.subtotal = in.readString();
        this.supplier_id = in.readString();
        this.seller = in.readString();
        this.formated_market_price = in.readString();
        this.formated_goods_price = in.readString();
        this.formated_subtotal = in.readString();
        this.price_percent = in.readString();
        this.goods_thumb = in.readString();
        this.inventory = in.readInt();
        this.activity_price = in.readString();
        this.isPlatFavourable = in.readString();
    }

    /**
     * GoodsBean uses this creator through createTypedArrayList to rebuild its goodlist.
     */
    public static final Parcelable.Creator<GoodlistBean> CREATOR = new Parcelable.Creator<GoodlistBean>() {
        @Override
        public GoodlistBean createFromParcel(Parcel source) {
            return new GoodlistBean(source);
        }

        @Override
        public GoodlistBean[] newArray(int size) {
            return new GoodlistBean[size];
        }
    };
}
