/*
 * Holds the performance-analysis payload: the team monthly target, today's and this month's sales,
 * customer and order counts, completion percent, the server date and the per-salesman rows. Gson
 * fills the fields from the listed JSON keys, while adapterJsonArray hands the salesman_list array
 * to the BaseBean helper with a SalesmanUserInfoDataBean prototype. Amount getters pass values
 * through ConvertUtil.formatDouble and the target getter swaps in a placeholder string, whereas
 * count and percent getters return raw server strings. The object is Parcelable so it can be
 * passed between Android components.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class PerformanceAnalysisDataBean extends BaseBean {

    /**
     * Team total target; read through getMonthTarget rather than raw.
     */
    @SerializedName("alltargetprice")
    private String monthTarget;
    /**
     * Amounts are kept as server strings and are formatted only when read.
     */
    @SerializedName("todayorderamount")
    private String todaySale;
    // 本日粉丝数
    @SerializedName("todaycustomercount")
    private String todayUserAdd;
    // 本月粉丝数
    @SerializedName("customercount")
    private String monthUserAdd;
    @SerializedName("orderamount")
    private String monthSale;
    // 完成率
    @SerializedName("percent")
    private String finishPercent;
    // 本日订单数
    @SerializedName("todayordercount")
    private String todayOrderCount;
    // 人均交易额
    @SerializedName("cutomerunitprice")
    private String cutomerUnitPrice;
    // 本日人均交易额
    @SerializedName("todaycutomerunitprice")
    private String todayCustomerUnitPrice;
    // 本月成交单数
    @SerializedName("ordercount")
    private String orderCount;

    /**
     * Has no SerializedName, so Gson matches the JSON key "nowdate" by field name.
     */
    private String nowdate ;

    /**
     * Gson leaves this null when the key is absent from the response.
     */
    @SerializedName("salesman_list")
    private List<SalesmanUserInfoDataBean> mSalesmanInfos;

    /**
     * Passes the array key and a fresh prototype so the BaseBean helper knows which array to read
     * and what element type to build.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject rootObject) {
        handleJsonArrayData(rootObject , "salesman_list" ,new SalesmanUserInfoDataBean());
    }

    /**
     * Any value ConvertUtil turns into 0 or less, such as "0" or "-100", shows the unset-target
     * text; "5000" is shown as formatDouble("5000").
     */
    public String getMonthTarget() {
        if (ConvertUtil.convertToDouble(monthTarget , 0)<=0){
            return AppParams.context.getString(R.string.unset_month_target);
        }
        return ConvertUtil.formatDouble(monthTarget);
    }

    public String getTodayOrderCount() {
        return todayOrderCount;
    }

    public String getCutomerUnitPrice() {
        return cutomerUnitPrice;
    }

    public String getTodayCustomerUnitPrice() {
        return todayCustomerUnitPrice;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getFinishPercent() {
        return finishPercent;
    }

    public String getTodaySale() {
        return ConvertUtil.formatDouble(todaySale);
    }

    public String getTodayUserAdd() {
        return todayUserAdd;
    }

    public String getMonthUserAdd() {
        return monthUserAdd;
    }

    public String getMonthSale() {
        return ConvertUtil.formatDouble(monthSale);
    }

    public List<SalesmanUserInfoDataBean> getSalesmanInfos() {
        return mSalesmanInfos;
    }

    public String getNowdate() {
        return nowdate;
    }

    public PerformanceAnalysisDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the eleven strings declared here and then the salesman list; the Parcel
     * constructor must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.monthTarget);
        dest.writeString(this.todaySale);
        dest.writeString(this.todayUserAdd);
        dest.writeString(this.monthUserAdd);
        dest.writeString(this.monthSale);
        dest.writeString(this.finishPercent);
        dest.writeString(this.todayOrderCount);
        dest.writeString(this.cutomerUnitPrice);
        dest.writeString(this.todayCustomerUnitPrice);
        dest.writeString(this.orderCount);
        dest.writeString(this.nowdate);
        dest.writeTypedList(this.mSalesmanInfos);
    }

    /**
     * Mirror of writeToParcel; reordering either side shifts every later field.
     */
    protected PerformanceAnalysisDataBean(Parcel in) {
        this.monthTarget = in.readString();
        this.todaySale = in.readString();
        this.todayUserAdd = in.readString();
        this.monthUserAdd = in.readString();
        this.monthSale = in.readString();
        this.finishPercent = in.readString();
        this.todayOrderCount = in.readString();
        this.cutomerUnitPrice = in.readString();
        this.todayCustomerUnitPrice = in.readString();
        this.orderCount = in.readString();
        this.nowdate = in.readString();
        // Pairs with writeTypedList above, using the salesman CREATOR to rebuild each element.
        this.mSalesmanInfos = in.createTypedArrayList(SalesmanUserInfoDataBean.CREATOR);
    }

    public static final Parcelable.Creator<PerformanceAnalysisDataBean> CREATOR = new Parcelable.Creator<PerformanceAnalysisDataBean>() {
        @Override
        public PerformanceAnalysisDataBean createFromParcel(Parcel source) {
            return new PerformanceAnalysisDataBean(source);
        }

        @Override
        public PerformanceAnalysisDataBean[] newArray(int size) {
            return new PerformanceAnalysisDataBean[size];
        }
    };
}
