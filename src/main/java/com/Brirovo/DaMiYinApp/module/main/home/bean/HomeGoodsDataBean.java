/*
 * Groups the home page goods payload: two lists of OfferPriceGoodsBean under "once_level" and
 * "second_level", and a single NewsDataBean under "third_level". adapterJsonArray passes only the
 * two list keys to the inherited array handling, because third_level maps to one object rather
 * than an array. The parcel holds the head list, then the home list, then the news object, and the
 * Parcel constructor reads them in that order.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class HomeGoodsDataBean extends BaseBean {
    @SerializedName("once_level")
    private List<OfferPriceGoodsBean> headShowGoods;
    @SerializedName("second_level")
    private List<OfferPriceGoodsBean> homeShowGoods;

    @SerializedName("third_level")
    private NewsDataBean newsData;

    public NewsDataBean getNewsData() {
        return newsData;
    }

    public List<OfferPriceGoodsBean> getHomeShowGoods() {
        return homeShowGoods;
    }

    public List<OfferPriceGoodsBean> getHeadShowGoods() {
        return headShowGoods;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        handleJsonArrayData(jsonObject, "once_level", new OfferPriceGoodsBean());
        handleJsonArrayData(jsonObject, "second_level", new OfferPriceGoodsBean());
    }

    public HomeGoodsDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.headShowGoods);
        dest.writeTypedList(this.homeShowGoods);
        // writeParcelable records the object's class name before its contents, so readParcelable
        // needs a class loader that can find NewsDataBean. A null newsData is written as null and
        // read back as null.
        dest.writeParcelable(this.newsData, flags);
    }

    protected HomeGoodsDataBean(Parcel in) {
        // Both lists use the same CREATOR, so only the order of these two reads decides which list
        // goes into headShowGoods and which into homeShowGoods.
        this.headShowGoods = in.createTypedArrayList(OfferPriceGoodsBean.CREATOR);
        this.homeShowGoods = in.createTypedArrayList(OfferPriceGoodsBean.CREATOR);
        this.newsData = in.readParcelable(NewsDataBean.class.getClassLoader());
    }

    public static final Creator<HomeGoodsDataBean> CREATOR = new Creator<HomeGoodsDataBean>() {
        @Override
        public HomeGoodsDataBean createFromParcel(Parcel source) {
            return new HomeGoodsDataBean(source);
        }

        @Override
        public HomeGoodsDataBean[] newArray(int size) {
            return new HomeGoodsDataBean[size];
        }
    };

}
