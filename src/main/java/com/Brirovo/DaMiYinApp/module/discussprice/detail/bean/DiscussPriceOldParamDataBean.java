/*
 * Carries three string values, dotime, skuid and skustr, which callers can read but not set, and
 * lets them be passed between Android components as a Parcel. Within this class the fields are
 * assigned only by the Parcel constructor, and adapterJsonArray does nothing for this bean.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

public class DiscussPriceOldParamDataBean extends BaseBean implements Parcelable {

    private String dotime;
    private String skuid;
    private String skustr;

    public String getDotime() {
        return dotime;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getSkustr() {
        return skustr;
    }



    public static final Creator<DiscussPriceOldParamDataBean> CREATOR = new Creator<DiscussPriceOldParamDataBean>() {
        @Override
        public DiscussPriceOldParamDataBean createFromParcel(Parcel source) {
            return new DiscussPriceOldParamDataBean(source);
        }

        @Override
        public DiscussPriceOldParamDataBean[] newArray(int size) {
            return new DiscussPriceOldParamDataBean[size];
        }
    };

    public DiscussPriceOldParamDataBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject json) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dotime);
        dest.writeString(this.skuid);
        dest.writeString(this.skustr);
    }

    /**
     * Reads back in the same order writeToParcel writes: dotime, skuid, skustr. A new field must
     * go at the same position in both methods, or each later value lands in the wrong field.
     */
    protected DiscussPriceOldParamDataBean(Parcel in) {
        this.dotime = in.readString();
        this.skuid = in.readString();
        this.skustr = in.readString();
    }


}
