/*
 * Holds a payment reply whose response value may arrive as text or as structured JSON, and exposes
 * it as one string either way.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.util.GsonUtils;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class PayWithAliPayDataBean extends BaseBean {

    /**
     * Typed as Object because Gson fills it with a String for a JSON string and with maps, lists
     * or numbers otherwise.
     */
    private Object response;


    /**
     * Returns a String value as is; any other value, null included, is handed to
     * GsonUtils.createGsonString.
     */
    public String getResponse() {
        if (response instanceof String) {
            return response.toString();
        } else {
            return GsonUtils.createGsonString(response);
        }
    }

    public PayWithAliPayDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with the Parcel constructor, which reads the value back using Object's class
        // loader.
        dest.writeParcelable((Parcelable) this.response, flags);
    }

    protected PayWithAliPayDataBean(Parcel in) {
        this.response = in.readParcelable(Object.class.getClassLoader());
    }

    public static final Parcelable.Creator<PayWithAliPayDataBean> CREATOR = new Parcelable.Creator<PayWithAliPayDataBean>() {
        @Override
        public PayWithAliPayDataBean createFromParcel(Parcel source) {
            return new PayWithAliPayDataBean(source);
        }

        @Override
        public PayWithAliPayDataBean[] newArray(int size) {
            return new PayWithAliPayDataBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }
}
