/*
 * Describes one account entry from the server: a type code plus three collection strings,
 * restorable from a Parcel. Three predicates decide the kind of account, and each compares the
 * type code against one fixed literal.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class BankCardInformationBean extends BaseBean {

    /**
     * Kind code kept as a string. The predicates compare it with "1", "2" and "3", so null or any
     * other value makes all three false.
     */
    private String type;
    private String collectionaccount;
    private String collectionnum;
    private String collectionblank;

    public String getType() {
        return type;
    }


    public String getCollectionaccount() {
        return collectionaccount;
    }

    public String getCollectionnum() {
        return collectionnum;
    }


    public String getCollectionblank() {
        return collectionblank;
    }

    /**
     * equals is called on the literal, so a null type returns false instead of throwing. At most
     * one of the three predicates can be true at a time.
     */
    public boolean IsItBankCard() {
        return "1".equals(type);
    }

    public boolean IsAlipay() {
        return "2".equals(type);
    }

    public boolean IsPos() {
        return "3".equals(type);
    }

    /**
     * There are no nested keys to normalize, so this does nothing.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.collectionaccount);
        dest.writeString(this.collectionnum);
        dest.writeString(this.collectionblank);
    }

    public BankCardInformationBean() {
    }

    protected BankCardInformationBean(Parcel in) {
        this.type = in.readString();
        this.collectionaccount = in.readString();
        this.collectionnum = in.readString();
        this.collectionblank = in.readString();
    }

    public static final Parcelable.Creator<BankCardInformationBean> CREATOR = new Parcelable.Creator<BankCardInformationBean>() {
        @Override
        public BankCardInformationBean createFromParcel(Parcel source) {
            return new BankCardInformationBean(source);
        }

        @Override
        public BankCardInformationBean[] newArray(int size) {
            return new BankCardInformationBean[size];
        }
    };
}
