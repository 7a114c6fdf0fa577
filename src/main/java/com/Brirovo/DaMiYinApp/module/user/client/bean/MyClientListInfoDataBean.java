/*
 * Carries one customer row of the list. Gson matches fields without @SerializedName to JSON keys
 * of the same name, and salesmanName to "salesmanname". All values stay strings, and the boolean
 * and text getters work out numeric flags, status codes and user-type codes from them at call
 * time. The Parcel constructor reads the eleven strings in the order writeToParcel writes them, so
 * a new field must go at the same place in both.
 */
package com.Brirovo.DaMiYinApp.module.user.client.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 我的客户信息数据类
 */
public class MyClientListInfoDataBean extends BaseBean {


    private String userid;//用户id

    private String realname;//用户姓名

    private String mobilephone;//手机号

    private String regtime;//客户的注册时间

    private String status;//用户状态。

    private String statustext;//用户状态文字描述

    /**
     * Kept as text, and getOrdercount returns it unparsed.
     */
    private String ordercount;//总订单量

    private String isnews;//是否是新增

    private String isactive;//是否是活跃

    private String usertype;//用户类型。

    @SerializedName("salesmanname")
    private String salesmanName;//业务员名称

    /**
     * Parses the string as a number with 0.0 passed as the fallback. For example, "1" gives 1.0 >
     * 0, which is true, while "0" gives false, as does any text that yields the fallback.
     */
    public boolean isActive() {
      return   ConvertUtil.convertToDouble(isactive, 0.0) >0;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Applies the same rule as isActive to isnews.
     */
    public boolean isNews() {
        return  ConvertUtil.convertToDouble(isnews,0.0)>0 ;
    }

    /**
     * Only status "1" counts as verified and only "3" as failed. Any other code, null included,
     * makes both methods return false.
     */
    public boolean isVerified() {
        return "1".equals(status);
    }

    public boolean isVerifyFail() {
        return "3".equals(status);
    }

    /**
     * Maps the user-type code to a string resource: "3" gives supplier, "4" broker partner and "6"
     * salesman, while "5", any other code and null give quality_broker. It reads
     * AppParams.context, so that context must already be set when this is called.
     */
    public String getUserTypeText() {
        if ("5".equals(usertype))
            return AppParams.context.getString(R.string.quality_broker);
        else if ("3".equals(usertype))
            return AppParams.context.getString(R.string.supplier);
        else if ("4".equals(usertype))
            return AppParams.context.getString(R.string.broker_partner);
        else if ("6".equals(usertype)){
            return AppParams.context.getString(R.string.ac_type_name_salesman);
        }
        else
           return AppParams.context.getString(R.string.quality_broker);
    }


    public String getUsertype() {
        return usertype;
    }

    public String getUserid() {
        return userid;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatustext() {
        return statustext;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public String getIsnews() {
        return isnews;
    }

    public String getIsactive() {
        return isactive;
    }


    public MyClientListInfoDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven strings, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.realname);
        dest.writeString(this.mobilephone);
        dest.writeString(this.regtime);
        dest.writeString(this.status);
        dest.writeString(this.statustext);
        dest.writeString(this.ordercount);
        dest.writeString(this.isnews);
        dest.writeString(this.isactive);
        dest.writeString(this.usertype);
        dest.writeString(this.salesmanName);
    }

    protected MyClientListInfoDataBean(Parcel in) {
        this.userid = in.readString();
        this.realname = in.readString();
        this.mobilephone = in.readString();
        this.regtime = in.readString();
        this.status = in.readString();
        this.statustext = in.readString();
        this.ordercount = in.readString();
        this.isnews = in.readString();
        this.isactive = in.readString();
        this.usertype = in.readString();
        this.salesmanName = in.readString();
    }

    public static final Parcelable.Creator<MyClientListInfoDataBean> CREATOR = new Parcelable.Creator<MyClientListInfoDataBean>() {
        @Override
        public MyClientListInfoDataBean createFromParcel(Parcel source) {
            return new MyClientListInfoDataBean(source);
        }

        @Override
        public MyClientListInfoDataBean[] newArray(int size) {
            return new MyClientListInfoDataBean[size];
        }
    };

   

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
    }
}
