/*
 * Holds one page of supplier price results: a list of SupplierPriceBean entries plus paging info
 * and string flags, filled from JSON by Gson and passed between components as a Parcelable.
 * isLastPageData reads PageInfoBean to tell whether the current page is the last, and isPaper
 * derives its answer from the is_zhizhang string. The supplier list is parceled with
 * writeTypedList and read back through SupplierPriceBean.CREATOR, so the parcel layouts of both
 * beans must stay in step.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

/**
 * des:价格
 */

public class SuppliersPriceDataBean extends BaseBean {

    /**
     * zongzhong : 0.25
     * pageinfo : {"page":"1","pagesize":"10","totalpage":"3","totalsize":"30"}
     * supplier_prices : [{"supplier_uid":"NQ==","type":"add","gs_id":"1","is_top":"0","index_service":"4.01","index_device":"3.52","index_expect":"3.76","zhi_price":"227.00","price":"0.25","area":{"laiyuan":"陕西省","yancheng":"渭南市"},"a_ids":["56","43"]}]
     */

    private String zongzhong;
    private PageInfoBean pageinfo;
    private String is_zhizhang;//是否是纸张表格
    private String is_baozhuanghe;//是否显示外包装合
    private List<SupplierPriceBean> supplier_prices;

    private boolean isPaper;//是否是代印纸张数据

    public String getZongzhong() {
        return zongzhong;
    }

    public PageInfoBean getPageinfo() {
        return pageinfo;
    }

    /**
     * Returns false when pageinfo is absent or totalpage is 0 or less. Otherwise it is true only
     * when the current page equals the total: page 3 of totalpage 3 gives true, and page 2 of 3
     * gives false.
     */
    public boolean isLastPageData() {
        if (pageinfo == null) return false;
        int totalPage = pageinfo.getTotalpage();
        int page = pageinfo.getPage();
        return totalPage > 0 && page == totalPage;
    }

    public String getIs_zhizhang() {
        return is_zhizhang;
    }

    public String getIs_baozhuanghe() {
        return is_baozhuanghe;
    }

    public List<SupplierPriceBean> getSupplier_prices() {
        return supplier_prices;
    }

    /**
     * True only for the exact string "1" in is_zhizhang; the result comes from that string and
     * does not read the isPaper field.
     */
    public boolean isPaper() {
        return "1".equals(is_zhizhang);
    }

    /**
     * Left empty, so this bean sends no keys through the base class array helper.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {
    }

    public SuppliersPriceDataBean() {
    }

    /**
     * The order here must match the Parcel constructor: zongzhong, pageinfo, the two flags, the
     * typed supplier list, then isPaper as a byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zongzhong);
        dest.writeParcelable(this.pageinfo, flags);
        dest.writeString(this.is_zhizhang);
        dest.writeString(this.is_baozhuanghe);
        dest.writeTypedList(this.supplier_prices);
        dest.writeByte(this.isPaper ? (byte) 1 : (byte) 0);
    }

    protected SuppliersPriceDataBean(Parcel in) {
        this.zongzhong = in.readString();
        this.pageinfo = in.readParcelable(PageInfoBean.class.getClassLoader());
        this.is_zhizhang = in.readString();
        this.is_baozhuanghe = in.readString();
        this.supplier_prices = in.createTypedArrayList(SupplierPriceBean.CREATOR);
        this.isPaper = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SuppliersPriceDataBean> CREATOR = new Parcelable.Creator<SuppliersPriceDataBean>() {
        @Override
        public SuppliersPriceDataBean createFromParcel(Parcel source) {
            return new SuppliersPriceDataBean(source);
        }

        @Override
        public SuppliersPriceDataBean[] newArray(int size) {
            return new SuppliersPriceDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
