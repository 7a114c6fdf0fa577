/*
 * Data record for one goods line of an order. Its string fields are filled from the JSON keys on
 * each field and read through plain getters, plus one getter that reformats the attribute text for
 * display. Parcelable support writes and reads every field in a single fixed order.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class GoodsInfoBean extends BaseBean {

    @SerializedName("goodsid")
    private String goodsId;
    @SerializedName("goodsname")
    private String goodsName;
    @SerializedName("goodsimg")
    private String goodsImage;
    @SerializedName("spec")
    private String spec;
    private String  price;
    @SerializedName("goodsnum")
    private String goodsNum;
    @SerializedName("activity_price")
    private String activityPrice;
    @SerializedName("goodsattr")
    private String goodsAttr;
    @SerializedName("formatedgoodsprice")
    private String formatedGoodsPrice;
    @SerializedName("goodsthumb")
    private String goodsThumb;
    /**
     * goodsNumber comes from "goodsnumber", which is a separate key from goodsNum's "goodsnum";
     * the two values are not merged.
     */
    @SerializedName("goodsnumber")
    private String goodsNumber;


    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    /**
     * Turns the raw attribute string into display lines. For example, "颜色:红_尺码:L" becomes "颜色：红",
     * a line break, then "尺码：L".
     */
    public String getGoodsFormatAttr(){
        // A null or empty attribute gives "" rather than null.
        if (TextUtils.isEmpty(goodsAttr))return "";
        // replaceAll takes regular expressions, but these characters are not special, so each one
        // is replaced literally. Colons become full-width colons, and underscores and both kinds
        // of semicolon become line breaks.
        return goodsAttr
                .replaceAll(":","：")
                .replaceAll("_","\n")
                .replaceAll("；","\n")
                .replaceAll(";","\n");
    }

    public String getFormatedGoodsPrice() {
        return formatedGoodsPrice;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public GoodsInfoBean() {
    }

    /**
     * 处理JSONArray对象
     *
     * @param objData JSONObject对象
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject objData) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; a new field has to be
        // added at the same position in both places.
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsImage);
        dest.writeString(this.spec);
        dest.writeString(this.price);
        dest.writeString(this.goodsNum);
        dest.writeString(this.activityPrice);
        dest.writeString(this.goodsAttr);
        dest.writeString(this.formatedGoodsPrice);
        dest.writeString(this.goodsThumb);
        dest.writeString(this.goodsNumber);
    }

    protected GoodsInfoBean(Parcel in) {
        // Reads fields in the same order writeToParcel wrote them.
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        this.goodsImage = in.readString();
        this.spec = in.readString();
        this.price = in.readString();
        this.goodsNum = in.readString();
        this.activityPrice = in.readString();
        this.goodsAttr = in.readString();
        this.formatedGoodsPrice = in.readString();
        this.goodsThumb = in.readString();
        this.goodsNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GoodsInfoBean> CREATOR = new Parcelable.Creator<GoodsInfoBean>() {
        @Override
        public GoodsInfoBean createFromParcel(Parcel source) {
            return new GoodsInfoBean(source);
        }

        @Override
        public GoodsInfoBean[] newArray(int size) {
            return new GoodsInfoBean[size];
        }
    };
}
