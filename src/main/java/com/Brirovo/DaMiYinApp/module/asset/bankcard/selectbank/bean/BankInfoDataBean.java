/*
 * One bank entry for the bank picker: an id, a name read from the JSON key bank_name, and a sort
 * letter that setSortLetters can fill in. The three strings travel through a Parcel in the fixed
 * order id, name, sortLetters, and CREATOR rebuilds the bean from that order.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class BankInfoDataBean extends BaseBean {

    private String id;
    @SerializedName("bank_name")
    private String name;

    private String sortLetters;  //显示数据拼音的首字母

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BankInfoDataBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor, so adding a field means
     * adding it at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sortLetters);
    }

    protected BankInfoDataBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sortLetters = in.readString();
    }

    /**
     * Also handed out by BankInfoServerResult.getItemCreator.
     */
    public static final Creator<BankInfoDataBean> CREATOR = new Creator<BankInfoDataBean>() {
        @Override
        public BankInfoDataBean createFromParcel(Parcel source) {
            return new BankInfoDataBean(source);
        }

        @Override
        public BankInfoDataBean[] newArray(int size) {
            return new BankInfoDataBean[size];
        }
    };
}
