/*
 * Holds the four HTML documents a server reply may carry. Gson maps them from the JSON keys in
 * SerializedName, so a key absent from the reply leaves its field null. The class is Parcelable:
 * it writes the base class fields first and then the four strings, and the Parcel constructor
 * reads them back in that same order.
 */
package com.Brirovo.DaMiYinApp.module.agreement.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class AgreementDataBean extends BaseServerResult {
    @SerializedName("protocol")
    private String protocol;
    @SerializedName("about")
    private String about;
    @SerializedName("deposit_rule")
    private String depositRule;
    @SerializedName("supplierprotocol")
    private String supplierProtocol;

    public String getProtocol() {
        return protocol;
    }

    public String getAbout() {
        return about;
    }

    public String getDepositRule() {
        return depositRule;
    }

    public String getSupplierProtocol() {
        return supplierProtocol;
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
        // The write order must match the reads in the Parcel constructor (protocol, about,
        // depositRule, supplierProtocol); swapping two would put one document into the other's
        // field.
        dest.writeString(this.protocol);
        dest.writeString(this.about);
        dest.writeString(this.depositRule);
        dest.writeString(this.supplierProtocol);
    }

    public AgreementDataBean() {
    }

    protected AgreementDataBean(Parcel in) {
        // super(in) must run first, because the base fields were written before this class's
        // strings.
        super(in);
        this.protocol = in.readString();
        this.about = in.readString();
        this.depositRule = in.readString();
        this.supplierProtocol = in.readString();
    }

    /**
     * Android rebuilds the object from a Parcel through this public static CREATOR field.
     */
    public static final Parcelable.Creator<AgreementDataBean> CREATOR = new Parcelable.Creator<AgreementDataBean>() {
        @Override
        public AgreementDataBean createFromParcel(Parcel source) {
            return new AgreementDataBean(source);
        }

        @Override
        public AgreementDataBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects.
            return new AgreementDataBean[size];
        }
    };
}
