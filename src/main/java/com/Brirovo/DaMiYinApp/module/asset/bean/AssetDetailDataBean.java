/*
 * Holds the figures for the fund detail screen, all kept as strings exactly as received, with no
 * parsing or arithmetic here. Most fields carry no annotation, so under Gson's default naming they
 * match JSON keys of the same spelling, while three supplier-store fields are renamed through
 * SerializedName. The 19 strings are written to a Parcel and read back in one fixed order.
 * CREATOR, also returned by AssetDetailServerResult.getItemCreator, rebuilds the bean from that
 * order.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 描述：资金详情界面数据模型
 */

public class AssetDetailDataBean extends BaseBean {

    /**
     * Amounts stay String, so a key absent from the JSON leaves its field null, and callers must
     * check for that before formatting or parsing.
     */
    private String useramount;
    private String rechargeamount;
    private String payamount;
    private String giveamount;
    /**
     * frozenamount and frozenmoney are separate fields filled from separate keys; getFrozenamount
     * returns the first and getFronzenmoney the second.
     */
    private String frozenamount;
    private String ricegold;
    private String sumintegration;
    private String orderintegration;
    private String status;
    private String allfund;
    private String yprofit;
    private String clearingmoney;
    private String allprofit;
    private String activityurl;
    /**
     * Has no setter, and like usablemoney below it is assigned within this class only in the
     * Parcel constructor.
     */
    private String frozenmoney;
    private String usablemoney;
    //进入供应商店铺 url、标题(content)、图片(goodsimg)
    @SerializedName("supplierstoreurl")
    private String mSupplierStoreUrl;
    /**
     * Gson fills this from the JSON key content rather than from a key named after the field.
     */
    @SerializedName("content")
    private String mSupplierStoreShareContent;
    /**
     * Filled from the key goodsimg; the getter returns the value as sent, with no check on its
     * form.
     */
    @SerializedName("goodsimg")
    private String mSupplierStoreShareImage;

    public String getUsablemoney() {
        return usablemoney;
    }

    /**
     * Returns frozenmoney, not frozenamount, despite the spelling of the name.
     */
    public String getFronzenmoney() {
        return frozenmoney;
    }

    public String getSupplierStoreShareContent() {
        return mSupplierStoreShareContent;
    }

    public String getSupplierStoreShareImage() {
        return mSupplierStoreShareImage;
    }

    public String getSupplierStoreUrl() {
        return mSupplierStoreUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivityurl() {
        return activityurl;
    }

    public void setActivityurl(String activityurl) {
        this.activityurl = activityurl;
    }

    public String getAllfund() {
        return allfund;
    }

    public void setAllfund(String allfund) {
        this.allfund = allfund;
    }

    public String getYprofit() {
        return yprofit;
    }

    public void setYprofit(String yprofit) {
        this.yprofit = yprofit;
    }

    public String getClearingmoney() {
        return clearingmoney;
    }

    public void setClearingmoney(String clearingmoney) {
        this.clearingmoney = clearingmoney;
    }

    public String getAllprofit() {
        return allprofit;
    }

    public void setAllprofit(String allprofit) {
        this.allprofit = allprofit;
    }

    public String getUseramount() {
        return useramount;
    }

    public void setUseramount(String useramount) {
        this.useramount = useramount;
    }

    public String getRechargeamount() {
        return rechargeamount;
    }

    public void setRechargeamount(String rechargeamount) {
        this.rechargeamount = rechargeamount;
    }

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getGiveamount() {
        return giveamount;
    }

    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }

    public String getFrozenamount() {
        return frozenamount;
    }

    public void setFrozenamount(String frozenamount) {
        this.frozenamount = frozenamount;
    }

    public String getRicegold() {
        return ricegold;
    }

    public void setRicegold(String ricegold) {
        this.ricegold = ricegold;
    }

    public String getSumintegration() {
        return sumintegration;
    }

    public void setSumintegration(String sumintegration) {
        this.sumintegration = sumintegration;
    }

    public String getOrderintegration() {
        return orderintegration;
    }

    public void setOrderintegration(String orderintegration) {
        this.orderintegration = orderintegration;
    }

    /**
     * AssetDetailServerResult.getItemObject uses this no-argument constructor to get an empty
     * bean.
     */
    public AssetDetailDataBean() {
    }

    /**
     * Writes all 19 strings in declaration order, and the Parcel constructor must read them in
     * exactly this order. A Parcel carries no field names, so one shifted position would put every
     * later value into the wrong field.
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
        dest.writeString(this.allfund);
        dest.writeString(this.yprofit);
        dest.writeString(this.clearingmoney);
        dest.writeString(this.allprofit);
        dest.writeString(this.activityurl);
        dest.writeString(this.frozenmoney);
        dest.writeString(this.usablemoney);
        dest.writeString(this.mSupplierStoreUrl);
        dest.writeString(this.mSupplierStoreShareContent);
        dest.writeString(this.mSupplierStoreShareImage);
    }

    /**
     * Mirrors writeToParcel, so adding a field means inserting a write and a read at the same
     * position in both methods.
     */
    protected AssetDetailDataBean(Parcel in) {
        this.useramount = in.readString();
        this.rechargeamount = in.readString();
        this.payamount = in.readString();
        this.giveamount = in.readString();
        this.frozenamount = in.readString();
        this.ricegold = in.readString();
        this.sumintegration = in.readString();
        this.orderintegration = in.readString();
        this.status = in.readString();
        this.allfund = in.readString();
        this.yprofit = in.readString();
        this.clearingmoney = in.readString();
        this.allprofit = in.readString();
        this.activityurl = in.readString();
        this.frozenmoney = in.readString();
        this.usablemoney = in.readString();
        this.mSupplierStoreUrl = in.readString();
        this.mSupplierStoreShareContent = in.readString();
        this.mSupplierStoreShareImage = in.readString();
    }

    public static final Creator<AssetDetailDataBean> CREATOR = new Creator<AssetDetailDataBean>() {
        @Override
        public AssetDetailDataBean createFromParcel(Parcel source) {
            return new AssetDetailDataBean(source);
        }

        @Override
        public AssetDetailDataBean[] newArray(int size) {
            return new AssetDetailDataBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    /**
     * Zero because the bean holds only strings, with no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
