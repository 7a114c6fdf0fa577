/*
 * Holds the server's app-configuration reply: a version and download URL for an update prompt,
 * string switches for online pay, withdrawal and assigned printing, and two page URLs. JSON keys
 * are mapped to fields with @SerializedName, and UpdateServerResult carries this bean under its
 * data key. The is... helpers turn the raw strings into booleans, most by exact match with "1",
 * but the pay and withdrawal switches by numeric comparison. The fields are parceled as ten
 * strings in a fixed order that the Parcel constructor mirrors.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * des:获取版本更新
 */

public class UpdateDataBean extends BaseBean {

    /**
     * version :版本号
     * url :更新的url
     * content :提示内容
     * isshow :是否弹出提示框 1是
     * isupdate :是否强制更新 1是
     */

    @SerializedName("version")
    private String version;
    @SerializedName("url")
    private String url;
    @SerializedName("content")
    private String content;
    @SerializedName("isshow")
    private String isShowDialog;
    @SerializedName("isupdate")
    private String isFocusUpdate;//是否强制更新

    @SerializedName("isonline")
    private String isShowOnlinePay;//是否显示线上支付。在线支付
    @SerializedName("iswithdraw")
    private String isShowWidthdraw;//是否显示提现
    @SerializedName("assignprinting")
    private String isShowAssignPrinting;//是否分页印
    @SerializedName("aboutus")
    private String aboutUsUrl;//关于
    @SerializedName("chongzhi")
    private String rechargeUrl;//充值界面

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    public boolean isShowAssignPrinting() {
        return "1".equals(isShowAssignPrinting);
    }

    /**
     * Uses a numeric test rather than a string match. The value is parsed as a double with 0 as
     * the fallback, and any value of 1 or more counts: "1", "2" and "1.0" all give true, while "0"
     * gives false.
     */
    public boolean isShowWidthdraw() {
        return ConvertUtil.convertToDouble(isShowWidthdraw, 0) >= 1;
    }

    /**
     * Same numeric rule as isShowWidthdraw, applied to the isonline value.
     */
    public boolean isShowOnlinePay() {
        return ConvertUtil.convertToDouble(isShowOnlinePay, 0) >= 1;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null or empty content gives "" rather than null. Otherwise each literal two-character
     * sequence of a backslash followed by n becomes a real line break, because the Java string
     * "\\\\n" is the regex that matches one backslash and then n.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) return "";
        return content.replaceAll("\\\\n", "\n");
    }

    /**
     * isshow and isupdate are both true only for the exact string "1"; any other value, including
     * null, gives false.
     */
    public boolean isShowDialog() {
        return "1".equals(isShowDialog);
    }

    public boolean isFocusUpdate() {
        return "1".equals(isFocusUpdate);
    }

    public String getIsShowOnlinePay() {
        return isShowOnlinePay;
    }

    public String getIsShowWidthdraw() {
        return isShowWidthdraw;
    }

    public String getIsShowAssignPrinting() {
        return isShowAssignPrinting;
    }

    /**
     * The only setter in this bean; it lets callers replace the download URL after parsing.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public UpdateDataBean() {
    }

    /**
     * Writes ten strings in declaration order, and the Parcel constructor reads them back in that
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.url);
        dest.writeString(this.content);
        dest.writeString(this.isShowDialog);
        dest.writeString(this.isFocusUpdate);
        dest.writeString(this.isShowOnlinePay);
        dest.writeString(this.isShowWidthdraw);
        dest.writeString(this.isShowAssignPrinting);
        dest.writeString(this.aboutUsUrl);
        dest.writeString(this.rechargeUrl);
    }

    protected UpdateDataBean(Parcel in) {
        this.version = in.readString();
        this.url = in.readString();
        this.content = in.readString();
        this.isShowDialog = in.readString();
        this.isFocusUpdate = in.readString();
        this.isShowOnlinePay = in.readString();
        this.isShowWidthdraw = in.readString();
        this.isShowAssignPrinting = in.readString();
        this.aboutUsUrl = in.readString();
        this.rechargeUrl = in.readString();
    }

    public static final Parcelable.Creator<UpdateDataBean> CREATOR = new Parcelable.Creator<UpdateDataBean>() {
        @Override
        public UpdateDataBean createFromParcel(Parcel source) {
            return new UpdateDataBean(source);
        }

        @Override
        public UpdateDataBean[] newArray(int size) {
            return new UpdateDataBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
