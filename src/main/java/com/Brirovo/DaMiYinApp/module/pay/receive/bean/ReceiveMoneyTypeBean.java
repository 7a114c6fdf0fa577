/*
 * Holds one way of receiving money (a display name, a description and a type code kept as text)
 * and carries it between Android components as a Parcelable, rebuilt from a Parcel through CREATOR
 * and the protected constructor.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

/**
 * 收款类型：名称、说明、类型编号（1 印刷费 / 2 补差价 / 3 预付款，服务器可另给）
 */
public class ReceiveMoneyTypeBean extends BaseBean {

    private String name;
    private String description;
    /**
     * Stored and compared as a string, not a number, and the bean does no checking of its value.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ReceiveMoneyTypeBean() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them (name, description,
     * type), so changing the order in only one of the two places would swap fields after
     * unparceling.
     */
    protected ReceiveMoneyTypeBean(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJSONObject) {

    }

    /**
     * Android calls this creator to rebuild the bean from a Parcel, which goes through the
     * protected constructor, and to allocate typed arrays.
     */
    public static final Parcelable.Creator<ReceiveMoneyTypeBean> CREATOR = new Parcelable.Creator<ReceiveMoneyTypeBean>() {
        @Override
        public ReceiveMoneyTypeBean createFromParcel(Parcel source) {
            return new ReceiveMoneyTypeBean(source);
        }

        @Override
        public ReceiveMoneyTypeBean[] newArray(int size) {
            return new ReceiveMoneyTypeBean[size];
        }
    };
}
