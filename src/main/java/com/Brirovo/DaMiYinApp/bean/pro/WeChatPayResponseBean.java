/*
 * Holds the payment parameters of one WeChat Pay order as strings, which Gson fills from the
 * response object held by WeChatPayDateBean. The package key is mapped to packageX through
 * @SerializedName because package is a reserved Java word and cannot be a field name. There are no
 * setters, so the values come only from JSON or a Parcel. The seven strings are parceled in a
 * fixed order that the Parcel constructor mirrors.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class WeChatPayResponseBean extends BaseBean {
    /**
     * appid
     * prepayid
     * partnerid
     * package : Sign=WXPay
     * noncestr
     * timestamp
     * sign
     */

    private String appid;
    private String prepayid;
    private String partnerid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {

    }

    /**
     * The order is appid, prepayid, partnerid, packageX, noncestr, timestamp, sign. The Parcel
     * constructor must read in exactly this order; since every value is a string, a mismatch puts
     * values in the wrong fields with no error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.prepayid);
        dest.writeString(this.partnerid);
        dest.writeString(this.packageX);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
    }

    public WeChatPayResponseBean() {
    }

    protected WeChatPayResponseBean(Parcel in) {
        this.appid = in.readString();
        this.prepayid = in.readString();
        this.partnerid = in.readString();
        this.packageX = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
    }

    public static final Parcelable.Creator<WeChatPayResponseBean> CREATOR = new Parcelable.Creator<WeChatPayResponseBean>() {
        @Override
        public WeChatPayResponseBean createFromParcel(Parcel source) {
            return new WeChatPayResponseBean(source);
        }

        @Override
        public WeChatPayResponseBean[] newArray(int size) {
            return new WeChatPayResponseBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
