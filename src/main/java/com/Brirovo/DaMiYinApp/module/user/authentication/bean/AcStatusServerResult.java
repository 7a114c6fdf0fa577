/*
 * Adds a nested AcStatusDataBean, read from the data key, to the common server result fields of
 * BaseServerResult. It extends the parent's parcel format by appending that bean after the base
 * fields.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class AcStatusServerResult extends BaseServerResult {

    @SerializedName("data")
    private AcStatusDataBean mData;

    public AcStatusDataBean getData() {
        return mData;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // no-op
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, and the Parcel constructor calls super(in) before reading mData,
        // which keeps both sides in step.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mData, flags);
    }

    public AcStatusServerResult() {
    }

    protected AcStatusServerResult(Parcel in) {
        super(in);
        // The bean's class loader lets the parcel find AcStatusDataBean's CREATOR; a null mData
        // written by writeParcelable reads back as null.
        this.mData = in.readParcelable(AcStatusDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AcStatusServerResult> CREATOR = new Parcelable.Creator<AcStatusServerResult>() {
        @Override
        public AcStatusServerResult createFromParcel(Parcel source) {
            return new AcStatusServerResult(source);
        }

        @Override
        public AcStatusServerResult[] newArray(int size) {
            return new AcStatusServerResult[size];
        }
    };
}
