/*
 * Holds the reply to a quote submission, with the returned order records under "data". The
 * presenter recognizes a successful submit by this class and posts a RefreshOrderListEvent.
 * getOrderData exposes only the first record.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/** 询价提交返回的结果数据 */
public class DiscussPriceSubmitServerResult extends BaseServerResult {

    @SerializedName("data")
    private List<DiscussPriceOrderDataBean> orderData;

    /**
     * Returns the first record, or null when the list is null or empty.
     */
    public DiscussPriceOrderDataBean getOrderData() {
        if (orderData != null && orderData.size() > 0) {
            return orderData.get(0);
        } else return null;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // Same "data" handling as the list result, also using an empty DiscussPriceOrderDataBean.
        handleJsonArrayData(jsonObject, "data", new DiscussPriceOrderDataBean());
    }

    public DiscussPriceSubmitServerResult() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written before the list and read back in that order by the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.orderData);
    }

    protected DiscussPriceSubmitServerResult(Parcel in) {
        super(in);
        this.orderData = in.createTypedArrayList(DiscussPriceOrderDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DiscussPriceSubmitServerResult> CREATOR = new Parcelable.Creator<DiscussPriceSubmitServerResult>() {
        @Override
        public DiscussPriceSubmitServerResult createFromParcel(Parcel source) {
            return new DiscussPriceSubmitServerResult(source);
        }

        @Override
        public DiscussPriceSubmitServerResult[] newArray(int size) {
            return new DiscussPriceSubmitServerResult[size];
        }
    };
}
