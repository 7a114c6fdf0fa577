/*
 * Describes one bargaining record: the user's and supplier's prices, notes and expected days,
 * agent values, timestamps, status codes, and the used and allowed bargaining counts. Besides its
 * getters and setters, it derives display decisions from these strings: whether this is the last
 * round, whether the bargaining, action and re-bargain buttons apply, and whether the user's
 * expected day is missing. Status codes are compared as exact strings, so null never matches.
 * writeToParcel and the Parcel constructor share a fixed order for the 24 fields.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.pro.DateTimeUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class DiscussPriceRecordBean extends BaseBean {


    private String suppliercont;
    private String supplierid;
    private String suppliername;
    private String supplierprice;
    private String usercont;
    private String userprice;
    private String xqid;
    private String yjid;
    private String formatyjstatus;
    private String yjstatus;
    private String userexpectday;
    private String supplierexpectday;

    private String createtime;
    private String endtime;
    private String quotationtime;

    //实际讨价还价次数
    private String yjcount;
    //限制最大讨价还价次数
    private String maxcount;
    private String status;
    //子订单ID
    private String sqid;
    //代理价格
    @SerializedName("agentprice")
    private String agentPrice;
    //代理备注
    @SerializedName("agentcont")
    private String agentRemarks;
    /**
     * The annotation sits above the comment but still applies to agentExpectDay, mapping it from
     * the JSON key agentexpectday.
     */
    @SerializedName("agentexpectday")
    //代理预期日期
    private String agentExpectDay;

    //是否为纸张
    @SerializedName("iszhizhang")
    private String isPager;

    //状态名字
    @SerializedName("yjstatusname")
    private String statusName;

    /**
     * True only for the exact string "1"; null, empty or any other value gives false.
     */
    public boolean isPager() {
        return "1".equals(isPager);
    }

    public String getStatusName() {
        return statusName;
    }

    public String getAgentPrice() {
        return agentPrice;
    }

    public String getSqid() {
        return sqid;
    }

    public String getAgentRemarks() {
        return agentRemarks;
    }

    /**
     * Returns the value passed through DateTimeUtil.formatPhpData rather than the raw field.
     * writeToParcel stores the raw value, so a parceled copy is formatted again when read.
     */
    public String getAgentExpectDay() {
        return DateTimeUtil.formatPhpData(agentExpectDay);
    }

    public String getStatus() {
        return status;
    }

    public String getMaxcount() {
        return maxcount;
    }

    /**
     * Because maxcount has a setter, callers can change the limit that isLastDiscussPrice and
     * isHideDiscussPriceButton compare against.
     */
    public void setMaxcount(String maxcount) {
        this.maxcount = maxcount;
    }

    public String getYjcount() {
        return yjcount;
    }

    /**
     * 是否是最后一次讨价还价
     */
    public boolean isLastDiscussPrice() {
        // Both counts go through ConvertUtil.convertToInt, with 1 given for yjcount and 5 for
        // maxcount as the second argument. The result is true only when the count is one below the
        // maximum. For example, yjcount "4" with maxcount "5" gives 4 == 5 - 1, which is true,
        // while yjcount "3" or "5" gives false.
        return ConvertUtil.convertToInt(yjcount, 1) == ConvertUtil.convertToInt(maxcount, 5) - 1;
    }

    /**
     * 是否需要隐藏讨价还价按钮
     * 如果yjcount大于等于maxcount不隐藏
     */
    public boolean isHideDiscussPriceButton() {
        // True only when yjstatus is "1" and the count is below the maximum. For example, yjcount
        // "2", maxcount "5" and yjstatus "1" give true, while yjcount "5" gives false whatever the
        // status.
        return ConvertUtil.convertToInt(yjcount, 1) < ConvertUtil.convertToInt(maxcount, 5) && "1".equals(yjstatus);
    }

    /**
     * 是否需要展示按钮
     */
    public boolean isShowButton() {
        // Checks yjstatus and is true for "1" or "5". The value "1" is also what
        // isHideDiscussPriceButton requires.
        return "1".equals(yjstatus) || "5".equals(yjstatus);
    }

    /**
     * 是否可以重新讨价还价
     */
    public boolean isShowReBargainingButton() {
        // Checks status, not yjstatus as the methods above do, and is true for "4" or "5".
        return "4".equals(status) || "5".equals(status);
    }

    /**
     * 是否需要预期到货日期
     */
    public boolean isDeliveryDate() {
        // TextUtils.isEmpty treats null and "" alike, so an absent userexpectday also returns
        // true.
        return TextUtils.isEmpty(userexpectday);
    }

    public String getUserexpectday() {
        return userexpectday;
    }

    public String getSupplierexpectday() {
        return supplierexpectday;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getQuotationtime() {
        return quotationtime;
    }

    public String getSuppliercont() {
        return suppliercont;
    }

    public void setSuppliercont(String suppliercont) {
        this.suppliercont = suppliercont;
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }

    public String getSuppliername() {
        return suppliername;
    }

    public void setSuppliername(String suppliername) {
        this.suppliername = suppliername;
    }

    public String getSupplierprice() {
        return supplierprice;
    }

    public void setSupplierprice(String supplierprice) {
        this.supplierprice = supplierprice;
    }

    public String getUsercont() {
        return usercont;
    }

    public void setUsercont(String usercont) {
        this.usercont = usercont;
    }

    public String getUserprice() {
        return userprice;
    }

    public void setUserprice(String userprice) {
        this.userprice = userprice;
    }

    public String getXqid() {
        return xqid;
    }

    public void setXqid(String xqid) {
        this.xqid = xqid;
    }

    public String getYjid() {
        return yjid;
    }

    public void setYjid(String yjid) {
        this.yjid = yjid;
    }

    public String getFormatyjstatus() {
        return formatyjstatus;
    }

    public void setFormatyjstatus(String formatyjstatus) {
        this.formatyjstatus = formatyjstatus;
    }

    public String getYjstatus() {
        return yjstatus;
    }

    public void setYjstatus(String yjstatus) {
        this.yjstatus = yjstatus;
    }


    /**
     * Does nothing for this bean. DiscussPriceRecordServerResult passes an instance of it to
     * handleJsonArrayData.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject json) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DiscussPriceRecordBean() {
    }

    /**
     * The write order differs from the declarations: userexpectday and supplierexpectday come
     * before yjstatus, and statusName comes before isPager. The constructor below reads in exactly
     * this order, and since every field is a String, a mismatch swaps values without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.suppliercont);
        dest.writeString(this.supplierid);
        dest.writeString(this.suppliername);
        dest.writeString(this.supplierprice);
        dest.writeString(this.usercont);
        dest.writeString(this.userprice);
        dest.writeString(this.xqid);
        dest.writeString(this.yjid);
        dest.writeString(this.formatyjstatus);
        dest.writeString(this.userexpectday);
        dest.writeString(this.supplierexpectday);
        dest.writeString(this.yjstatus);
        dest.writeString(this.createtime);
        dest.writeString(this.endtime);
        dest.writeString(this.quotationtime);
        dest.writeString(this.yjcount);
        dest.writeString(this.maxcount);
        dest.writeString(this.status);
        dest.writeString(this.sqid);
        dest.writeString(this.agentPrice);
        dest.writeString(this.agentRemarks);
        dest.writeString(this.agentExpectDay);
        dest.writeString(this.statusName);
        dest.writeString(this.isPager);
    }

    protected DiscussPriceRecordBean(Parcel in) {
        this.suppliercont = in.readString();
        this.supplierid = in.readString();
        this.suppliername = in.readString();
        this.supplierprice = in.readString();
        this.usercont = in.readString();
        this.userprice = in.readString();
        this.xqid = in.readString();
        this.yjid = in.readString();
        this.formatyjstatus = in.readString();
        this.userexpectday = in.readString();
        this.supplierexpectday = in.readString();
        this.yjstatus = in.readString();
        this.createtime = in.readString();
        this.endtime = in.readString();
        this.quotationtime = in.readString();
        this.yjcount = in.readString();
        this.maxcount = in.readString();
        this.status = in.readString();
        this.sqid = in.readString();
        this.agentPrice = in.readString();
        this.agentRemarks = in.readString();
        this.agentExpectDay = in.readString();
        this.statusName = in.readString();
        this.isPager = in.readString();
    }

    /**
     * DiscussPriceRecordServerResult's Parcel constructor uses this to rebuild each record in its
     * list.
     */
    public static final Parcelable.Creator<DiscussPriceRecordBean> CREATOR = new Parcelable.Creator<DiscussPriceRecordBean>() {
        @Override
        public DiscussPriceRecordBean createFromParcel(Parcel source) {
            return new DiscussPriceRecordBean(source);
        }

        @Override
        public DiscussPriceRecordBean[] newArray(int size) {
            return new DiscussPriceRecordBean[size];
        }
    };
}
