/*
 * Wraps a server reply whose "data" object Gson maps to an AgreementDataBean. When parceled, the
 * nested bean is written after the base class fields and read back in the same order.
 */
package com.Brirovo.DaMiYinApp.module.agreement.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class AgreementServerResult extends BaseServerResult {
    @SerializedName("data")
    private AgreementDataBean mData;

    public AgreementDataBean getData() {
        return mData;
    }

    @Override
    protected void adapterJsonArray(@NonNull final JSONObject object) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the bean's class along with its contents; a null mData is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.mData, flags);
    }

    public AgreementServerResult() {
    }

    protected AgreementServerResult(Parcel in) {
        super(in);
        // AgreementDataBean's class loader lets readParcelable find the CREATOR of the recorded
        // class.
        this.mData = in.readParcelable(AgreementDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AgreementServerResult> CREATOR = new Parcelable.Creator<AgreementServerResult>() {
        @Override
        public AgreementServerResult createFromParcel(Parcel source) {
            return new AgreementServerResult(source);
        }

        @Override
        public AgreementServerResult[] newArray(int size) {
            return new AgreementServerResult[size];
        }
    };
}
