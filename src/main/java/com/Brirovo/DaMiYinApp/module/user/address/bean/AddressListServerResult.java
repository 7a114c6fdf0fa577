/*
 * Holds the server's address-list reply, turning the "data" JSON array into AddressDataBean items.
 * The mapping is declared for Gson by the field annotation and also passed to the base helper in
 * adapterJsonArray. The class is Parcelable: it writes the base-class state first, then the list,
 * and the Parcel constructor reads them back in that same order.
 */
package com.Brirovo.DaMiYinApp.module.user.address.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class AddressListServerResult extends BaseServerResult {

    /**
     * Gson fills this field from the reply's "data" key.
     */
    @SerializedName("data")
    private List<AddressDataBean> mAddressList;

    public List<AddressDataBean> getAddressList() {
        return mAddressList;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObj) {
        // Gives the base helper the "data" key and an AddressDataBean instance for the element
        // type.
        handleJsonArrayData(jsonObj, "data", new AddressDataBean());
    }

    public AddressListServerResult() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state must be written before the list because the Parcel constructor calls
        // super(in) before it reads the list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mAddressList);
    }

    protected AddressListServerResult(Parcel in) {
        super(in);
        // createTypedArrayList returns null when a null list was written, so getAddressList can
        // return null after a round trip.
        this.mAddressList = in.createTypedArrayList(AddressDataBean.CREATOR);
    }

    public static final Parcelable.Creator<AddressListServerResult> CREATOR = new Parcelable.Creator<AddressListServerResult>() {
        @Override
        public AddressListServerResult createFromParcel(Parcel source) {
            return new AddressListServerResult(source);
        }

        @Override
        public AddressListServerResult[] newArray(int size) {
            return new AddressListServerResult[size];
        }
    };
}
