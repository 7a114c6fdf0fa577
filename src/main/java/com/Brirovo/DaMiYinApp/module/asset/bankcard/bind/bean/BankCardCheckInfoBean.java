/*
 * Holds one result of checking a card number, with card type, bank code and name, icon, the
 * account identity and a check status, mapped by Gson from the serialized names. canBind turns the
 * status string into a yes or no for binding. The Parcelable methods write and read the same seven
 * strings in one fixed order, and BankCardCheckInfoResult uses CREATOR to rebuild list items. The
 * adapterJsonArray override adds no parsing of its own.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 获取银行卡详细信息
 */
public class BankCardCheckInfoBean extends BaseBean {

    /**
     * There is no setter, so this value comes only from deserialization or a parcel.
     */
    public String getUserCardId() {
        return userCardId;
    }

    //bin码卡校验银行详细信息
    @SerializedName("type")
    private String type;              //卡交易类型
    @SerializedName("typenum")
    private String typenum;           //卡交易类型号
    @SerializedName("bank")
    private String bank;              //银行代码
    @SerializedName("icon")
    private String icon;              //银行图标
    @SerializedName("bankcn")
    private String bankcn;            //银行名称
    @SerializedName("error_type")
    private String error_type;  //检验状态
    @SerializedName("account_identity")
    private String userCardId;   //用户身份证号

    // 检验状态为 0、3、6 时可以绑定
    public boolean canBind() {
        // Constant-first equals keeps a null status from throwing; null gives false. For example,
        // "3" returns true and "1" returns false.
        return "0".equals(error_type) || "3".equals(error_type) || "6".equals(error_type);
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypenum() {
        return typenum;
    }

    public void setTypenum(String typenum) {
        this.typenum = typenum;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBankcn() {
        return bankcn;
    }

    public void setBankcn(String bankcn) {
        this.bankcn = bankcn;
    }

    public String getError_type() {
        return error_type;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }

    public BankCardCheckInfoBean() {
        super();
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading constructor field for field, with userCardId
        // before error_type; swapping either side would put each value in the other field.
        dest.writeString(this.type);
        dest.writeString(this.typenum);
        dest.writeString(this.bank);
        dest.writeString(this.icon);
        dest.writeString(this.bankcn);
        dest.writeString(this.userCardId);
        dest.writeString(this.error_type);
    }

    protected BankCardCheckInfoBean(Parcel in) {
        this.type = in.readString();
        this.typenum = in.readString();
        this.bank = in.readString();
        this.icon = in.readString();
        this.bankcn = in.readString();
        this.userCardId = in.readString();
        this.error_type = in.readString();
    }

    /**
     * Rebuilds beans through the protected Parcel constructor; newArray only makes an empty array
     * of the given size.
     */
    public static final Parcelable.Creator<BankCardCheckInfoBean> CREATOR = new Parcelable.Creator<BankCardCheckInfoBean>() {
        @Override
        public BankCardCheckInfoBean createFromParcel(Parcel source) {
            return new BankCardCheckInfoBean(source);
        }

        @Override
        public BankCardCheckInfoBean[] newArray(int size) {
            return new BankCardCheckInfoBean[size];
        }
    };
}
