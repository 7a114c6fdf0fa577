/*
 * Holds one goods entry as seven strings (id, name, image, spec, price, count and activity price)
 * and passes it through a Parcel. Only the price can be changed after creation, through setPrice.
 * The activity price is returned raw, without the ConvertUtil step that GoodlistBean applies.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class GoodsDataBean extends BaseBean {

    private String goodsid;
    private String goodsname;
    private String goodsimg;
    private String spec;
    private String price;
    private String goodsnum;
    private String activity_price;

    /**
     * The only setter, so a caller can replace the price locally. The new value is also what
     * writeToParcel sends.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getGoodsimg() {
        return goodsimg;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public String getActivity_price() {
        return activity_price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsid);
        dest.writeString(this.goodsname);
        dest.writeString(this.goodsimg);
        dest.writeString(this.spec);
        dest.writeString(this.price);
        dest.writeString(this.goodsnum);
        dest.writeString(this.activity_price);
    }

    public GoodsDataBean() {
    }

    protected GoodsDataBean(Parcel in) {
        this.goodsid = in.readString();
        this.goodsname = in.readString();
        this.goodsimg = in.readString();
        this.spec = in.readString();
        this.price = in.readString();
        this.goodsnum = in.readString();
        this.activity_price = in.readString();
    }

    /**
     * Android looks up this static field when rebuilding instances from a Parcel.
     */
    public static final Creator<GoodsDataBean> CREATOR = new Creator<GoodsDataBean>() {
        @Override
        public GoodsDataBean createFromParcel(Parcel source) {
            return new GoodsDataBean(source);
        }

        @Override
        public GoodsDataBean[] newArray(int size) {
            return new GoodsDataBean[size];
        }
    };

    /**
     * There is no nested data, so the JSON normalization hook has nothing to rewrite here.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
