/*
 * Holds one custom-price quotation record, deserialized by Gson from snake_case JSON keys. Scalar
 * values stay strings, and three nested beans carry the sale-tool settings, the negotiation log
 * and the order info. Flag fields count as true only when they equal "1". Several getters turn raw
 * strings into display text or prices: attribute and demand strings are split on "_" and ":", the
 * customer price falls back to the supplier price, and getSaleToolPrice applies a percentage rule.
 * The bean travels between Android components as a Parcelable, where writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.Brirovo.DaMiYinApp.module.customprice.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomPriceOrderDataBean extends BaseBean {

    /**
     * Every scalar JSON value, including prices and flags, is kept as a String; conversion to
     * numbers or booleans happens only in the getters.
     */
    @SerializedName("sku_id")
    private String skuId;
    @SerializedName("sku_str")
    private String skuStr;
    @SerializedName("weight")
    private String weight;
    @SerializedName("price")
    private String price;
    /**
     * Read through isPlatFavourable, which is true only for the exact string "1".
     */
    @SerializedName("is_plat_favourable")
    private String isPlatFavourable;
    @SerializedName("plant_price")
    private String plantPrice;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("quotation_ordersn")
    private String quotationOrderSn;
    @SerializedName("supplier_id")
    private String supplierId;
    @SerializedName("supplier_name")
    private String supplierName;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("goods_img")
    private String goodsImg;
    @SerializedName("goods_number")
    private String goodsNumber;
    @SerializedName("goods_attr")
    private String goodsAttr;
    @SerializedName("goods_attr_thumb")
    private String goodsAttrThumb;
    @SerializedName("goods_attr_id")
    private String goodsAttrId;
    @SerializedName("goods_param")
    private String goodsParam;
    @SerializedName("supplier_price")
    private String supplierPrice;
    /**
     * May arrive empty, in which case getCustomerPrice substitutes supplier_price.
     */
    @SerializedName("customer_price")
    private String customerPrice;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_number")
    private String customerNumber;
    @SerializedName("profit_percent")
    private String profitPercent;
    @SerializedName("order_profit")
    private String orderProfit;
    @SerializedName("demand")
    private String demand;
    @SerializedName("id")
    private String id;
    @SerializedName("sid")
    private String sid;
    /**
     * Nested sale-tool settings; when this is absent, getSaleToolPrice returns 0.
     */
    @SerializedName("marketingtools")
    private CustomPriceSaleToolDataBean saleToolData;
    @SerializedName("plan_profit")
    private String planProfit;
    /**
     * Switch read by isUseSaleTool, which is likewise true only for "1".
     */
    @SerializedName("is_marketing_tools")
    private String isOpenSaleTool;
    @SerializedName("status")
    private String status;
    @SerializedName("status_text")
    private String statusText;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("q_id")
    private String qId;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("unit_price")
    private String unitPrice;
    @SerializedName("is_express")
    private String isContainPostage;//邮费
    @SerializedName("is_tax")
    private String isContainTax;//发票
    @SerializedName("remark")
    private String remark;
    @SerializedName("qo_id")
    private String qoId;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("title")
    private String shareTitle;
    @SerializedName("content")
    private String shareContent;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("contact_mobile_phone")
    private String contactMobilePhone;//联系电话
    @SerializedName("iszhizhang")
    private String isPager;//是否有纸张
    @SerializedName("zhiprice")
    private String pagerPrice;

    @SerializedName("preview_share_url")
    private String previewShareUrl;
    public String getPreviewShareUrl() {
        return previewShareUrl;
    }


    public String getPagerPrice() {
        return pagerPrice;
    }

    /**
     * Only "1" counts as having paper; null, "0" or any other text gives false.
     */
    public boolean isPager() {
        return "1".equals(isPager);
    }
    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }
    @SerializedName("orderinfo")
    private OrderInfoBean orderInfo;


    public DiscussPriceRecordBean getDiscussPriceData() {
        return discussPriceData;
    }

    @SerializedName("quotationlog")
    private DiscussPriceRecordBean discussPriceData;

    public String getContactName() {
        return contactName;
    }

    public String getContactMobilePhone() {
        return contactMobilePhone;
    }

    public boolean isUseSaleTool() {
        return "1".equals(isOpenSaleTool);
    }

    public String getPlanProfit() {
        return planProfit;
    }

    /**
     * Applies the sale tool as a percentage. Type "1" cuts the price by the value, so 200 with
     * value 10 gives 200 * 90 / 100 = 180. Any other type keeps that percentage of the price, so
     * 200 with value 80 gives 160. A value that cannot be converted becomes 0, which leaves type
     * "1" at the full price and makes every other type 0. Without sale-tool data the result is 0,
     * not the original price.
     */
    public double getSaleToolPrice(double originalPrice) {
        if (saleToolData == null)
            return 0;
        String saleToolType = saleToolData.getSaleToolType();
        double saleToolValue = ConvertUtil.convertToDouble(saleToolData.getSaleToolValue(), 0d);
        double result;
        if ("1".equals(saleToolType)) {//减价
            result = originalPrice * (100 - saleToolValue) / 100d;
        } else {
            result = originalPrice * saleToolValue / 100d;
        }
        return result;
    }

    public CustomPriceSaleToolDataBean getSaleToolData() {
        return saleToolData;
    }

    private boolean isFromListOpen;

    public boolean isFromListOpen() {
        return isFromListOpen;
    }

    public void setIsFromListOpen(boolean fromListOpen) {
        isFromListOpen = fromListOpen;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getId() {
        return id;
    }

    public String getSid() {
        return sid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getProfitPercent() {
        return profitPercent;
    }

    public String getOrderProfit() {
        return orderProfit;
    }

    public String getDemand() {
        return demand;
    }

    public String getIsContainPostage() {
        return isContainPostage;
    }

    public String getIsContainTax() {
        return isContainTax;
    }

    public String getQoId() {
        return qoId;
    }

    /**
     * Falls back to the supplier price when the customer price is null or empty, so setting it to
     * "" also makes this return the supplier price.
     */
    public String getCustomerPrice() {
        if (TextUtils.isEmpty(customerPrice))
            return supplierPrice;
        return customerPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Only "1" counts, so null, "0" or "true" all mean no postage.
     */
    public boolean isContainPostage() {
        return "1".equals(isContainPostage);
    }

    public boolean isContainTax() {
        return "1".equals(isContainTax);
    }

    /**
     * Shows the postage flag as 是 or 否 (yes or no) for display.
     */
    public String isContainPostageString() {
        return isContainPostage() ? "是" : "否";
    }

    public String isContainTaxString() {
        return isContainTax() ? "是" : "否";
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setIsContainPostage(String isContainPostage) {
        this.isContainPostage = isContainPostage;
    }

    public void setIsContainTax(String isContainTax) {
        this.isContainTax = isContainTax;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCustomerPrice(String customerPrice) {
        this.customerPrice = customerPrice;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuStr() {
        return skuStr;
    }

    public String getWeight() {
        return weight;
    }

    public String getPrice() {
        return price;
    }

    public boolean isPlatFavourable() {
        return "1".equals(isPlatFavourable);
    }

    public String getPlantPrice() {
        return plantPrice;
    }

    /**
     * True only when the supplier price parses above 0 and differs from plantPrice; unparsable
     * values count as 0. Supplier "12.5" against plantPrice "10" gives true, while "10" against
     * "10" or an empty supplier price gives false. The two floats are compared exactly.
     */
    public boolean isNeedShowSupplierPrice() {
        float s = ConvertUtil.convertToFloat(supplierPrice, 0f);
        float p = ConvertUtil.convertToFloat(plantPrice, 0f);
        if (s > 0 && s != p)
            return true;
        return false;
    }

    public String getUserId() {
        return userId;
    }

    public String getQuotationOrderSn() {
        return quotationOrderSn;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    /**
     * Replaces each "_" separator with a full-width semicolon and leaves the colons as they are;
     * null or empty input gives "".
     */
    public String getListGoodsAttr() {
        if (TextUtils.isEmpty(goodsAttr))
            return "";
        return goodsAttr.replaceAll("_", "；");
    }

    /**
     * Splits goodsAttr into pairs on "_" and each pair on ":", so "color:red_size:A4" yields
     * ["color：red", "size：A4"] with full-width colons. A segment without ":" is dropped, and
     * "a:b:c" keeps only a and b. Null or empty input gives an empty list, never null.
     */
    public ArrayList<String> getGoodsAttrList() {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(goodsAttr))
            return list;
        String[] temp = goodsAttr.split("_");
        for (String str : temp) {
            String[] keyValue = str.split(":");
            if (keyValue.length > 1)
                list.add(keyValue[0] + "：" + keyValue[1]);
        }
        return list;
    }

    /**
     * Puts each "_"-separated pair on its own line with a full-width colon, so "color:red_size:A4"
     * becomes "color：red" and "size：A4" on two lines; null or empty input gives "".
     */
    public String getGoodsAttrFormat() {
        if (TextUtils.isEmpty(goodsAttr))
            return "";
        return goodsAttr.replaceAll("_", "\n").replaceAll(":", "：");
    }

    /**
     * Formats goodsAttrThumb the same way, but falls back to the formatted goodsAttr when the
     * thumb text is null or empty.
     */
    public String getGoodsAttrThumbFormat() {
        if (TextUtils.isEmpty(goodsAttrThumb))
            return getGoodsAttrFormat();
        return goodsAttrThumb.replaceAll("_", "\n").replaceAll(":", "：");
    }

    public String getGoodsAttrThumb() {
        return goodsAttrThumb;
    }

    public void setGoodsAttrThumb(String goodsAttrThumb) {
        this.goodsAttrThumb = goodsAttrThumb;
    }

    /**
     * Applies the same one-pair-per-line formatting to demand; null or empty input gives "".
     */
    public String getDemandFormat() {
        if (TextUtils.isEmpty(demand))
            return "";
        return demand.replaceAll("_", "\n").replaceAll(":", "：");
    }

    public String getGoodsAttrId() {
        return goodsAttrId;
    }

    public String getGoodsParam() {
        return goodsParam;
    }

    public String getSupplierPrice() {
        return supplierPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getqId() {
        return qId;
    }

    /**
     * No-argument constructor, used by CustomPriceOrderDataSeverResult.getItemObject.
     */
    public CustomPriceOrderDataBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order, which the Parcel constructor reads back one for one.
     * Adding or moving a field needs the same change in both places, or later fields are read into
     * the wrong members.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skuId);
        dest.writeString(this.skuStr);
        dest.writeString(this.weight);
        dest.writeString(this.price);
        dest.writeString(this.isPlatFavourable);
        dest.writeString(this.plantPrice);
        dest.writeString(this.userId);
        dest.writeString(this.quotationOrderSn);
        dest.writeString(this.supplierId);
        dest.writeString(this.supplierName);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsImg);
        dest.writeString(this.goodsNumber);
        dest.writeString(this.goodsAttr);
        dest.writeString(this.goodsAttrThumb);
        dest.writeString(this.goodsAttrId);
        dest.writeString(this.goodsParam);
        dest.writeString(this.supplierPrice);
        dest.writeString(this.customerPrice);
        dest.writeString(this.customerName);
        dest.writeString(this.customerNumber);
        dest.writeString(this.profitPercent);
        dest.writeString(this.orderProfit);
        dest.writeString(this.demand);
        dest.writeString(this.id);
        dest.writeString(this.sid);
        dest.writeParcelable(this.saleToolData, flags);
        dest.writeString(this.planProfit);
        dest.writeString(this.isOpenSaleTool);
        dest.writeString(this.status);
        dest.writeString(this.statusText);
        dest.writeString(this.createTime);
        dest.writeString(this.qId);
        dest.writeString(this.orderId);
        dest.writeString(this.unitPrice);
        dest.writeString(this.isContainPostage);
        dest.writeString(this.isContainTax);
        dest.writeString(this.remark);
        dest.writeString(this.qoId);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.contactName);
        dest.writeString(this.contactMobilePhone);
        // The boolean is written as a single byte, 1 or 0, between the contact phone and isPager.
        dest.writeByte(this.isFromListOpen ? (byte) 1 : (byte) 0);
        dest.writeString(this.isPager);
        dest.writeString(this.pagerPrice);
        dest.writeString(this.previewShareUrl);
        dest.writeParcelable(this.discussPriceData, flags);
        dest.writeParcelable(this.orderInfo, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and each nested bean is read
     * with its own class loader.
     */
    protected CustomPriceOrderDataBean(Parcel in) {
        this.skuId = in.readString();
        this.skuStr = in.readString();
        this.weight = in.readString();
        this.price = in.readString();
        this.isPlatFavourable = in.readString();
        this.plantPrice = in.readString();
        this.userId = in.readString();
        this.quotationOrderSn = in.readString();
        this.supplierId = in.readString();
        this.supplierName = in.readString();
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        this.goodsImg = in.readString();
        this.goodsNumber = in.readString();
        this.goodsAttr = in.readString();
        this.goodsAttrThumb = in.readString();
        this.goodsAttrId = in.readString();
        this.goodsParam = in.readString();
        this.supplierPrice = in.readString();
        this.customerPrice = in.readString();
        this.customerName = in.readString();
        this.customerNumber = in.readString();
        this.profitPercent = in.readString();
        this.orderProfit = in.readString();
        this.demand = in.readString();
        this.id = in.readString();
        this.sid = in.readString();
        this.saleToolData = in.readParcelable(CustomPriceSaleToolDataBean.class.getClassLoader());
        this.planProfit = in.readString();
        this.isOpenSaleTool = in.readString();
        this.status = in.readString();
        this.statusText = in.readString();
        this.createTime = in.readString();
        this.qId = in.readString();
        this.orderId = in.readString();
        this.unitPrice = in.readString();
        this.isContainPostage = in.readString();
        this.isContainTax = in.readString();
        this.remark = in.readString();
        this.qoId = in.readString();
        this.shareUrl = in.readString();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.contactName = in.readString();
        this.contactMobilePhone = in.readString();
        // Any non-zero byte restores true.
        this.isFromListOpen = in.readByte() != 0;
        this.isPager = in.readString();
        this.pagerPrice = in.readString();
        this.previewShareUrl = in.readString();
        this.discussPriceData = in.readParcelable(DiscussPriceRecordBean.class.getClassLoader());
        this.orderInfo = in.readParcelable(OrderInfoBean.class.getClassLoader());
    }

    /**
     * Rebuilds beans from a parcel; CustomPriceOrderDataSeverResult.getItemCreator also returns
     * it.
     */
    public static final Creator<CustomPriceOrderDataBean> CREATOR = new Creator<CustomPriceOrderDataBean>() {
        @Override
        public CustomPriceOrderDataBean createFromParcel(Parcel source) {
            return new CustomPriceOrderDataBean(source);
        }

        @Override
        public CustomPriceOrderDataBean[] newArray(int size) {
            return new CustomPriceOrderDataBean[size];
        }
    };
}
