/*
 * Holds the account summary for the user's tab: balances, rice and integration figures, supplier
 * store share data, the invite URL, flags about the pay password and the department manager role,
 * and a default bank card. Where JSON keys differ from field names, Gson's @SerializedName maps
 * them. String flags become booleans by comparing them to "1", and the checkout code maps onto
 * several overlapping booleans. The object is Parcelable, so writeToParcel and the Parcel
 * constructor must list the fields in the same order, with the bank card last, or values shift
 * into the wrong fields.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class MyTabInfoDataBean extends BaseBean {
    /**
     * Default bank card; it may be null, and isBankCardEmpty then treats the user as having no
     * card.
     */
    private BankCardDataBean bank_default;
    //余额
    private String useramount;
    private String rechargeamount;
    private String payamount;
    private String giveamount;
    private String frozenamount;
    //大米
    private String ricegold;
    private String sumintegration;
    private String orderintegration;
    private String status;
    //供货商店铺关联商品分享URL
    @SerializedName("supplierstoreurl")
    private String mSupplierStoreUrl;
    @SerializedName("content")
    private String mSupplierStoreShareContent;
    @SerializedName("goodsimg")
    private String mSupplierStoreShareImage;
    private String allfund;
    private String yprofit;
    private String clearingmoney;

    /**
     * Withdrawal state code kept as a string; it is read only through isCheckout, isCashToBankCard
     * and isNoOperational, whose code sets overlap.
     */
    private String checkout;
    //营销中心
    private String allprofit;

    //是否部门经理，1为部门经理
    @SerializedName("isdepartmentmanager")
    private String isDepartmentManager;
    //邀请注册url
    @SerializedName("inviteregister")
    private String inviteRegisterUrl;
    //是否已经设置支付密码
    @SerializedName("issetsurpluspassword")
    private String isSetPayPassword;
    @SerializedName("noreadnews")
    private String newMessageNum;
    //是否开启支付密码
    @SerializedName("issurplusopen")
    private String isPayPasswordOpen;
    @SerializedName("realname")
    private String realName;

    public String getCheckout() {
        return checkout;
    }

    public void setBank_default(BankCardDataBean bank_default) {
        this.bank_default = bank_default;
    }

    public BankCardDataBean getBank_default() {
        return bank_default;
    }

    /**
     * A card counts as present only if it exists and has both a non-empty id and a non-empty last
     * card number; for example, a card with id "7" but an empty number still counts as empty.
     */
    public boolean isBankCardEmpty() {
        if (bank_default == null) {
            return true;
        }
        if (TextUtils.isEmpty(bank_default.getId())) {
            return true;
        }
        if (TextUtils.isEmpty(bank_default.getLastCardNumber())) {
            return true;
        }
        return false;
    }

    /**
     * True for codes "1" and "3"; a null or unknown code gives false.
     */
    public boolean isCheckout() {
        return "1".equals(checkout) || "3".equals(checkout);
    }

    /**
     * True for codes "2" and "4", so it is never true together with isCheckout.
     */
    public boolean isCashToBankCard() {
        return "2".equals(checkout) || "4".equals(checkout);
    }

    /**
     * True for codes "1" and "2": code "1" is both checkout and no-operational, "3" is checkout
     * but not no-operational, and "4" is cash-to-card but not no-operational.
     */
    public boolean isNoOperational() {
        return "1".equals(checkout) || "2".equals(checkout);
    }


    public String getRealName() {
        return realName;
    }

    /**
     * Parses the unread message count string through ConvertUtil, passing 0 as the default value.
     */
    public int getNewMessageNum() {
        return ConvertUtil.convertToInt(newMessageNum, 0);
    }


    public String getUseramount() {
        return useramount;
    }

    public String getRechargeamount() {
        return rechargeamount;
    }

    public String getPayamount() {
        return payamount;
    }

    public String getGiveamount() {
        return giveamount;
    }

    public String getFrozenamount() {
        return frozenamount;
    }

    public String getRicegold() {
        return ricegold;
    }

    public String getSumintegration() {
        return sumintegration;
    }

    public String getOrderintegration() {
        return orderintegration;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplierStoreUrl() {
        return mSupplierStoreUrl;
    }

    public String getSupplierStoreShareContent() {
        return mSupplierStoreShareContent;
    }

    public String getSupplierStoreShareImage() {
        return mSupplierStoreShareImage;
    }

    public String getAllfund() {
        return allfund;
    }

    public String getYprofit() {
        return yprofit;
    }

    public String getClearingmoney() {
        return clearingmoney;
    }

    public String getAllprofit() {
        return allprofit;
    }

    /**
     * The server sends these flags as strings, and only the exact value "1" gives true, so null,
     * "0" or "true" all give false.
     */
    public boolean isSetPayPassword() {
        return "1".equals(isSetPayPassword);
    }

    public boolean isPayPasswordOpen() {
        return "1".equals(isPayPasswordOpen);
    }

    public boolean isDepartmentManager() {
        return "1".equals(isDepartmentManager);
    }

    public String getInviteRegisterUrl() {
        return inviteRegisterUrl;
    }

    /**
     * Rebuilds instances through the Parcel constructor, so what it reads is exactly what
     * writeToParcel wrote.
     */
    public static final Parcelable.Creator<MyTabInfoDataBean> CREATOR = new Parcelable.Creator<MyTabInfoDataBean>() {
        @Override
        public MyTabInfoDataBean createFromParcel(Parcel source) {
            return new MyTabInfoDataBean(source);
        }

        @Override
        public MyTabInfoDataBean[] newArray(int size) {
            return new MyTabInfoDataBean[size];
        }
    };

    public MyTabInfoDataBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format and must match the reads in the Parcel constructor
     * field for field; a new field has to be added to both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.useramount);
        dest.writeString(this.rechargeamount);
        dest.writeString(this.payamount);
        dest.writeString(this.giveamount);
        dest.writeString(this.frozenamount);
        dest.writeString(this.ricegold);
        dest.writeString(this.sumintegration);
        dest.writeString(this.orderintegration);
        dest.writeString(this.status);
        dest.writeString(this.mSupplierStoreUrl);
        dest.writeString(this.mSupplierStoreShareContent);
        dest.writeString(this.mSupplierStoreShareImage);
        dest.writeString(this.allfund);
        dest.writeString(this.yprofit);
        dest.writeString(this.clearingmoney);
        dest.writeString(this.allprofit);
        dest.writeString(this.isDepartmentManager);
        dest.writeString(this.inviteRegisterUrl);
        dest.writeString(this.isSetPayPassword);
        dest.writeString(this.isPayPasswordOpen);
        dest.writeString(this.newMessageNum);
        dest.writeString(this.realName);
        dest.writeString(this.checkout);
        // The nested card is written last with the same flags; writeParcelable accepts null, and a
        // null card comes back as null.
        dest.writeParcelable(this.bank_default, flags);
    }

    protected MyTabInfoDataBean(Parcel in) {
        this.useramount = in.readString();
        this.rechargeamount = in.readString();
        this.payamount = in.readString();
        this.giveamount = in.readString();
        this.frozenamount = in.readString();
        this.ricegold = in.readString();
        this.sumintegration = in.readString();
        this.orderintegration = in.readString();
        this.status = in.readString();
        this.mSupplierStoreUrl = in.readString();
        this.mSupplierStoreShareContent = in.readString();
        this.mSupplierStoreShareImage = in.readString();
        this.allfund = in.readString();
        this.yprofit = in.readString();
        this.clearingmoney = in.readString();
        this.allprofit = in.readString();
        this.isDepartmentManager = in.readString();
        this.inviteRegisterUrl = in.readString();
        this.isSetPayPassword = in.readString();
        this.isPayPasswordOpen = in.readString();
        this.newMessageNum = in.readString();
        this.realName = in.readString();
        this.checkout = in.readString();
        // Uses the card class's own loader so the nested Parcelable class can be resolved while
        // unparceling.
        this.bank_default = in.readParcelable(BankCardDataBean.class.getClassLoader());
    }
}
