/*
 * Holds a discount reply with an integer discount and a string your_discount, filled by Gson and
 * carried as a Parcelable. discount is parceled with writeInt and your_discount with writeString,
 * and the Parcel constructor reads them in that same order.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * des:折扣价
 */

public class ZhekouBean extends BaseBean {

    /**
     * discount : 10
     * your_discount : 0.95
     */

    private int discount;
    private String your_discount;

    /**
     * Returns 0 when the key was absent, because discount is a primitive int and keeps its default
     * value.
     */
    public int getDiscount() {
        return discount;
    }

    public String getYour_discount() {
        return your_discount;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must be written before the string, because the constructor calls readInt first;
        // swapping either side misreads both fields.
        dest.writeInt(this.discount);
        dest.writeString(this.your_discount);
    }

    public ZhekouBean() {
    }

    protected ZhekouBean(Parcel in) {
        this.discount = in.readInt();
        this.your_discount = in.readString();
    }

    public static final Parcelable.Creator<ZhekouBean> CREATOR = new Parcelable.Creator<ZhekouBean>() {
        @Override
        public ZhekouBean createFromParcel(Parcel source) {
            return new ZhekouBean(source);
        }

        @Override
        public ZhekouBean[] newArray(int size) {
            return new ZhekouBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
