/*
 * Result for an order confirmation whose "data" may arrive as one object or as an array.
 * adapterJsonArray turns it into an array before mapping. getConfirmationDataBean exposes only the
 * first element.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户确认时返回订单ID和订单编号
 */

public class ConfirmationServerResult extends BaseServerResult {

    @SerializedName("data")
    ArrayList<ConfirmationDataBean> confirmationDataBean;

    /**
     * Returns null when the list is missing or empty, so callers must check for null. Elements
     * after the first are ignored.
     */
    public ConfirmationDataBean getConfirmationDataBean() {
        return confirmationDataBean != null && confirmationDataBean.size() > 0 ? confirmationDataBean.get(0) : null;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJSONObject) {
        // Passes a fresh ConfirmationDataBean only as the element hook. Its own adapterJsonArray
        // is empty, so each element is left as it is.
        handleJsonArrayData(mJSONObject, "data", new ConfirmationDataBean());
    }

    public ConfirmationServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the shared prefix. The Parcel constructor reads it back after super(in).
        dest.writeTypedList(this.confirmationDataBean);
    }

    protected ConfirmationServerResult(Parcel in) {
        super(in);
        this.confirmationDataBean = in.createTypedArrayList(ConfirmationDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ConfirmationServerResult> CREATOR = new Parcelable.Creator<ConfirmationServerResult>() {
        @Override
        public ConfirmationServerResult createFromParcel(Parcel source) {
            return new ConfirmationServerResult(source);
        }

        @Override
        public ConfirmationServerResult[] newArray(int size) {
            return new ConfirmationServerResult[size];
        }
    };
}
