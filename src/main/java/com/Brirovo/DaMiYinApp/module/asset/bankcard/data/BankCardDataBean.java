/*
 * Holds one user bank card as received from the server and passed between screens. Gson fills the
 * fields by their serialized names, and Parcelable support lets the whole card travel in an
 * Intent. Most server values are code strings, and the boolean helpers turn them into states by
 * comparing them with fixed literals such as "1", "2" or "3". A null or unrecognised code
 * therefore makes every such check false. A few getters swap null for "" or add display text. The
 * parcel writer and the parcel constructor must list the same fields in the same order, because
 * Parcel reads are positional.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.pro.StringUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Description : 用户银行卡详情数据Bean类
 */
public class BankCardDataBean extends BaseBean {

    /**
     * Rebuilds cards from a Parcel through the protected constructor. Android finds this field by
     * name when unparcelling, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<BankCardDataBean> CREATOR = new Parcelable.Creator<BankCardDataBean>() {
        @Override
        public BankCardDataBean createFromParcel(Parcel source) {
            return new BankCardDataBean(source);
        }

        @Override
        public BankCardDataBean[] newArray(int size) {
            return new BankCardDataBean[size];
        }
    };
    @SerializedName("bid")
    private String id;                      //银行卡id
    @SerializedName("accountnum")
    private String cardNumber;              //银行卡号
    /**
     * Masked card number as sent by the server. The detail screen displays this value, while
     * getLastCardNumber works from the raw cardNumber.
     */
    @SerializedName("accountnumscret")
    private String cardNumberFormat;        //虚拟格式化银行卡号
    @SerializedName("accountbank")
    private String bankName;                //银行名称
    @SerializedName("accountname")
    private String accountName;             //开户人
    @SerializedName("account_bank")
    private String accountBank;             //开户银行
    /**
     * Authorisation code. isUnAuthoritation checks "1", isAuthoritation checks "2" and
     * isCardFailure checks "3". Any other value, including null, matches none of them.
     */
    @SerializedName("usepaystatus")
    private String status;                  //认证状态
    @SerializedName("icon")
    private String icon;                    //图标

    @SerializedName("type")
    private String type;                    //银行卡类型
    /**
     * Account type code: "1" makes isNormalType true and "2" makes isCreditCard true. Any other
     * value is neither.
     */
    @SerializedName("typenum")
    private String accountType;             //账户类型

    private String phoneNumber;             //手机号码
    private String userCardNumber;          //身份证
    private String validdate;               //有效期
    private String cvv2;                    //cvv2安全码
    private String sms;                     //短信

    @SerializedName("province")
    private String provinceId;
    @SerializedName("city")
    private String cityId;
    @SerializedName("province_name")
    private String provinceName;
    @SerializedName("city_name")
    private String cityName;
    private String amount;
    private String smscode;
    /**
     * isRefresh returns true for every value except "1", and that includes null.
     */
    private String smscodestatus;//短信验证码状态

    private String cardmessage;//认证支付卡提示
    /**
     * isCardLimitOk passes this to ConvertUtil.convertToDouble with 0.0 as the second argument.
     * The card counts as having a limit only when the result is strictly above zero.
     */
    private String cardamount;//信用卡额度
    private String formatcardamount;//格式化的信用卡额度

    /**
     * isPrivate() tests for "2" and isPublicAccounts tests for "1". setIsPrivate writes only these
     * two codes, but a server value outside them makes both checks false.
     */
    @SerializedName("isprivate")
    private String isPrivate;  //1 公对公  2 私对公

    @SerializedName("payid")
    private String payId;  //支付链路
    @SerializedName("paycode")
    private String payCode;  //支付编号 weixin alipay 微信 支付宝 或者为空（默认）
    @SerializedName("payname")
    private String payName;  //支付链路名称

    @SerializedName("usermoney")
    private String userMoney;

    /**
     * isContractBankCard accepts only the exact string "1".
     */
    private String iscontract;  //是否签约卡 1是签约卡

    /**
     * A null value or any other code makes both isAddressError and isAddressCorrect false.
     */
    private String rightaddr;  //1 正确，2 错误

    public String getFormatcardamount() {
        return formatcardamount;
    }

