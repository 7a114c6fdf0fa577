/*
 * Wraps a WeChat Pay order reply: the common fields of BaseServerResult plus a data array of
 * WeChatPayDateBean entries. adapterJsonArray registers the data key with the base class helper,
 * and getOrderList hands back only the first entry. writeToParcel writes the base fields before
 * the typed list, and the Parcel constructor reads them in that order using
 * WeChatPayDateBean.CREATOR.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class WeChatPayServeReSult extends BaseServerResult {



    @SerializedName("data")
    private ArrayList<WeChatPayDateBean> orderList;

    /**
     * Returns a single bean, the first element of the list, or null when data was absent or empty;
     * no later entry is reachable through this getter.
     */
    public WeChatPayDateBean getOrderList() {
        if(orderList!=null && orderList.size()>0){
            return orderList.get(0);
        }else{
            return null;
        }
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {
        // Passes the data key and a new WeChatPayDateBean instance to the base class helper; the
        // instance is created fresh on every call.
        handleJsonArrayData(mJsonObject,"data",new WeChatPayDateBean());
    }

    public WeChatPayServeReSult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.orderList);
    }

    protected WeChatPayServeReSult(Parcel in) {
        super(in);
        this.orderList = in.createTypedArrayList(WeChatPayDateBean.CREATOR);
    }

    public static final Parcelable.Creator<WeChatPayServeReSult> CREATOR = new Parcelable.Creator<WeChatPayServeReSult>() {
        @Override
        public WeChatPayServeReSult createFromParcel(Parcel source) {
            return new WeChatPayServeReSult(source);
        }

        @Override
        public WeChatPayServeReSult[] newArray(int size) {
            return new WeChatPayServeReSult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
