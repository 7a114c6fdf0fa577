/*
 * Holds one server reply with a preview URL, a real name, a mobile phone and a list of
 * ReceiveMoneyTypeBean entries. Gson fills the fields through their SerializedName keys.
 * Parcelable support writes the four fields and reads them back in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class ReceiveMoneyTypeResultBean extends BaseBean {

    /**
     * Gson matches the JSON key "collectorderurl", not the field name, so renaming the field
     * leaves parsing unchanged but changing the key does not.
     */
    @SerializedName("collectorderurl")
    private String previewUrl;

    @SerializedName("realname")
    private String realName;

    @SerializedName("mobilephone")
    private String mobilePhone;

    /**
     * Gson fills this from the "collectordertype" array; if that key is absent the field stays
     * null.
     */
    @SerializedName("collectordertype")
    private List<ReceiveMoneyTypeBean> types;

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public List<ReceiveMoneyTypeBean> getTypes() {
        return types;
    }

    public void setTypes(List<ReceiveMoneyTypeBean> types) {
        this.types = types;
    }

    public ReceiveMoneyTypeResultBean() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and the three strings follow, and the Parcel constructor must read
        // in exactly this order, or each string lands in the wrong field.
        dest.writeTypedList(this.types);
        dest.writeString(this.previewUrl);
        dest.writeString(this.realName);
        dest.writeString(this.mobilePhone);
    }

    protected ReceiveMoneyTypeResultBean(Parcel in) {
        // createTypedArrayList rebuilds each element through ReceiveMoneyTypeBean.CREATOR and
        // gives null back when a null list was written.
        this.types = in.createTypedArrayList(ReceiveMoneyTypeBean.CREATOR);
        this.previewUrl = in.readString();
        this.realName = in.readString();
        this.mobilePhone = in.readString();
    }

    public static final Parcelable.Creator<ReceiveMoneyTypeResultBean> CREATOR = new Parcelable.Creator<ReceiveMoneyTypeResultBean>() {
        @Override
        public ReceiveMoneyTypeResultBean createFromParcel(Parcel source) {
            return new ReceiveMoneyTypeResultBean(source);
        }

        @Override
        public ReceiveMoneyTypeResultBean[] newArray(int size) {
            return new ReceiveMoneyTypeResultBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
