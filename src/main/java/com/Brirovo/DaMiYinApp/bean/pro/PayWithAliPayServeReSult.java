/*
 * Wraps a list reply of PayWithAliPayDataBean items on top of a generic list base. It supplies the
 * element instance and creator that the base cannot build from its type parameter. It adds no
 * fields, so its Parcel support only delegates to the base.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class PayWithAliPayServeReSult extends BaseListServerResult<PayWithAliPayDataBean> {

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // Passes the data key and a fresh item instance to the handler inherited from the base.
        handleJsonArrayData(jsonObject, "data", new PayWithAliPayDataBean());
    }

    @Override
    public PayWithAliPayDataBean getItemObject() {
        return new PayWithAliPayDataBean();
    }

    @Override
    public Parcelable.Creator<PayWithAliPayDataBean> getItemCreator() {
        return PayWithAliPayDataBean.CREATOR;
    }

    public PayWithAliPayServeReSult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected PayWithAliPayServeReSult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PayWithAliPayServeReSult> CREATOR = new Parcelable.Creator<PayWithAliPayServeReSult>() {
        @Override
        public PayWithAliPayServeReSult createFromParcel(Parcel source) {
            return new PayWithAliPayServeReSult(source);
        }

        @Override
        public PayWithAliPayServeReSult[] newArray(int size) {
            return new PayWithAliPayServeReSult[size];
        }
    };
}
