/*
 * Wraps the server's answer to a bank card query: a list under "data" and a binding flag.
 * BaseServerResult.parseData first calls adapterJsonArray so that "data" is always an array. The
 * list is then filled from it, even when the server sent a single object.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 服务器返回的银行卡信息
 */
public class BankCardInformationResult extends BaseServerResult {

    /**
     * Bound to the JSON key "data" rather than to the field name. handleJsonArrayData makes that
     * value an array, so it matches the list type.
     */
    @SerializedName("data")
    ArrayList<BankCardInformationBean> mBankCardInformationBeans;
    /**
     * Has no annotation, so it binds to the JSON key with the same name.
     */
    String is_bind_bank;

    public String getIs_bind_bank() {
        return is_bind_bank;
    }

    /**
     * Parses the flag as a number, using 0.0 when it is missing or not numeric, and requires the
     * result to exceed 1. For example, "2" gives true, while "0" or null give false.
     */
    public boolean isBindBank() {
        return ConvertUtil.convertToDouble(is_bind_bank, 0.0) > 1;
    }

    public ArrayList<BankCardInformationBean> getBankCardInformationBean() {
        // An empty list is also reported as null, so callers need only a null check before
        // iterating.
        return mBankCardInformationBeans != null && mBankCardInformationBeans.size() > 0 ? mBankCardInformationBeans : null;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJSONObject) {
        handleJsonArrayData(mJSONObject, "data", new BankCardInformationBean());
    }

    public BankCardInformationResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mBankCardInformationBeans);
        dest.writeString(this.is_bind_bank);
    }

    protected BankCardInformationResult(Parcel in) {
        super(in);
        this.mBankCardInformationBeans = in.createTypedArrayList(BankCardInformationBean.CREATOR);
        this.is_bind_bank = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankCardInformationResult> CREATOR = new Creator<BankCardInformationResult>() {
        @Override
        public BankCardInformationResult createFromParcel(Parcel source) {
            return new BankCardInformationResult(source);
        }

        @Override
        public BankCardInformationResult[] newArray(int size) {
            return new BankCardInformationResult[size];
        }
    };
}
