/*
 * Holds two lists of VoucherDataInfoBean, read from the JSON arrays "deliveryorder" and
 * "sampleorder", and exposes only the first entry of each. Both lists are written to and read back
 * from a Parcel in a fixed order.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.bean.VoucherDataInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class CertificateDataInfoBean extends BaseBean {

    @SerializedName("deliveryorder")
    ArrayList<VoucherDataInfoBean> deliveryOrder;
    @SerializedName("sampleorder")
    ArrayList<VoucherDataInfoBean> sampleOrder;

    /**
     * 获取发货订单
     */
    public VoucherDataInfoBean getDeliveryOrder(){
        // Returns the first delivery entry, or null when ArrayUtil.isEmpty reports the list empty;
        // any further entries are not reachable through this getter.
        return !ArrayUtil.isEmpty(deliveryOrder)?deliveryOrder.get(0):null;
    }

    /**
     * 获取拿样订单
     */
    public VoucherDataInfoBean getSampleOrder(){
        // Same first-or-null rule as getDeliveryOrder, applied to the sample list.
        return !ArrayUtil.isEmpty(sampleOrder)?sampleOrder.get(0):null;
    }

    /**
     * 处理JSONArray对象
     *
     * @param objData JSONObject对象
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject objData) {
        // Each array key is handed to BaseBean.handleJsonArrayData together with a fresh
        // VoucherDataInfoBean of the item type.
        handleJsonArrayData(objData, "deliveryorder", new VoucherDataInfoBean());
        handleJsonArrayData(objData, "sampleorder", new VoucherDataInfoBean());
    }

    public CertificateDataInfoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: the delivery list first, then the sample
        // list.
        dest.writeTypedList(this.deliveryOrder);
        dest.writeTypedList(this.sampleOrder);
    }

    protected CertificateDataInfoBean(Parcel in) {
        // createTypedArrayList gives back null for a list that was written as null, so a missing
        // list survives the round trip as null.
        this.deliveryOrder = in.createTypedArrayList(VoucherDataInfoBean.CREATOR);
        this.sampleOrder = in.createTypedArrayList(VoucherDataInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CertificateDataInfoBean> CREATOR = new Parcelable.Creator<CertificateDataInfoBean>() {
        @Override
        public CertificateDataInfoBean createFromParcel(Parcel source) {
            return new CertificateDataInfoBean(source);
        }

        @Override
        public CertificateDataInfoBean[] newArray(int size) {
            return new CertificateDataInfoBean[size];
        }
    };
}
