/*
 * Holds one order record as the server returns it: list columns, detail fields, nested receiver
 * and payment beans, and lists of goods, suppliers and balance logs, nearly all kept as raw
 * strings. Gson fills the fields from their serialized keys, and adapterJsonArray tells the base
 * class which keys hold arrays and which bean type each element takes. Most getters pass values
 * straight through, while a few turn status codes or amounts into booleans or tidy a string first.
 * The whole object, nested beans and lists included, moves between Android components through a
 * Parcel, so writeToParcel and the Parcel constructor must keep exactly the same field order.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.bean.OrderBalanceLogBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单信息
 */

public class OrderInfoBean extends BaseBean {

    /**
     * orderid	订单ID
     * ordersn	订单编号
     * orderstatus	订单状态 1:确认
     * paystatus	付款状态 2=已收预付款
     * shippingstatus	发货状态1:已发货
     * orderfile	是否上传图纸文件
     * goodsname	商品名称
     * orderprice	订单总额
     * orderCount	订单产品数量
     * orderspec	订单产品规格
     * ordertime	订单提交时间戳
     * ordercertificateuploadtime 上传图纸时间戳
     * ordercertificatestatus 图纸审核状态
     * ordershipmentuploadtime 上传打样时间戳
     * ordershipmentstatus 打样审核状态
     * isUpdate	是否更新
     * activity_price_total	是否是活动订单
     * surplus	是否可以评论
     */
    @SerializedName("orderid")
    private String orderId;
    @SerializedName("userid")
    private String userId;
    @SerializedName("ordersn")
    private String orderSn;
    @SerializedName("orderstatus")
    private String orderStatus;//订单状态(1:确认，2:取消)
    @SerializedName("paystatus")
    private String payStatus;//付款状态 （0：未付款 1：付款中 2：已付款）
    @SerializedName("shippingstatus")
    private String shippingStatus;//发货状态(1:已发货,2:已收到货)
    @SerializedName("orderfile")
    private String orderFile;
    @SerializedName("goodsname")
    private String goodsName;
    @SerializedName("orderprice")
    private String orderPrice;
    @SerializedName("orderCount")
    private String orderCount;
    @SerializedName("orderspec")
    private String orderSpec;
    @SerializedName("ordertime")
    private String orderTime;
    @SerializedName("ordercertificateuploadtime")
    private String orderCertificateUploadTime;
    @SerializedName("ordercertificatestatus")
    private String orderCertificateStatus;
    @SerializedName("ordershipmentuploadtime")
    private String orderShipmentUploadTime;
    @SerializedName("ordershipmentstatus")
    private String orderShipmentStatus;
    private String isUpdate;
    @SerializedName("activity_price_total")
    private String activityPriceTotal;
    private String surplus;

    /**
     * pushcustomer	是否推送客服
     * accountid	财务记录ID
     * ordercertificate	图纸审核图片
     * ordershipment	打样审核图片
     * goodslist	商品清单
     */

    @SerializedName("pushcustomer")
    private String pushCustomer;
    @SerializedName("accountid")
    private String accountId;

    @SerializedName("ordercertificate")
    private List<String> orderCertificate;
    @SerializedName("ordershipment")
    private List<String> orderShipment;
    @SerializedName("goodslist")
    private List<GoodsInfoBean> goodsList;

    @SerializedName("orderstatusnum")
    private String orderStatusNum;

    @SerializedName("totalfee")
    private String totalFee;

    @SerializedName("money")
    private String money;

    @SerializedName("goodsid")
    private String goodsId;
    @SerializedName("goodsattr")
    private String goodsAttr;
    @SerializedName("goodsimg")
    private String goodsImg;
    @SerializedName("goodsthumb")
    private String goodsThumb;

    /**
     * 下载详情返回参数 开始
     */
    @SerializedName("goodsnumber")
    private String goodsNumber;
    @SerializedName("maychangericegold")
    private String mayChangeRiceGold;
    @SerializedName("financecheck")
    private String financeCheck;//提款审核状态 0待审核1已审核 /2已拒绝2
    @SerializedName("isold")//是否是老单子
    private String isOld;//是否是老单子   0不可以提款（图纸审核状态/打样审核状态）  1可以提款
    @SerializedName("examine")
    private String examine;//提款审核按钮  0隐藏  1显示
    @SerializedName("supplier")
    private ArrayList<SupplierInfoBean> supplier;
    /**
     * The JSON key (sendnum) differs from the field name, and callers only see this value already
     * parsed to an int by getVoucherImageLimitNum.
     */
    @SerializedName("sendnum")
    private String voucherImageLimitNum;
    @SerializedName("samplenum")
    private String sampleImageLimitNum;
    /**
     * Read only through idUploadVoucherForce, which reduces it to a boolean.
     */
    @SerializedName("uploadforce")
    private String uploadVoucherForce;
    /**
     * 下载详情返回参数 结束
     */

