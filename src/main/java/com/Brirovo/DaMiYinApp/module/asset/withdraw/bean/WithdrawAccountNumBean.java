/*
 * Withdrawal account record made of eleven string fields, exposed only through getters, with
 * isDefaultBankCard reporting whether an account number is present. It is written to a Parcel and
 * read back in one fixed field order, and its JSON hook is empty.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

public class WithdrawAccountNumBean extends BaseBean {

    private String id;
    private String user_id;
    private String account_name;
    private String account_num;
    private String account_bank;
    private String account_address;
    private String account_mid;
    private String account_mobile;
    private String province;
    private String city;
    private String district;

    /**
     * True for any non-empty account_num and false for null or an empty string; no other field is
     * checked, so a record that has only a name counts as having no card.
     */
    public boolean isDefaultBankCard() {
        return !TextUtils.isEmpty(account_num);
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_num() {
        return account_num;
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public String getAccount_address() {
        return account_address;
    }

    public String getAccount_mid() {
        return account_mid;
    }

    public String getAccount_mobile() {
        return account_mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    public WithdrawAccountNumBean() {
    }


    /**
     * CREATOR lets Android rebuild this bean from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<WithdrawAccountNumBean> CREATOR = new Parcelable.Creator<WithdrawAccountNumBean>() {
        @Override
        public WithdrawAccountNumBean createFromParcel(Parcel source) {
            return new WithdrawAccountNumBean(source);
        }

        @Override
        public WithdrawAccountNumBean[] newArray(int size) {
            return new WithdrawAccountNumBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; a new field
        // has to go at the same position in both, or every later field would read the wrong value.
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.account_name);
        dest.writeString(this.account_num);
        dest.writeString(this.account_bank);
        dest.writeString(this.account_address);
        dest.writeString(this.account_mid);
        dest.writeString(this.account_mobile);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
    }

    protected WithdrawAccountNumBean(Parcel in) {
        // Reads the eleven strings in the order writeToParcel wrote them; fields written as null
        // come back as null.
        this.id = in.readString();
        this.user_id = in.readString();
        this.account_name = in.readString();
        this.account_num = in.readString();
        this.account_bank = in.readString();
        this.account_address = in.readString();
        this.account_mid = in.readString();
        this.account_mobile = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors among them.
        return 0;
    }
}
