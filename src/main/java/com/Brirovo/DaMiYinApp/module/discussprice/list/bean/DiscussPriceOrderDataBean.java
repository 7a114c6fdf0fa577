/*
 * Models one inquiry order as delivered by the server and carried between screens. Most fields are
 * kept as raw strings. The boolean helpers parse them at read time, through exact string matches
 * or ConvertUtil calls, to decide which buttons and sections to show. The object is also
 * Parcelable: writeToParcel and the Parcel constructor walk the same field sequence.
 * DiscussPriceOrderServerResult and DiscussPriceSubmitServerResult rebuild lists of these through
 * CREATOR.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOldParamDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class DiscussPriceOrderDataBean extends BaseBean {
    /** 询价ID */
    private String xqid;
    /** 询价单编号 */
    private String xqnum;
    /** 用户Id */
    private String userid;
    /** 允许报价的时间 */
    private String hour;
    /** 状态（3：未确定  1：取消  2：已确定 ） */
    private String status;
    /** 印刷分类 */
    private String category;
    /** 印刷大小 */
    private String appointsize;
    /** 期望完成日期 */
    private String expectday;
    /** 进一步要求 */
    private String elseneed;
    /** 订单编号 */
    private String ordernum;
    /** 纸张报价 */
    private String paperprice;
    /** 印刷报价 */
    private String printprice;
    /** 服务报价 */
    private String serviceprice;
    /** 订单金额 */
    private String orderprice;
    /** 印刷数量 */
    private int goodscount;
    /** 供应商咨询状态 */
    private String format_status;
    /** 供应商报价金额 */
    private String supplierconfirmprice;
    /** 活动价 */
    private String activity_price_total;
    /** 商品列表 */
    private List<GoodsDataBean> goodslist;
    /** (是否可以报价，大于0：可以；2：再次报价) */
    @SerializedName("isshow")
    private String isShowPriceButton;
    /** 咨询类型（1：报价咨询；2：询价咨询）*/
    private String demandtype;
    /** yjid 供应商咨询内容ID */
    private String yjid;
    /** 订单ID */
    private String orderid;
    /** 收货地址人的姓名 */
    private String realname;
    /** 订单支付状态 （1:未支付  2：支付成功） */
    private String paystatus;
    /** 供应商回复内容 */
    private List<DiscussPriceRecordBean> yjlog;
    /** 报价 */
    private String price;
    /** 备注 */
    private String remark;
    /** 供应商报价金额 */
    private String userprice;
    /** 创建时间 */
    private String createtime;
    /** 截止时间 */
    private String endtime;
    /** 文案 */
    private String wenan;
    /** 供应商名称 */
    private String suppliername;
    /** 供应商最大接单次数 */
    private String maxcount;
    /** 供应商响应次数 */
    private String yjcount;
    /** 原价 */
    private String originalprice;
    /** 询价大表中保留的旧参数 */
    @SerializedName("oldparam")
    private List<DiscussPriceOldParamDataBean> oldParam;
    /** 是否读过：1 是读过  2   没读过 */
    @SerializedName("isread")
    private String isRead;
    /** 产品参数 */
    private List<DiscussPriceProductParameters> param;
    /** 商品id */
    private String goodsid;
    /** 商品名称 */
    private String goodsname;
    /** 商品是否为自定义 1：自定义 2：非自定义 */
    private String goodsauto;
    /** 自定义商品拼接 */
    private String autotype;


    /** 询价单商品分类ID */
    private String opcat_id;
    /** 是否开启模板 1：是 */
    private int is_cat_demand;


    // 获取大表中保留的旧参数
    public List<DiscussPriceOldParamDataBean> getOldParam() {
        // There is no null check here: the caller gets whatever list was deserialized or
        // unparcelled.
        return oldParam;
    }

    /** 供应商最大报价次数 */
    public String getMaxcount() {
        // A null or empty maxcount reads as "5". The same 5 is the second argument passed to
        // ConvertUtil for maxcount in isLastDiscussPrice and isShowDiscussPriceButton.
        return TextUtils.isEmpty(maxcount) ? "5" : maxcount;
    }

    /** 是否开启模板:  1是 */
    public int getIs_cat_demand() {
        return is_cat_demand;
    }

    public void setIs_cat_demand(int is_cat_demand) {
        this.is_cat_demand = is_cat_demand;
    }

    /** 是否为定制化的询价单 */
    public boolean isCustomizedOnDemand() {
        // Only the exact value 1 counts. An int field never set stays 0, so it reads as not
        // customized.
        return is_cat_demand == 1;
    }

    public void setOpcat_id(String opcat_id) {
        this.opcat_id = opcat_id;
    }

    public String getOpcat_id() {
        return opcat_id;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setGoodsauto(String goodsauto) {
        this.goodsauto = goodsauto;
    }

    public void setAutotype(String autotype) {
        this.autotype = autotype;
    }

    /** 获取订单是否已读 */
    public boolean isRead() {
        // A null or empty isread counts as read, as does "1". Example: "2" gives false, "" gives
        // true.
        return "1".equals(isRead) || TextUtils.isEmpty(isRead);
    }

    /**
     * Marks the order read locally. isRead is also written to the parcel, so the mark travels with
     * the object to another screen.
     */
    public void setIsRead() {
        isRead = "1";
    }
    /** 判断是否是第最后一次询价 */
    public boolean isLastDiscussPrice() {
        // Compares the response count with one less than the maximum, passing 1 and 5 as the
        // second ConvertUtil arguments. Example: yjcount "4" and maxcount "5" give 4 == 4, so
        // true; yjcount "3" gives false.
        return ConvertUtil.convertToInt(yjcount, 1) == ConvertUtil.convertToInt(maxcount, 5) - 1;
    }
    public boolean isShowDiscussPriceButton(){
        // True while responses are below the maximum. Example: yjcount "4" with maxcount "5" is
        // true; yjcount "5" is false.
        return ConvertUtil.convertToInt(yjcount, 1) < ConvertUtil.convertToInt(maxcount, 5);
    }
    /** 是否是议价的订单 */
    public boolean isDiscussOrder() {
        // Only demandtype "2" counts; "1", null or any other value gives false.
        return "2".equals(demandtype);
    }
    /** 是否显示取消议价 */
    public boolean isCancelTheBargaining() {
        // status is parsed as a number with 0.0 as the second argument. Example: "1" gives true,
        // while "2" and "3" give false.
        return ConvertUtil.convertToDouble(status, 0.0) < 2;
    }
    /** 是否显示议价记录 */
    public boolean isNegotiationRecord() {
        // True when ArrayUtil.isEmpty reports that yjlog holds records.
        return !ArrayUtil.isEmpty(yjlog);
    }

    public String getOrdersn() {
        // ordersn is declared further down but is part of the parcel layout like the other fields.
        return ordersn;
    }
    /** 是否显示商品订单号  */
    public boolean isShowDetails() {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the order number.
        return !TextUtils.isEmpty(ordersn);
    }
    /** 获取订单是否支付  已支付才显示详情跳转*/
    public boolean isShowDetailsButton() {
        // Only paystatus "2" returns true; "1" or null returns false.
        return "2".equals(paystatus);
    }
    /** 是否显示重新议价*/
    public boolean isShowReBargainingButton() {
        // Matches the strings "4" and "5" exactly, unlike isCancelTheBargaining, which compares
        // status numerically.
        return "4".equals(status) || "5".equals(status);
    }
    /** 商品订单号 */
    private String ordersn;

    /** 获取商品id */
    public String getGoodsid() {
        return goodsid;
    }
    /** 获取商品的名称 */
    public String getGoodsname() {
        return goodsname;
    }
    /** 商品是否为自定义 1：自定义 2：非自定义 */
    public String getGoodsauto() {
        return goodsauto;
    }
    /** 自定义商品拼接 */
    public String getAutotype() {
        return autotype;
    }

    public List<DiscussPriceProductParameters> getParam() {
        return param;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getYjid() {
        return yjid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getRealname() {
        return realname;
    }

    public String getXqid() {
        return xqid;
    }

    public String getXqnum() {
        return xqnum;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserprice() {
        return userprice;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public String getHour() {
        return hour;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getSuppliername() {
        return suppliername;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getWenan() {
        return wenan;
    }

    public String getUserid() {
        return userid;
    }

    public String getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }

    public String getAppointsize() {
        return appointsize;
    }

    public String getExpectday() {
        return expectday;
    }

    public String getElseneed() {
        return elseneed;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getPaperprice() {
        return paperprice;
    }

    public String getPrintprice() {
        return printprice;
    }

    public String getServiceprice() {
        return serviceprice;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public String getFormat_status() {
        return format_status;
    }

    public String getSupplierconfirmprice() {
        return supplierconfirmprice;
    }

    public String getActivity_price_total() {
        return activity_price_total;
    }

    public List<GoodsDataBean> getGoodslist() {
        return goodslist;
    }

    public List<DiscussPriceRecordBean> getYjlog() {
        return yjlog;
    }

    /** 是否允许报价 */
    public boolean isShowPriceButton() {
        // The "isshow" value is parsed to an int, and any value above 0 enables the button. "2"
        // therefore passes here as well as in isDiscussPriceAgain.
        return ConvertUtil.convertToInt(isShowPriceButton, 0) > 0;
    }
    /** 是否允许再次报价 */
    public boolean isShowSupplierButton() {
        // Needs both a positive isshow and a numeric status below 2. Example: isshow "1" with
        // status "1" gives true; the same isshow with status "2" gives false.
        return  ConvertUtil.convertToInt(isShowPriceButton, 0) > 0 && (ConvertUtil.convertToDouble(status, 0.0) < 2);
    }
    /** 是否再次报价  true 是 false 不是*/
    public boolean isDiscussPriceAgain(){
        // Exact string match on "2". Other positive values still allow quoting through
        // isShowPriceButton but return false here.
        return "2".equals(isShowPriceButton);
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // Only "goodslist" is handed to the base list handling, together with an empty
        // GoodsDataBean.
        handleJsonArrayData(jsonObject, "goodslist", new GoodsDataBean());
    }

    /**
     * No-argument constructor. The result classes create empty instances with it to pass to
     * handleJsonArrayData.
     */
    public DiscussPriceOrderDataBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout, and the Parcel constructor must read in
        // exactly the same order. ordersn sits between yjid and orderid, not where it is declared,
        // and a new field has to be added at the same position in both methods.
        dest.writeString(this.xqid);
        dest.writeString(this.xqnum);
        dest.writeString(this.userid);
        dest.writeString(this.hour);
        dest.writeString(this.status);
        dest.writeString(this.category);
        dest.writeString(this.appointsize);
        dest.writeString(this.expectday);
        dest.writeString(this.elseneed);
        dest.writeString(this.ordernum);
        dest.writeString(this.paperprice);
        dest.writeString(this.printprice);
        dest.writeString(this.serviceprice);
        dest.writeString(this.orderprice);
        // goodscount and is_cat_demand go in as ints. Reading either one back with readString
        // would shift every field after it.
        dest.writeInt(this.goodscount);
        dest.writeString(this.format_status);
        dest.writeString(this.supplierconfirmprice);
        dest.writeString(this.activity_price_total);
        // Parcel's writeTypedList records a null list as a marker that createTypedArrayList turns
        // back into null, so null lists survive the round trip.
        dest.writeTypedList(this.goodslist);
        dest.writeString(this.isShowPriceButton);
        dest.writeString(this.demandtype);
        dest.writeString(this.yjid);
        dest.writeString(this.ordersn);
        dest.writeString(this.orderid);
        dest.writeString(this.realname);
        dest.writeString(this.paystatus);
        dest.writeTypedList(this.yjlog);
        dest.writeString(this.price);
        dest.writeString(this.remark);
        dest.writeString(this.userprice);
        dest.writeString(this.createtime);
        dest.writeString(this.endtime);
        dest.writeString(this.wenan);
        dest.writeString(this.suppliername);
        dest.writeString(this.maxcount);
        dest.writeString(this.yjcount);
        dest.writeString(this.originalprice);
        dest.writeTypedList(this.oldParam);
        dest.writeString(this.isRead);
        dest.writeTypedList(this.param);
        dest.writeString(this.goodsid);
        dest.writeString(this.goodsname);
        dest.writeString(this.goodsauto);
        dest.writeString(this.autotype);
        dest.writeString(this.opcat_id);
        dest.writeInt(this.is_cat_demand);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, including ordersn after yjid and
     * the two ints.
     */
    protected DiscussPriceOrderDataBean(Parcel in) {
        this.xqid = in.readString();
        this.xqnum = in.readString();
        this.userid = in.readString();
        this.hour = in.readString();
        this.status = in.readString();
        this.category = in.readString();
        this.appointsize = in.readString();
        this.expectday = in.readString();
        this.elseneed = in.readString();
        this.ordernum = in.readString();
        this.paperprice = in.readString();
        this.printprice = in.readString();
        this.serviceprice = in.readString();
        this.orderprice = in.readString();
        this.goodscount = in.readInt();
        this.format_status = in.readString();
        this.supplierconfirmprice = in.readString();
        this.activity_price_total = in.readString();
        // Each typed list is rebuilt with its element class's CREATOR, so those element classes
        // must stay Parcelable.
        this.goodslist = in.createTypedArrayList(GoodsDataBean.CREATOR);
        this.isShowPriceButton = in.readString();
        this.demandtype = in.readString();
        this.yjid = in.readString();
        this.ordersn = in.readString();
        this.orderid = in.readString();
        this.realname = in.readString();
        this.paystatus = in.readString();
        this.yjlog = in.createTypedArrayList(DiscussPriceRecordBean.CREATOR);
        this.price = in.readString();
        this.remark = in.readString();
        this.userprice = in.readString();
        this.createtime = in.readString();
        this.endtime = in.readString();
        this.wenan = in.readString();
        this.suppliername = in.readString();
        this.maxcount = in.readString();
        this.yjcount = in.readString();
        this.originalprice = in.readString();
        this.oldParam = in.createTypedArrayList(DiscussPriceOldParamDataBean.CREATOR);
        this.isRead = in.readString();
        this.param = in.createTypedArrayList(DiscussPriceProductParameters.CREATOR);
        this.goodsid = in.readString();
        this.goodsname = in.readString();
        this.goodsauto = in.readString();
        this.autotype = in.readString();
        this.opcat_id = in.readString();
        this.is_cat_demand = in.readInt();
    }

    /**
     * Required by Parcelable to rebuild instances. Both server result classes in this package use
     * it to recreate their order lists.
     */
    public static final Parcelable.Creator<DiscussPriceOrderDataBean> CREATOR = new Parcelable.Creator<DiscussPriceOrderDataBean>() {
        @Override
        public DiscussPriceOrderDataBean createFromParcel(Parcel source) {
            return new DiscussPriceOrderDataBean(source);
        }

        @Override
        public DiscussPriceOrderDataBean[] newArray(int size) {
            return new DiscussPriceOrderDataBean[size];
        }
    };
}
