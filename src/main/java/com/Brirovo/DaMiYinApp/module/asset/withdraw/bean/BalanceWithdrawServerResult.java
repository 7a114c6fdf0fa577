/*
 * Server result for a list of bank card items. getItemObject supplies a fresh BankCardDataBean and
 * getItemCreator supplies its parcel creator to the generic BaseListServerResult. Parceling adds
 * no fields here: writeToParcel and the Parcel constructor both hand off entirely to the base
 * class, so reading and writing stay in step.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class BalanceWithdrawServerResult extends BaseListServerResult<BankCardDataBean> {

    @Override
    public BankCardDataBean getItemObject() {
        return new BankCardDataBean();
    }

    @Override
    public Parcelable.Creator<BankCardDataBean> getItemCreator() {
        return BankCardDataBean.CREATOR;
    }

    public BalanceWithdrawServerResult() {
    }


    public static final Parcelable.Creator<BalanceWithdrawServerResult> CREATOR = new Parcelable.Creator<BalanceWithdrawServerResult>() {
        @Override
        public BalanceWithdrawServerResult createFromParcel(Parcel source) {
            return new BalanceWithdrawServerResult(source);
        }

        @Override
        public BalanceWithdrawServerResult[] newArray(int size) {
            return new BalanceWithdrawServerResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel through the base class.
     */
    protected BalanceWithdrawServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