    @SerializedName("certstatus")   // 发票状态 0/无发票/1/已申请/2/已审核/3/拒绝开发票（申请驳回）4/拒绝开发票
    private String certStatus;
    @SerializedName("ordercertificateremarks")   //图纸审核说明
    private String orderCertificateRemarks;
    @SerializedName("ordershipmentremarks")   //打样审核说明
    private String orderShipmentRemarks;
    @SerializedName("upfile")   //终图上传状态 1:已上传 2：未上传
    private String upfile;

    private ReceiverUserInfoBean revicedInfo;
    /**
     * When this nested bean is present, isPayed takes its answer from here and ignores the
     * top-level payStatus.
     */
    private PayInfoBean payInfo;
    @SerializedName("discount_price")
    private String discountPrice;
    @SerializedName("order_amount")
    private String orderAmount;
    @SerializedName("sendtime")
    private String sendTime;
    private String title;
    private String content;
    private String accredits;

    /**
     * Only the exact string "8" from the is_pickup key gives true; null, an empty string or any
     * other code gives false.
     */
    public boolean isPickup() {
        return "8".equals(isPickup);
    }

    public String getPayTime() {
        return payTime;
    }

    public String getIsotherpayremark() {
        return isotherpayremark;
    }

    /**
     * Declared between getters but still part of the parcel, written and read second to last.
     */
    private String isotherpayremark;
    @SerializedName("is_pickup")
    private String isPickup;
    @SerializedName("supplierexpectday")
    private String supplierExpectDay;
    @SerializedName("plan_discount")
    private String planDiscount;
    @SerializedName("supplier_discount")
    private String supplierDiscount;
    @SerializedName("shippingtime")
    private String shippingtime;
    @SerializedName("paytime")
    private String payTime;
    @SerializedName("payurl")
    private String payUrl;
    private String wenan;

    /**
     * 下载详细提Bean下新增的节点参数说明
     * supplierid	供应商id
     * suppliername	供应商名称
     * username	用户昵称
     * mobilephone	用户手机号
     * ricegold	大米金
     * goods_total_price	商品总额
     * goodsamount	商品总额
     * addtime	下单时间
     * consignee	收货人
     * address	收货地址
     * mobile	收货电话
     * invremark	备注
     * realname	发货人
     * orderbalancelog	下载发票片
     * shippingname	快递公司名称
     */

    @SerializedName("supplierid")
    private String supplierId;
    @SerializedName("suppliername")
    private String supplierName;
    @SerializedName("username")
    private String userName;
    @SerializedName("mobilephone")
    private String mobilephone;
    @SerializedName("ricegold")
    private String riceGold;

    @SerializedName("goods_total_price")
    private String goodsTotalPrice;
    @SerializedName("goodsamount")
    private String goodsAmount;
    @SerializedName("addtime")
    private String addTime;
    @SerializedName("consignee")
    private String consignee;
    @SerializedName("address")
    private String address;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("invremark")
    private String invremark;
    @SerializedName("realname")
    private String realName;
    @SerializedName("orderbalancelog")
    private List<OrderBalanceLogBean> orderBalanceLog;
    @SerializedName("shippingname")
    private String shippingName;

    /**
     * The JSON key rtqpricelog differs from the field name, so a search by key will not find this
     * field by its Java name.
     */
    @SerializedName("rtqpricelog")
    private String offerPriceDetailUrl;//报价记录详情
    @SerializedName("canceltime")
    private String cancelTime;//取消时间

    public String getCancelTime() {
        return cancelTime;
    }

    public String getOfferPriceDetailUrl() {
        return offerPriceDetailUrl;
    }

    /**
     * Parses the sendnum string through ConvertUtil.convertToInt with 5 as the default argument,
     * so callers always get an int and never handle the raw string.
     */
    public int getVoucherImageLimitNum() {
        return ConvertUtil.convertToInt(voucherImageLimitNum, 5);
    }

