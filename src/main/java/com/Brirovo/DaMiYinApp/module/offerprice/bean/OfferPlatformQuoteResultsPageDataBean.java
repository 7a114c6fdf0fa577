/*
 * Holds one page's quote totals as strings and tells whether a discount applies, either on the
 * product price or on the ladder price. The values are compared as numbers after conversion by
 * ConvertUtil, and the five strings go through a Parcel in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import org.json.JSONObject;

public class OfferPlatformQuoteResultsPageDataBean extends BaseBean {

    private String total_price;
    private String activity_price;
    private String total_wei;
    private String ladder_price;
    private String activity_ladder_price;

    // true:有活动 是否有产品折扣活动(除去阶梯价格部分)
    public boolean isActivityPrice() {
        // A discount counts only when the activity price is above 0 and differs from the total:
        // activity "80" with total "100" gives true, "100" with "100" gives false, and an activity
        // value that converts to 0 gives false whatever the total.
        return ConvertUtil.convertToDouble(activity_price, 0) > 0 && ConvertUtil.convertToDouble(activity_price, 0) != ConvertUtil.convertToDouble(total_price, 0);
    }

    // true:有活动 是否有折扣活动(只有阶梯价格部分)
    public boolean isActivityLadderPrice() {
        // Same rule for the ladder pair: activity ladder "45" against ladder "50" gives true,
        // while equal values or an activity ladder that converts to 0 give false.
        return ConvertUtil.convertToDouble(activity_ladder_price, 0) > 0 && ConvertUtil.convertToDouble(activity_ladder_price, 0) != ConvertUtil.convertToDouble(ladder_price, 0);
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public String getTotal_wei() {
        return total_wei;
    }

    public String getLadder_price() {
        return ladder_price;
    }

    public String getActivity_ladder_price() {
        return activity_ladder_price;
    }



    public OfferPlatformQuoteResultsPageDataBean() {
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
        // Writes the five strings in the order the Parcel constructor reads them, so a new field
        // must be added at the same position in both.
        dest.writeString(this.total_price);
        dest.writeString(this.activity_price);
        dest.writeString(this.total_wei);
        dest.writeString(this.ladder_price);
        dest.writeString(this.activity_ladder_price);
    }

    protected OfferPlatformQuoteResultsPageDataBean(Parcel in) {
        this.total_price = in.readString();
        this.activity_price = in.readString();
        this.total_wei = in.readString();
        this.ladder_price = in.readString();
        this.activity_ladder_price = in.readString();
    }

    public static final Parcelable.Creator<OfferPlatformQuoteResultsPageDataBean> CREATOR = new Parcelable.Creator<OfferPlatformQuoteResultsPageDataBean>() {
        @Override
        public OfferPlatformQuoteResultsPageDataBean createFromParcel(Parcel source) {
            return new OfferPlatformQuoteResultsPageDataBean(source);
        }

        @Override
        public OfferPlatformQuoteResultsPageDataBean[] newArray(int size) {
            return new OfferPlatformQuoteResultsPageDataBean[size];
        }
    };
}
