/*
 * Carries the reply to an order-creation request: a response string, an order number, an order id
 * and an account id, exposed only through getters. Within the class the fields are assigned only
 * by the Parcel constructor, which reads the four strings in the same order writeToParcel writes
 * them.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

/**
 * 描述：生成订单模型
 */

public class GenerateOrdersBean extends BaseBean {
    private String response;
    private String ordersn;
    private String orderid;
    /**
     * Has no SerializedName, so under Gson's default naming this matches the snake_case key
     * account_id as spelled.
     */
    private String account_id;

    public String getResponse() {
        return response;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getAccount_id() {
        return account_id;
    }

    public GenerateOrdersBean() {
    }

    /**
     * The order is response, ordersn, orderid, account_id; changing it without changing the
     * constructor below swaps values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.response);
        dest.writeString(this.ordersn);
        dest.writeString(this.orderid);
        dest.writeString(this.account_id);
    }

    protected GenerateOrdersBean(Parcel in) {
        this.response = in.readString();
        this.ordersn = in.readString();
        this.orderid = in.readString();
        this.account_id = in.readString();
    }

    public static final Creator<GenerateOrdersBean> CREATOR = new Creator<GenerateOrdersBean>() {
        @Override
        public GenerateOrdersBean createFromParcel(Parcel source) {
            return new GenerateOrdersBean(source);
        }

        @Override
        public GenerateOrdersBean[] newArray(int size) {
            return new GenerateOrdersBean[size];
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
