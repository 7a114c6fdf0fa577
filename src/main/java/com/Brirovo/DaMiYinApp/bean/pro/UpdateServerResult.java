/*
 * Wraps an update reply: the common result fields handled by BaseServerResult plus the JSON data
 * object, which Gson parses into an UpdateDataBean. writeToParcel writes the base fields through
 * super.writeToParcel before the nested bean. The Parcel constructor calls super(in) before
 * reading that bean, which keeps the two sides aligned.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class UpdateServerResult extends BaseServerResult {


    /**
     * Has package access and no setter; it is filled from the data key or from a Parcel.
     */
    @SerializedName("data")
    UpdateDataBean updateData;

    public UpdateDataBean getUpdateData() {
        return updateData;
    }

    /**
     * Left empty because data holds a single object here, so no key goes through the base class
     * array helper.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {
    }


    public UpdateServerResult() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.updateData, flags);
    }

    protected UpdateServerResult(Parcel in) {
        super(in);
        this.updateData = in.readParcelable(UpdateDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UpdateServerResult> CREATOR = new Parcelable.Creator<UpdateServerResult>() {
        @Override
        public UpdateServerResult createFromParcel(Parcel source) {
            return new UpdateServerResult(source);
        }

        @Override
        public UpdateServerResult[] newArray(int size) {
            return new UpdateServerResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
