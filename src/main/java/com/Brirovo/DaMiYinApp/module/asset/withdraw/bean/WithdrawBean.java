/*
 * Withdrawal page data: deposit amount, exchanged gold value, explanation text and link, plus a
 * nested account record and a default bank card. The explanation getter turns escaped line breaks
 * into real ones. The two nested objects travel through a Parcel as parcelables, in the same slots
 * on write and read.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;

import org.json.JSONObject;

public class WithdrawBean extends BaseBean {

    private String depositmoney;
    private String exchangedamigold;
    private WithdrawAccountNumBean account_num;
    private String deposit_explain;
    private String deposit_url;
    private BankCardDataBean bank_default;

    public String getDeposit_explain() {
        // Replaces each backslash followed by the letter n with a real newline, so text sent as a,
        // backslash, n, b shows as the two lines "a" and "b"; null or empty input gives "" rather
        // than null.
        return TextUtils.isEmpty(deposit_explain) ? "" : deposit_explain.replaceAll("\\\\n", "\n");
    }

    public String getDeposit_url() {
        return deposit_url;
    }

    /**
     * Returns the bank_default field, which is named differently from this getter.
     */
    public BankCardDataBean getBankCardDataBean() {
        return bank_default;
    }

    public WithdrawAccountNumBean getAccount_num() {
        return account_num;
    }

    public String getDepositmoney() {
        return depositmoney;
    }

    public String getExchangedamigold() {
        return exchangedamigold;
    }

    public WithdrawBean() {
    }


    public static final Parcelable.Creator<WithdrawBean> CREATOR = new Parcelable.Creator<WithdrawBean>() {
        @Override
        public WithdrawBean createFromParcel(Parcel source) {
            return new WithdrawBean(source);
        }

        @Override
        public WithdrawBean[] newArray(int size) {
            return new WithdrawBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.depositmoney);
        dest.writeString(this.exchangedamigold);
        // Nested beans are written with writeParcelable, which records their class so the reader
        // can find their creators; a null bean is also allowed.
        dest.writeParcelable(this.account_num, flags);
        dest.writeString(this.deposit_explain);
        dest.writeString(this.deposit_url);
        dest.writeParcelable(this.bank_default, flags);
    }

    protected WithdrawBean(Parcel in) {
        this.depositmoney = in.readString();
        this.exchangedamigold = in.readString();
        // Each nested bean is read with its own class loader, in the same slot order as
        // writeToParcel.
        this.account_num = in.readParcelable(WithdrawAccountNumBean.class.getClassLoader());
        this.deposit_explain = in.readString();
        this.deposit_url = in.readString();
        this.bank_default = in.readParcelable(BankCardDataBean.class.getClassLoader());
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