    /**
     * Same parsing as getVoucherImageLimitNum, applied to the samplenum string with the same
     * default of 5.
     */
    public int getSampleImageLimitNum() {
        return ConvertUtil.convertToInt(sampleImageLimitNum, 5);
    }

    /**
     * True only for the exact string "1"; null, "0" or any other value gives false.
     */
    public boolean idUploadVoucherForce() {
        return "1".equals(uploadVoucherForce);
    }

    public String getOrderCertificateRemarks() {
        return orderCertificateRemarks;
    }

    public String getOrderShipmentRemarks() {
        return orderShipmentRemarks;
    }

    public String getUpfile() {
        return upfile;
    }

    public ReceiverUserInfoBean getRevicedInfo() {
        return revicedInfo;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAccredits() {
        return accredits;
    }

    public String getSupplierExpectDay() {
        return supplierExpectDay;
    }

    public String getPlanDiscount() {
        return planDiscount;
    }

    public String getSupplierDiscount() {
        return supplierDiscount;
    }

    public String getShippingtime() {
        return shippingtime;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getWenan() {
        return wenan;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getRiceGold() {
        return riceGold;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public String getAddtime() {
        // TextUtils.isEmpty is true for both null and "", so this maps null to "" and callers can
        // show the result without a null check; getAddTime below returns the raw field, null
        // included.
        if (TextUtils.isEmpty(addTime)) return "";
        return addTime;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInvremark() {
        return invremark;
    }

    public String getRealName() {
        return realName;
    }

    public List<OrderBalanceLogBean> getOrderBalanceLog() {
        return orderBalanceLog;
    }

    public String getShippingName() {
        return shippingName;
    }

    //显示发货时间
    public boolean isDisplayDeliveryTime() {
        // Only shippingStatus "1" gives true, and isDisplayReceiptTime needs "2", so at most one
        // of the two display flags holds for a given order.
        return "1".equals(shippingStatus);
    }

    //显示确认收货时间
    public boolean isDisplayReceiptTime() {
        // True only for "2"; an order with status "1" shows the delivery time instead, and null
        // shows neither.
        return "2".equals(shippingStatus);
    }

    public boolean isDiscountPrice() {
        // Reads planDiscount, not discountPrice, and needs a strictly positive number: "0" or
        // "0.00" gives false, "3.5" gives true.
        return ConvertUtil.convertToDouble(planDiscount, 0) > 0;
    }

    public boolean isRicegold() {
        // Same strict greater-than-zero test as isDiscountPrice, applied to the riceGold amount.
        return ConvertUtil.convertToDouble(riceGold, 0) > 0;
    }

    public boolean isSupplierDiscount() {
        // Same strict greater-than-zero test, applied to supplierDiscount.
        return ConvertUtil.convertToDouble(supplierDiscount, 0) > 0;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    //订单状态（1：已确认 2：已取消）
    public String getOrderStatus() {
        return orderStatus;
    }

    public String getFinanceCheck() {
        return financeCheck;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getSupplier.
     */
    public void setSupplier(ArrayList<SupplierInfoBean> supplier) {
        this.supplier = supplier;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public boolean isPayed() {
        // The nested payInfo wins whenever it exists: with payInfo status "1" this returns false
        // even if the top-level payStatus is "2"; only without payInfo does payStatus decide.
        if (payInfo != null) {
            return payInfo.isPayed();
        }
        return "2".equals(payStatus);
    }



    public String getShippingStatus() {
        return shippingStatus;
    }

    public String getOrderFile() {
        return orderFile;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getOrderSpec() {
        return orderSpec;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderCertificateUploadTime() {
        return orderCertificateUploadTime;
    }

    public String getOrderCertificateStatus() {
        return orderCertificateStatus;
    }

    public String getOrderShipmentUploadTime() {
        return orderShipmentUploadTime;
    }

    public String getOrderShipmentStatus() {
        return orderShipmentStatus;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getActivityPriceTotal() {
        return activityPriceTotal;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getPushCustomer() {
        return pushCustomer;
    }

    public String getAccountId() {
        return accountId;
    }

    public List<String> getOrderCertificate() {
        return new ArrayList<>();
    }

    public List<String> getOrderShipment() {
        return new ArrayList<>();

    }

    public List<GoodsInfoBean> getGoodsList() {
        return goodsList;
    }

    public String getOrderStatusNum() {
        return orderStatusNum;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getMoney() {
        if (TextUtils.isEmpty(money)) return "";
        // Null or empty gives ""; otherwise every "¥" is removed, so "¥12.00" becomes "12.00". The
        // symbol has no special meaning as a regex, so replaceAll treats it literally.
        return money.replaceAll("¥", "");
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getMayChangeRiceGold() {
        return mayChangeRiceGold;
    }

    public String isFinanceCheck() {
        return financeCheck;
    }

    public String getIsOld() {
        return isOld;
    }

    public String getExamine() {
        return examine;
    }

    public ArrayList<SupplierInfoBean> getSupplier() {
        // Returns the stored list itself, not a copy, so changes made by a caller alter this bean.
        return supplier;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // Registers each of the five list-typed fields by its JSON key with the base class; the
        // string lists pass null as their element template, while object lists pass an empty bean
        // of their element type.
        handleJsonArrayData(jsonObject, "ordercertificate", null);
        handleJsonArrayData(jsonObject, "ordershipment", null);
        handleJsonArrayData(jsonObject, "goodslist", new GoodsInfoBean());
        handleJsonArrayData(jsonObject, "supplier", new SupplierInfoBean());
        handleJsonArrayData(jsonObject, "orderbalancelog", new OrderBalanceLogBean());
    }

    /**
     * The no-argument constructor also produces the empty template that OrderListServerResult
     * passes for its data array.
     */
    public OrderInfoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor below; adding, removing
        // or moving a field in one place without the other shifts every later value into the wrong
        // field.
        dest.writeString(this.orderId);
        dest.writeString(this.userId);
        dest.writeString(this.orderSn);
        dest.writeString(this.orderStatus);
        dest.writeString(this.payStatus);
        dest.writeString(this.shippingStatus);
        dest.writeString(this.orderFile);
        dest.writeString(this.goodsName);
        dest.writeString(this.orderPrice);
        dest.writeString(this.orderCount);
        dest.writeString(this.orderSpec);
        dest.writeString(this.orderTime);
        dest.writeString(this.orderCertificateUploadTime);
        dest.writeString(this.orderCertificateStatus);
        dest.writeString(this.orderShipmentUploadTime);
        dest.writeString(this.orderShipmentStatus);
        dest.writeString(this.isUpdate);
        dest.writeString(this.activityPriceTotal);
        dest.writeString(this.surplus);
        dest.writeString(this.pushCustomer);
        dest.writeString(this.accountId);
        // A null list is written as a marker and comes back as null from createStringArrayList, so
        // a missing list survives the round trip as null rather than empty.
        dest.writeStringList(this.orderCertificate);
        dest.writeStringList(this.orderShipment);
        dest.writeTypedList(this.goodsList);
        dest.writeString(this.orderStatusNum);
        dest.writeString(this.totalFee);
        dest.writeString(this.money);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsAttr);
        dest.writeString(this.goodsImg);
        dest.writeString(this.goodsThumb);
        dest.writeString(this.goodsNumber);
        dest.writeString(this.mayChangeRiceGold);
        dest.writeString(this.financeCheck);
        dest.writeString(this.isOld);
        dest.writeString(this.examine);
        dest.writeTypedList(this.supplier);
        dest.writeString(this.voucherImageLimitNum);
        dest.writeString(this.sampleImageLimitNum);
        dest.writeString(this.uploadVoucherForce);
        dest.writeString(this.certStatus);
        dest.writeString(this.orderCertificateRemarks);
        dest.writeString(this.orderShipmentRemarks);
        dest.writeString(this.upfile);
        // writeParcelable records the nested bean's class along with its data and accepts null, so
        // an order without receiver or payment info still round-trips.
        dest.writeParcelable(this.revicedInfo, flags);
        dest.writeParcelable(this.payInfo, flags);
        dest.writeString(this.discountPrice);
        dest.writeString(this.orderAmount);
        dest.writeString(this.sendTime);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.accredits);
        dest.writeString(this.supplierExpectDay);
        dest.writeString(this.planDiscount);
        dest.writeString(this.supplierDiscount);
        dest.writeString(this.shippingtime);
        dest.writeString(this.payTime);
        dest.writeString(this.payUrl);
        dest.writeString(this.wenan);
        dest.writeString(this.supplierId);
        dest.writeString(this.supplierName);
        dest.writeString(this.userName);
        dest.writeString(this.mobilephone);
        dest.writeString(this.riceGold);
        dest.writeString(this.goodsTotalPrice);
        dest.writeString(this.goodsAmount);
        dest.writeString(this.addTime);
        dest.writeString(this.consignee);
        dest.writeString(this.address);
        dest.writeString(this.mobile);
        dest.writeString(this.invremark);
        dest.writeString(this.realName);
        dest.writeTypedList(this.orderBalanceLog);
        dest.writeString(this.shippingName);
        dest.writeString(this.offerPriceDetailUrl);
        dest.writeString(this.cancelTime);
        dest.writeString(this.isotherpayremark);
        dest.writeString(this.isPickup);
    }

    protected OrderInfoBean(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them; each readString takes the
        // next value, with no keys to match by.
        this.orderId = in.readString();
        this.userId = in.readString();
        this.orderSn = in.readString();
        this.orderStatus = in.readString();
        this.payStatus = in.readString();
        this.shippingStatus = in.readString();
        this.orderFile = in.readString();
        this.goodsName = in.readString();
        this.orderPrice = in.readString();
        this.orderCount = in.readString();
        this.orderSpec = in.readString();
        this.orderTime = in.readString();
        this.orderCertificateUploadTime = in.readString();
        this.orderCertificateStatus = in.readString();
        this.orderShipmentUploadTime = in.readString();
        this.orderShipmentStatus = in.readString();
        this.isUpdate = in.readString();
        this.activityPriceTotal = in.readString();
        this.surplus = in.readString();
        this.pushCustomer = in.readString();
        this.accountId = in.readString();
        this.orderCertificate = in.createStringArrayList();
        this.orderShipment = in.createStringArrayList();
        // Each element type's CREATOR rebuilds the list items, so GoodsInfoBean, SupplierInfoBean
        // and OrderBalanceLogBean must each stay Parcelable.
        this.goodsList = in.createTypedArrayList(GoodsInfoBean.CREATOR);
        this.orderStatusNum = in.readString();
        this.totalFee = in.readString();
        this.money = in.readString();
        this.goodsId = in.readString();
        this.goodsAttr = in.readString();
        this.goodsImg = in.readString();
        this.goodsThumb = in.readString();
        this.goodsNumber = in.readString();
        this.mayChangeRiceGold = in.readString();
        this.financeCheck = in.readString();
        this.isOld = in.readString();
        this.examine = in.readString();
        this.supplier = in.createTypedArrayList(SupplierInfoBean.CREATOR);
        this.voucherImageLimitNum = in.readString();
        this.sampleImageLimitNum = in.readString();
        this.uploadVoucherForce = in.readString();
        this.certStatus = in.readString();
        this.orderCertificateRemarks = in.readString();
        this.orderShipmentRemarks = in.readString();
        this.upfile = in.readString();
        // The class loader lets the Parcel resolve the class name that writeParcelable stored for
        // the nested bean.
        this.revicedInfo = in.readParcelable(ReceiverUserInfoBean.class.getClassLoader());
        this.payInfo = in.readParcelable(PayInfoBean.class.getClassLoader());
        this.discountPrice = in.readString();
        this.orderAmount = in.readString();
        this.sendTime = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.accredits = in.readString();
        this.supplierExpectDay = in.readString();
        this.planDiscount = in.readString();
        this.supplierDiscount = in.readString();
        this.shippingtime = in.readString();
        this.payTime = in.readString();
        this.payUrl = in.readString();
        this.wenan = in.readString();
        this.supplierId = in.readString();
        this.supplierName = in.readString();
        this.userName = in.readString();
        this.mobilephone = in.readString();
        this.riceGold = in.readString();
        this.goodsTotalPrice = in.readString();
        this.goodsAmount = in.readString();
        this.addTime = in.readString();
        this.consignee = in.readString();
        this.address = in.readString();
        this.mobile = in.readString();
        this.invremark = in.readString();
        this.realName = in.readString();
        this.orderBalanceLog = in.createTypedArrayList(OrderBalanceLogBean.CREATOR);
        this.shippingName = in.readString();
        this.offerPriceDetailUrl = in.readString();
        this.cancelTime = in.readString();
        this.isotherpayremark = in.readString();
        this.isPickup = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild orders from a Parcel, including for
     * typed lists of orders in other beans.
     */
    public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };
}
