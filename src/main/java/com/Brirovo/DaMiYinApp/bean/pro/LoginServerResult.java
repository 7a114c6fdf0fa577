/*
 * Wraps the login reply. Gson maps the "data" object onto a LoginDataBean, and the result is
 * Parcelable so it can travel in a Bundle or Intent. writeToParcel writes the base fields first
 * and then data, and the Parcel constructor reads them back in that same order, so the two must
 * stay in step.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class LoginServerResult extends BaseServerResult {

    /**
     * The "data" object of the response is mapped onto this field.
     */
    @SerializedName("data")
    private LoginDataBean data;

    public LoginDataBean getData() {
        return data;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-arg one, so this keeps plain
     * construction possible.
     */
    public LoginServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, and it has to be read back at that same position.
        dest.writeParcelable(this.data, flags);
    }

    protected LoginServerResult(Parcel in) {
        super(in);
        // LoginDataBean's class loader is passed so the nested Parcelable can be instantiated when
        // unparcelled in another component.
        this.data = in.readParcelable(LoginDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<LoginServerResult> CREATOR = new Parcelable.Creator<LoginServerResult>() {
        @Override
        public LoginServerResult createFromParcel(Parcel source) {
            return new LoginServerResult(source);
        }

        @Override
        public LoginServerResult[] newArray(int size) {
            return new LoginServerResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
