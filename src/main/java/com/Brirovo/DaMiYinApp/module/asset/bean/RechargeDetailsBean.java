/*
 * Describes one recharge or withdrawal record and turns its raw status codes into yes-or-no
 * answers. Each check compares fixed string codes with the constant on the left, so a null
 * processtype, ispaid or offline_flag simply yields false. The record, including the portrait list
 * and the nested bank card, is written to a Parcel and read back in one fixed order that differs
 * from the field declaration order.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 描述：充值详情模型
 */

public class RechargeDetailsBean extends BaseBean {
    private String id;
    private String userid;
    private String amount;
    private String addtime;
    private String paidtime;
    private String paystatus;
    /**
     * May be null; isRechargeCertificate tests it through ArrayUtil.isEmpty rather than reading it
     * directly.
     */
    private ArrayList<String> portrait;
    private String payment;
    private String type;
    // 充值类型 1 提现 2 充值
    private String processtype;
    private String accountnumber; //订单编号
    private String serialnumber;  //交易流水
    private String adminnote;
    private String ispaid;
    private String offline_flag;
    @SerializedName("uaid")
    private String uaId; //提现的银行卡ID
    /**
     * Nested bank card; isWithdraw needs it to be non-null with a non-empty id.
     */
    private BankCardDataBean bankinfo;

    public BankCardDataBean getBankinfo() {
        return bankinfo;
    }

    /**
     * True only for processtype "1" with a bank card that has an id. For example, processtype "1"
     * with bankinfo null, or with an id of "", gives false.
     */
    public boolean isWithdraw() {
        return "1".equals(processtype) && bankinfo != null && !TextUtils.isEmpty(bankinfo.getId());
    }

    public String getType() {
        return type;
    }

    public String getOffline_flag() {
        return offline_flag;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getUaId() {
        return uaId;
    }

    /**
     * Needs both codes to be "0", so ispaid "0" with processtype "2" gives false.
     */
    public boolean isImmediatePayment() {
        return "0".equals(ispaid)
                && "0".equals(processtype);
    }

    /**
     * Processtype "2" with ispaid "8" or "9" gives true, but ispaid "8" with processtype "1" gives
     * false.
     */
    public boolean idContactCustomerService() {
        return "2".equals(processtype) && ("8".equals(ispaid) || "9".equals(ispaid));
    }

    /**
     * 充值凭证
     * Portrait 不为空
     */
    public boolean isRechargeCertificate() {
        return "2".equals(processtype) && !ArrayUtil.isEmpty(portrait);
    }

    /**
     * 银行卡充值
     * processtype = 2
     * offline_flag = 3
     */
    public boolean isBankCardRecharge() {
        return "2".equals(processtype) && "3".equals(offline_flag);
    }

    /**
     * Returns the same value as getType.
     */
    public String getRechargeType() {
        return type;
    }

    public String getAdminnote() {
        return adminnote;
    }

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPaidtime() {
        return paidtime;
    }

    /**
     * Returns paystatus, not ispaid; getIspaid is the getter that reads ispaid.
     */
    public String getIspaidstatus() {
        return paystatus;
    }

    public ArrayList<String> getPortrait() {
        return portrait;
    }

    public String getPayment() {
        return payment;
    }

    public String getProcesstype() {
        return processtype;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public String getIspaid() {
        return ispaid;
    }

    public RechargeDetailsBean() {
    }

    /**
     * uaId and bankinfo are written between adminnote and ispaid, out of declaration order. The
     * Parcel constructor reads the same sequence, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userid);
        dest.writeString(this.amount);
        dest.writeString(this.addtime);
        dest.writeString(this.paidtime);
        dest.writeString(this.paystatus);
        // A null list is written as a length of -1 and comes back as null from
        // createStringArrayList, so null survives the round trip.
        dest.writeStringList(this.portrait);
        dest.writeString(this.payment);
        dest.writeString(this.type);
        dest.writeString(this.processtype);
        dest.writeString(this.accountnumber);
        dest.writeString(this.serialnumber);
        dest.writeString(this.adminnote);
        dest.writeString(this.uaId);
        // A null bankinfo is written as a null class name and is read back as null.
        dest.writeParcelable(this.bankinfo, flags);
        dest.writeString(this.ispaid);
        dest.writeString(this.offline_flag);
    }

    protected RechargeDetailsBean(Parcel in) {
        this.id = in.readString();
        this.userid = in.readString();
        this.amount = in.readString();
        this.addtime = in.readString();
        this.paidtime = in.readString();
        this.paystatus = in.readString();
        this.portrait = in.createStringArrayList();
        this.payment = in.readString();
        this.type = in.readString();
        this.processtype = in.readString();
        this.accountnumber = in.readString();
        this.serialnumber = in.readString();
        this.adminnote = in.readString();
        this.uaId = in.readString();
        // BankCardDataBean's class loader lets readParcelable find that class when it recreates
        // the nested card.
        this.bankinfo = in.readParcelable(BankCardDataBean.class.getClassLoader());
        this.ispaid = in.readString();
        this.offline_flag = in.readString();
    }

    public static final Creator<RechargeDetailsBean> CREATOR = new Creator<RechargeDetailsBean>() {
        @Override
        public RechargeDetailsBean createFromParcel(Parcel source) {
            return new RechargeDetailsBean(source);
        }

        @Override
        public RechargeDetailsBean[] newArray(int size) {
            return new RechargeDetailsBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
