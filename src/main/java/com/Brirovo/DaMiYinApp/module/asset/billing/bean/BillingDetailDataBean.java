/*
 * Carries one billing-centre order record as plain String fields and moves it between components
 * through Parcelable. Every field, counts and amounts included, is kept as text; the detail screen
 * reads these through the getters and formats them for display. The list result class builds empty
 * instances through the public constructor and restores parcelled ones through CREATOR. Fields are
 * not filled from JSON here, because adapterJsonArray has an empty body, so values come only
 * through the setters or a Parcel.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

/**
 * 计费中心
 */
public class BillingDetailDataBean extends BaseBean {

    /**
     * Every field starts as null and stays null until a setter or the Parcel constructor assigns
     * it.
     */
    private String ordersn;
    private String orderstatus;
    private String shippingstatus;
    private String goodsid;
    private String goodsname;
    private String goodsimg;
    private String goodsthumb;
    private String goodsattr;
    private String goodsnumber;
    /**
     * The detail screen shows this value both as a plain price and through KeywordUtil, so it is
     * displayed exactly as received, with no numeric parsing here.
     */
    private String goodsamount;
    private String financecheckstauts;
    private String financecheck;
    private String paysn;

    /**
     * Needed by BillingDetailListServerResult.getItemObject, which asks for a blank item; all
     * fields are left null.
     */
    public  BillingDetailDataBean(){

    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getShippingstatus() {
        return shippingstatus;
    }

    public void setShippingstatus(String shippingstatus) {
        this.shippingstatus = shippingstatus;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsimg() {
        return goodsimg;
    }

    public void setGoodsimg(String goodsimg) {
        this.goodsimg = goodsimg;
    }

    public String getGoodsthumb() {
        return goodsthumb;
    }

    public void setGoodsthumb(String goodsthumb) {
        this.goodsthumb = goodsthumb;
    }

    public String getGoodsattr() {
        return goodsattr;
    }

    public void setGoodsattr(String goodsattr) {
        this.goodsattr = goodsattr;
    }

    public String getGoodsnumber() {
        return goodsnumber;
    }

    public void setGoodsnumber(String goodsnumber) {
        this.goodsnumber = goodsnumber;
    }

    public String getGoodsamount() {
        return goodsamount;
    }

    public void setGoodsamount(String goodsamount) {
        this.goodsamount = goodsamount;
    }

    public String getFinancecheckstauts() {
        return financecheckstauts;
    }

    public void setFinancecheckstauts(String financecheckstauts) {
        this.financecheckstauts = financecheckstauts;
    }

    public String getFinancecheck() {
        return financecheck;
    }

    public void setFinancecheck(String financecheck) {
        this.financecheck = financecheck;
    }

    public String getPaysn() {
        return paysn;
    }

    public void setPaysn(String paysn) {
        this.paysn = paysn;
    }

    /**
     * Empty body: no field is read from the JSON object, so a bean built through this path keeps
     * all fields null.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen strings in a fixed order that the Parcel constructor below reads back
     * one for one; adding, removing or reordering a field here without the same change there
     * shifts every later value into the wrong field. Null strings are written as null and come
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ordersn);
        dest.writeString(this.orderstatus);
        dest.writeString(this.shippingstatus);
        dest.writeString(this.goodsid);
        dest.writeString(this.goodsname);
        dest.writeString(this.goodsimg);
        dest.writeString(this.goodsthumb);
        dest.writeString(this.goodsattr);
        dest.writeString(this.goodsnumber);
        dest.writeString(this.goodsamount);
        dest.writeString(this.financecheckstauts);
        dest.writeString(this.financecheck);
        dest.writeString(this.paysn);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; the first readString goes to
     * ordersn, the second to orderstatus, and so on down to paysn.
     */
    protected BillingDetailDataBean(Parcel in) {
        this.ordersn = in.readString();
        this.orderstatus = in.readString();
        this.shippingstatus = in.readString();
        this.goodsid = in.readString();
        this.goodsname = in.readString();
        this.goodsimg = in.readString();
        this.goodsthumb = in.readString();
        this.goodsattr = in.readString();
        this.goodsnumber = in.readString();
        this.goodsamount = in.readString();
        this.financecheckstauts = in.readString();
        this.financecheck = in.readString();
        this.paysn = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected Parcel constructor, and
     * newArray returns an array of null slots of the requested size.
     */
    public static final Parcelable.Creator<BillingDetailDataBean> CREATOR = new Parcelable.Creator<BillingDetailDataBean>() {
        @Override
        public BillingDetailDataBean createFromParcel(Parcel source) {
            return new BillingDetailDataBean(source);
        }

        @Override
        public BillingDetailDataBean[] newArray(int size) {
            return new BillingDetailDataBean[size];
        }
    };
}