    public String getIscontract() {
        return iscontract;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    /**
     * 获取银行卡单挑数据是否为空
     *
     * @return 是否为空
     */
    public boolean isBankCardEmpty() {
        // Emptiness follows what StringUtil.getLastCardNumber returns for cardNumber, not the raw
        // field itself.
        return TextUtils.isEmpty(getLastCardNumber());
    }

    public boolean isContractBankCard() {
        return "1".equals(iscontract);
    }

    public boolean isHideQuickOpening() {
        // True for a contract card or for a public account (code "1"). The detail screen then
        // hides the authorisation badge, button and hint.
        return  isContractBankCard()||isPublicAccounts();
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getRightaddr() {
        return rightaddr;
    }

    public String getCardmessage() {
        return cardmessage;
    }

    public boolean isRefresh() {
        return !"1".equals(smscodestatus);
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getCardAddress() {
        // Joins the two names with one space using string concatenation, so a null part appears as
        // the literal text null.
        return provinceName + " " + cityName;
    }

    public String getCardamount() {
        return cardamount;
    }

    public boolean isCardLimitOk() {
        return ConvertUtil.convertToDouble(cardamount, 0.0)>0.0;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isPrivate() {
        return "2".equals(isPrivate);
    }

    public boolean isPublicAccounts() {
        return "1".equals(isPrivate);
    }

    public String getCardType() {
        return isPrivate;
    }

    public void setIsPrivate(boolean privateAccount) {
        // true stores "2" and false stores "1", which are the codes isPrivate() and
        // isPublicAccounts test.
        isPrivate = privateAccount ? "2" : "1";
    }

    public String getCityId() {
        return cityId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public boolean isAddressEmpty() {
        // A city id that is null, "" or "0" all count as having no address.
        return TextUtils.isEmpty(cityId)|| "0".equals(cityId);
    }

    public boolean isAddressError() {
        return "2".equals(rightaddr);
    }

    public boolean isAddressCorrect() {
        return "1".equals(rightaddr);
    }

    public boolean isAddressDisplay() {
        // True when the address is empty or flagged wrong by the server, meaning the address row
        // needs the user's attention.
        return isAddressEmpty()|| "2".equals(rightaddr);
    }

    public boolean isNormalType() {
        return "1".equals(accountType);
    }

    public boolean isCreditCard() {
        return "2".equals(accountType);
    }

    public boolean isUnKnowBank() {
        return TextUtils.isEmpty(bankName);
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPayName() {
        // Adds a second line naming the wallet for the two known pay codes. For example, code
        // "weixin" with name "A" gives "A\n微信安全支付". Any other code, including null, returns
        // payName unchanged.
        if ("alipay".equals(payCode)) {
            return payName + "\n支付宝安全支付";
        } else if ("weixin".equals(payCode)) {
            return payName + "\n微信安全支付";
        }
        return payName;
    }

    public String getPayId() {
        return payId;
    }

    public BankCardDataBean() {
    }

    public String getType() {
        return type;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // <editor-fold defaultstate="collapsed" desc="GetSet">

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserCardNumber() {
        return userCardNumber;
    }

    public void setUserCardNumber(String userCardNumber) {
        this.userCardNumber = userCardNumber;
    }

    public String getValiddate() {
        return validdate;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
    // </editor-fold>

    public boolean isAuthoritation() {
        return "2".equals(status);
    }

    public boolean isUnAuthoritation() {
        return "1".equals(status);
    }

    public boolean isCardFailure() {
        return "3".equals(status);
    }

    public String getId() {
        // Never returns null: a missing id becomes "", so callers can send it in requests
        // directly.
        return id == null ? "" : id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getFormatCardNumber() {
        return cardNumberFormat;
    }

    /**
     * 格式化银行卡展示样式 后四位
     *
     * @return 格式化后银行卡号
     */
    public String getLastCardNumber() {
        return StringUtil.getLastCardNumber(cardNumber);
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountName() {
        // Same null-to-"" rule as getId, so the value can be set on a TextView directly.
        return accountName == null ? "" : accountName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * BankCardDataBean解析数据方法
     *
     * @param object json数据对象
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject object) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is a contract with the Parcel constructor. A new field must be written
        // and read at the same position in both, or every later field is read into the wrong
        // member.
        dest.writeString(this.id);
        dest.writeString(this.cardNumber);
        dest.writeString(this.cardNumberFormat);
        dest.writeString(this.bankName);
        dest.writeString(this.accountName);
        dest.writeString(this.accountBank);
        dest.writeString(this.status);
        dest.writeString(this.icon);
        dest.writeString(this.type);
        dest.writeString(this.accountType);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.userCardNumber);
        dest.writeString(this.validdate);
        dest.writeString(this.cvv2);
        dest.writeString(this.sms);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.amount);
        dest.writeString(this.smscode);
        dest.writeString(this.smscodestatus);
        dest.writeString(this.cardmessage);
        dest.writeString(this.cardamount);
        dest.writeString(this.formatcardamount);
        dest.writeString(this.isPrivate);
        dest.writeString(this.payId);
        dest.writeString(this.payCode);
        dest.writeString(this.payName);
        dest.writeString(this.userMoney);
        dest.writeString(this.iscontract);
        dest.writeString(this.rightaddr);
    }

    protected BankCardDataBean(Parcel in) {
        // Reads the values back in exactly the order writeToParcel wrote them.
        this.id = in.readString();
        this.cardNumber = in.readString();
        this.cardNumberFormat = in.readString();
        this.bankName = in.readString();
        this.accountName = in.readString();
        this.accountBank = in.readString();
        this.status = in.readString();
        this.icon = in.readString();
        this.type = in.readString();
        this.accountType = in.readString();
        this.phoneNumber = in.readString();
        this.userCardNumber = in.readString();
        this.validdate = in.readString();
        this.cvv2 = in.readString();
        this.sms = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.amount = in.readString();
        this.smscode = in.readString();
        this.smscodestatus = in.readString();
        this.cardmessage = in.readString();
        this.cardamount = in.readString();
        this.formatcardamount = in.readString();
        this.isPrivate = in.readString();
        this.payId = in.readString();
        this.payCode = in.readString();
        this.payName = in.readString();
        this.userMoney = in.readString();
        this.iscontract = in.readString();
        this.rightaddr = in.readString();
    }

}
