/*
 * Holds a user record of 61 string fields parsed from a login reply and carries it between
 * components through Android Parcel. Most JSON keys are bound with SerializedName, and the rest
 * match the field name itself. A few flags get a second, boolean getter that treats only "1" as
 * set. writeToParcel and the Parcel constructor move all 61 fields as strings in declaration
 * order, so the two lists must change together.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class LoginDataBean extends BaseBean {

    /**
     * Gson reads this field from rank_name. Each annotated field below follows the same pattern,
     * where the JSON key differs from the Java name.
     */
    @SerializedName("rank_name")
    private String rankName;
    private String discount;
    private String email;
    private String headimg;
    @SerializedName("user_name")
    private String userName;
    private String password;
    /**
     * Fields with underscores and no annotation, such as this one, are matched to JSON keys
     * spelled exactly like the field.
     */
    private String rank_points;
    private String pay_points;
    private String user_money;
    private String sex;
    private String birthday;
    private String question;
    /**
     * Bound to user_money_original and kept apart from user_money, so the two keys fill two
     * independent fields.
     */
    @SerializedName("user_money_original")
    private String userMoneyOriginal;
    private String qq;
    private String msn;
    @SerializedName("office_phone")
    private String officePhone;
    @SerializedName("home_phone")
    private String homePhone;
    @SerializedName("mobile_phone")
    private String mobilePhone;
    @SerializedName("real_name")
    private String realName;
    private String card;
    @SerializedName("face_card")
    private String faceCard;
    @SerializedName("back_card")
    private String backCard;
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    private String validated;
    /**
     * isValidated comes from is_validated, while validated above has no annotation and takes the
     * validated key; the two are parsed separately.
     */
    @SerializedName("is_validated")
    private String isValidated;
    private String status;
    @SerializedName("is_sbhxb")
    private String isSbhxb;
    /**
     * Holds is_surplus_open. The issurplusopen key further down fills isPayPasswordOpen, so the
     * two spellings never overwrite each other.
     */
    @SerializedName("is_surplus_open")
    private String isSurplusOpen;
    @SerializedName("surplus_password")
    private String surplusPassword;
    /**
     * userType comes from user_type, and usertype further down comes from usertype; both are
     * stored and parcelled separately.
     */
    @SerializedName("user_type")
    private String userType;
    /**
     * The key is spelled bisiness_img, and the annotation must keep that spelling for Gson to find
     * it.
     */
    @SerializedName("bisiness_img")
    private String bisinessImg;
    @SerializedName("run_range")
    private String runRange;
    @SerializedName("connect_phone")
    private String connectPhone;
    @SerializedName("connect_people")
    private String connectPeople;
    @SerializedName("cashback_money")
    private String cashbackMoney;
    @SerializedName("cashback_use_money")
    private String cashbackUseMoney;
    @SerializedName("rice_gold")
    private String riceGold;
    @SerializedName("order_integration")
    private String orderIntegration;
    @SerializedName("sum_integration")
    private String sumIntegration;
    @SerializedName("source_status")
    private String sourceStatus;
    @SerializedName("authen_message")
    private String authenMessage;
    private String certificate;
    /**
     * userid, usertype, realname, isagent, downorder and isnaturereg have no annotation and match
     * their lowercase JSON keys exactly.
     */
    private String userid;
    private String usertype;
    private String realname;
    private String isagent;
    private String downorder;
    private String isnaturereg;
    /**
     * Raw flag from issetsurpluspassword; isSetPayPassword() turns it into a boolean.
     */
    @SerializedName("issetsurpluspassword")
    private String isSetPayPassword;

    @SerializedName("issurplusopen")
    private String isPayPasswordOpen;
    /**
     * Filled from the statuscode key even though the getter is named getOcrInfo. The field can be
     * renamed freely for Gson as long as this annotation stays.
     */
    @SerializedName("statuscode")
    private String ocrInfo;

    /**
     * endPoint, authUrl, fileName and bucketName are camel-case keys, and each annotation is
     * needed only to map them onto the oss-prefixed field names.
     */
    @SerializedName("endPoint")
    private String ossEndPoint;
    @SerializedName("authUrl")
    private String ossAuthUrl;
    @SerializedName("fileName")
    private String ossFileName;
    @SerializedName("bucketName")
    private String ossBucketName;
    /**
     * Raw form of the flag that isDepartmentManager() evaluates.
     */
    @SerializedName("is_department_manager")
    private String isDepartmentManager;

    /**
     * Bound to certificate_password; the unannotated certificate field above reads a different
     * key.
     */
    @SerializedName("certificate_password")
    private String smsCertificatePassword;

    public String getSmsCertificatePassword() {
        return smsCertificatePassword;
    }

    /**
     * Returns true only when the stored string equals "1". A null value, an empty string or "0"
     * give false, so a missing key reads as not set.
     */
    public boolean isDepartmentManager() {
        return "1".equals(isDepartmentManager);
    }


    /**
     * Returns the raw string, which may be null, "0", "1" or whatever the server sent; use
     * isSetPayPassword() for the boolean test.
     */
    public String getIsSetPayPassword() {
        return isSetPayPassword;
    }

    /**
     * Raw counterpart of isPayPasswordOpen(), with no conversion applied.
     */
    public String getIsPayPasswordOpen() {
        return isPayPasswordOpen;
    }

    public String getOssEndPoint() {
        return ossEndPoint;
    }

    public String getOssAuthUrl() {
        return ossAuthUrl;
    }

    public String getOssFileName() {
        return ossFileName;
    }

    public String getOssBucketName() {
        return ossBucketName;
    }

    /**
     * Returns the statuscode value unchanged.
     */
    public String getOcrInfo() {
        return ocrInfo;
    }

    /**
     * Applies the same "1" test as isDepartmentManager to the issetsurpluspassword value, so "01"
     * or "true" give false.
     */
    public boolean isSetPayPassword() {
        return "1".equals(isSetPayPassword);
    }

    /**
     * Reads the issurplusopen value, not is_surplus_open; the latter is reachable only through
     * getIsSurplusOpen.
     */
    public boolean isPayPasswordOpen() {
        return "1".equals(isPayPasswordOpen);
    }

    public String getRankName() {
        return rankName;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getRank_points() {
        return rank_points;
    }

    public String getPay_points() {
        return pay_points;
    }

    /**
     * Returns the amount as the raw string from the server; no numeric parsing happens here.
     */
    public String getUser_money() {
        return user_money;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Kept as a string like user_money, so any arithmetic must parse it first.
     */
    public String getUserMoneyOriginal() {
        return userMoneyOriginal;
    }

    public String getQq() {
        return qq;
    }

    public String getMsn() {
        return msn;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Returns the real_name value. getRealname below returns the unannotated realname key, which
     * may differ or be null.
     */
    public String getRealName() {
        return realName;
    }

    public String getCard() {
        return card;
    }

    public String getFaceCard() {
        return faceCard;
    }

    public String getBackCard() {
        return backCard;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getValidated() {
        return validated;
    }

    public String getIsValidated() {
        return isValidated;
    }

    public String getStatus() {
        return status;
    }

    public String getIsSbhxb() {
        return isSbhxb;
    }

    /**
     * Returns is_surplus_open, independent of the issurplusopen flag behind isPayPasswordOpen.
     */
    public String getIsSurplusOpen() {
        return isSurplusOpen;
    }

    public String getSurplusPassword() {
        return surplusPassword;
    }

    /**
     * Returns user_type; getUsertype returns the separate usertype key.
     */
    public String getUserType() {
        return userType;
    }

    public String getBisinessImg() {
        return bisinessImg;
    }

    public String getRunRange() {
        return runRange;
    }

    public String getConnectPhone() {
        return connectPhone;
    }

    public String getConnectPeople() {
        return connectPeople;
    }

    public String getCashbackMoney() {
        return cashbackMoney;
    }

    public String getCashbackUseMoney() {
        return cashbackUseMoney;
    }

    public String getRiceGold() {
        return riceGold;
    }

    public String getOrderIntegration() {
        return orderIntegration;
    }

    public String getSumIntegration() {
        return sumIntegration;
    }

    public String getSourceStatus() {
        return sourceStatus;
    }

    public String getAuthenMessage() {
        return authenMessage;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getRealname() {
        return realname;
    }

    public String getIsagent() {
        return isagent;
    }

    public String getDownorder() {
        return downorder;
    }

    public String getIsnaturereg() {
        return isnaturereg;
    }

    /**
     * Gson builds the object through this no-argument constructor, so fields absent from the JSON
     * stay null.
     */
    public LoginDataBean() {
    }


    /**
     * No field here holds an array, so this override has nothing to adapt and stays empty.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    /**
     * Zero means the Parcel contains no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written with writeString, which accepts null, in exactly the order the Parcel
     * constructor reads them. Adding a field to one list but not the other shifts every later
     * value onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rankName);
        dest.writeString(this.discount);
        dest.writeString(this.email);
        dest.writeString(this.headimg);
        dest.writeString(this.userName);
        dest.writeString(this.password);
        dest.writeString(this.rank_points);
        dest.writeString(this.pay_points);
        dest.writeString(this.user_money);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.question);
        dest.writeString(this.userMoneyOriginal);
        dest.writeString(this.qq);
        dest.writeString(this.msn);
        dest.writeString(this.officePhone);
        dest.writeString(this.homePhone);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.realName);
        dest.writeString(this.card);
        dest.writeString(this.faceCard);
        dest.writeString(this.backCard);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.validated);
        dest.writeString(this.isValidated);
        dest.writeString(this.status);
        dest.writeString(this.isSbhxb);
        dest.writeString(this.isSurplusOpen);
        dest.writeString(this.surplusPassword);
        dest.writeString(this.userType);
        dest.writeString(this.bisinessImg);
        dest.writeString(this.runRange);
        dest.writeString(this.connectPhone);
        dest.writeString(this.connectPeople);
        dest.writeString(this.cashbackMoney);
        dest.writeString(this.cashbackUseMoney);
        dest.writeString(this.riceGold);
        dest.writeString(this.orderIntegration);
        dest.writeString(this.sumIntegration);
        dest.writeString(this.sourceStatus);
        dest.writeString(this.authenMessage);
        dest.writeString(this.certificate);
        dest.writeString(this.userid);
        dest.writeString(this.usertype);
        dest.writeString(this.realname);
        dest.writeString(this.isagent);
        dest.writeString(this.downorder);
        dest.writeString(this.isnaturereg);
        dest.writeString(this.isSetPayPassword);
        dest.writeString(this.isPayPasswordOpen);
        dest.writeString(this.ocrInfo);
        dest.writeString(this.ossEndPoint);
        dest.writeString(this.ossAuthUrl);
        dest.writeString(this.ossFileName);
        dest.writeString(this.ossBucketName);
        dest.writeString(this.isDepartmentManager);
        dest.writeString(this.smsCertificatePassword);
    }

    /**
     * Reads the 61 strings back in write order. For example, swapping the email and headimg reads
     * would silently exchange their values after a round trip.
     */
    protected LoginDataBean(Parcel in) {
        this.rankName = in.readString();
        this.discount = in.readString();
        this.email = in.readString();
        this.headimg = in.readString();
        this.userName = in.readString();
        this.password = in.readString();
        this.rank_points = in.readString();
        this.pay_points = in.readString();
        this.user_money = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.question = in.readString();
        this.userMoneyOriginal = in.readString();
        this.qq = in.readString();
        this.msn = in.readString();
        this.officePhone = in.readString();
        this.homePhone = in.readString();
        this.mobilePhone = in.readString();
        this.realName = in.readString();
        this.card = in.readString();
        this.faceCard = in.readString();
        this.backCard = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.validated = in.readString();
        this.isValidated = in.readString();
        this.status = in.readString();
        this.isSbhxb = in.readString();
        this.isSurplusOpen = in.readString();
        this.surplusPassword = in.readString();
        this.userType = in.readString();
        this.bisinessImg = in.readString();
        this.runRange = in.readString();
        this.connectPhone = in.readString();
        this.connectPeople = in.readString();
        this.cashbackMoney = in.readString();
        this.cashbackUseMoney = in.readString();
        this.riceGold = in.readString();
        this.orderIntegration = in.readString();
        this.sumIntegration = in.readString();
        this.sourceStatus = in.readString();
        this.authenMessage = in.readString();
        this.certificate = in.readString();
        this.userid = in.readString();
        this.usertype = in.readString();
        this.realname = in.readString();
        this.isagent = in.readString();
        this.downorder = in.readString();
        this.isnaturereg = in.readString();
        this.isSetPayPassword = in.readString();
        this.isPayPasswordOpen = in.readString();
        this.ocrInfo = in.readString();
        this.ossEndPoint = in.readString();
        this.ossAuthUrl = in.readString();
        this.ossFileName = in.readString();
        this.ossBucketName = in.readString();
        this.isDepartmentManager = in.readString();
        this.smsCertificatePassword = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild LoginDataBean instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<LoginDataBean> CREATOR = new Parcelable.Creator<LoginDataBean>() {
        @Override
        public LoginDataBean createFromParcel(Parcel source) {
            return new LoginDataBean(source);
        }

        @Override
        public LoginDataBean[] newArray(int size) {
            // The platform uses this to allocate arrays when a Parcel holds several beans.
            return new LoginDataBean[size];
        }
    };
}
