/*
 * Describes one goods or category entry in the offer-price list, filled by Gson from the keys in
 * @SerializedName or, for unannotated fields such as opcatid and is_cat_demand, from the field
 * names. Most flags arrive as strings or ints and become booleans by comparison with fixed codes,
 * while isShowAllGoods and isSpecial also have setters. All seventeen fields travel through a
 * Parcel in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class OfferPriceGoodsBean extends BaseBean {

    @SerializedName("goodsname")
    private String goodsName;
    @SerializedName("goodsid")
    private String goodsId;
    @SerializedName("goodsauto")
    private String goodsAuto;
    @SerializedName("autotype")
    private String autoType;
    @SerializedName("isondemand")
    private int isOnDemand;// >=1可以提供接单服务
    private String opcatid;
    private String opcat_id;
    private boolean isShowAllGoods;

    public String getOpcat_id() {
        return opcat_id;
    }

    public boolean isShowAllGoods() {
        return isShowAllGoods;
    }

    public void setShowAllGoods(boolean showAllGoods) {
        isShowAllGoods = showAllGoods;
    }

    @SerializedName("isSpecialPrice")
    private String isSpecialPrice;

    /**
     * True only for the exact string "1"; null, "0" or "true" all give false.
     */
    public boolean isSpecialPrice(){
        return "1".equals(isSpecialPrice);
    }

    @SerializedName("recommendname")
    private String recommendName;

    public String getRecommendName() {
        return recommendName;
    }

    public String getOpcat_name() {
        return opcat_name;
    }

    public String getIcon() {
        return icon;
    }

    private String opcat_name;
    @SerializedName("icon")
    private String icon;

    /**
     * Needs both conditions: type "2" with opcatid "12" gives true, type "2" with an empty or null
     * opcatid gives false, and any other type gives false.
     */
    public boolean isOpenCategory() {
        return "2".equals(type)&&!TextUtils.isEmpty(opcatid);
    }
    @SerializedName("type")
    private String type;
    public boolean isCatDemand() {
        return is_cat_demand==1;
    }

    public int getIs_cat_demand() {
        return is_cat_demand;
    }

    /**
     * A string field that shares its name with the isOpenCategory() method but is not read by it;
     * it only travels through the Parcel.
     */
    private String isOpenCategory;


    public String getOpcatid() {
        return opcatid;
    }

    private int is_cat_demand;//是否开启品类需求   0：没有开启     1：开启
    /**
     * The JSON key "status" fills isAdded, and isAdded() treats only "1" as added.
     */
    @SerializedName("status")
    private String isAdded;
    private boolean isSpecial;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsAuto(String goodsAuto) {
        this.goodsAuto = goodsAuto;
    }

    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }

    public int getIsOnDemand() {
        return isOnDemand;
    }

    /**
     * Boolean view of the same int: 1 or 2 gives true, while 0 or a missing key gives false,
     * because the int field keeps its default of 0.
     */
    public boolean isonDemand(){
        return isOnDemand>=1;
    }

    public void setIsOnDemand(int isOnDemand) {
        this.isOnDemand = isOnDemand;
    }

    public String getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(String isAdded) {
        this.isAdded = isAdded;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public boolean isAdded() {
        return "1".equals(isAdded);
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsAuto() {
        return goodsAuto;
    }

    public String getAutoType() {
        return autoType;
    }

    /**
     * Despite the "is" prefix this returns the raw int, the same value as getIsOnDemand;
     * isonDemand gives the boolean.
     */
    public int isOnDemand() {
        return isOnDemand;
    }

    public OfferPriceGoodsBean() {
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
        // This order is the read order in the Parcel constructor. Booleans go out as one byte, 1
        // or 0, and any non-zero byte reads back as true.
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsAuto);
        dest.writeString(this.autoType);
        dest.writeInt(this.isOnDemand);
        dest.writeString(this.opcatid);
        dest.writeString(this.opcat_id);
        dest.writeString(this.recommendName);
        dest.writeString(this.type);
        dest.writeString(this.isAdded);
        dest.writeByte(this.isSpecial ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_cat_demand);
        dest.writeString(this.opcat_name);
        dest.writeString(this.isOpenCategory);
        dest.writeString(this.icon);
        dest.writeString(this.isSpecialPrice);
        dest.writeByte(this.isShowAllGoods ? (byte) 1 : (byte) 0);
    }

    protected OfferPriceGoodsBean(Parcel in) {
        // Reads the seventeen values back in exactly the written order; a mismatch would shift
        // every later field onto the wrong value.
        this.goodsName = in.readString();
        this.goodsId = in.readString();
        this.goodsAuto = in.readString();
        this.autoType = in.readString();
        this.isOnDemand = in.readInt();
        this.opcatid = in.readString();
        this.opcat_id = in.readString();
        this.recommendName = in.readString();
        this.type = in.readString();
        this.isAdded = in.readString();
        this.isSpecial = in.readByte() != 0;
        this.is_cat_demand = in.readInt();
        this.opcat_name = in.readString();
        this.isOpenCategory = in.readString();
        this.icon = in.readString();
        this.isSpecialPrice = in.readString();
        this.isShowAllGoods = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OfferPriceGoodsBean> CREATOR = new Parcelable.Creator<OfferPriceGoodsBean>() {
        @Override
        public OfferPriceGoodsBean createFromParcel(Parcel source) {
            return new OfferPriceGoodsBean(source);
        }

        @Override
        public OfferPriceGoodsBean[] newArray(int size) {
            return new OfferPriceGoodsBean[size];
        }
    };
}
