/*
 * Describes a supplier attached to an order: name, examine status and time, money and id as
 * strings, plus a list of certificate beans. Gson maps these from JSON, and they are passed
 * between components as a Parcelable. adapterJsonArray hands the certificate array to the base
 * class helper, and callers see only the list's first entry through getCertificate. Parcel writing
 * and reading follow the same field order, with the list last.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class SupplierInfoBean extends BaseBean {

    @SerializedName("supplier_name")
    private String supplierName;

    @SerializedName("examine")
    private String examine;

    @SerializedName("examine_time")
    private String examineTime;

    @SerializedName("money")
    private String money;

    @SerializedName("supplier_id")
    private String supplierId;

    /**
     * Kept as a list to match the JSON array, though only its first element is exposed. After
     * unparceling it is null if a null list was written.
     */
    @SerializedName("certificate")
    private ArrayList<CertificateDataInfoBean> certificate;

    /**
     * Returns null when ArrayUtil.isEmpty reports the list empty, so callers must null-check. With
     * three certificates, only the first is returned.
     */
    public CertificateDataInfoBean getCertificate() {
        if (!ArrayUtil.isEmpty(certificate)) {
            return certificate.get(0);
        }
        return null;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getExamine() {
        return examine;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public String getMoney() {
        return money;
    }

    public String getSupplierId() {
        return supplierId;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jb) {
        // Passes the "certificate" key and a fresh CertificateDataInfoBean to the base class
        // helper as a sample of the element type.
        handleJsonArrayData(jb, "certificate", new CertificateDataInfoBean());
    }

    public SupplierInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplierName);
        dest.writeString(this.examine);
        dest.writeString(this.examineTime);
        dest.writeString(this.money);
        dest.writeString(this.supplierId);
        // The typed list is written after the five strings; the read side must use
        // createTypedArrayList with CertificateDataInfoBean.CREATOR at that same position.
        dest.writeTypedList(this.certificate);
    }

    protected SupplierInfoBean(Parcel in) {
        this.supplierName = in.readString();
        this.examine = in.readString();
        this.examineTime = in.readString();
        this.money = in.readString();
        this.supplierId = in.readString();
        this.certificate = in.createTypedArrayList(CertificateDataInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<SupplierInfoBean> CREATOR = new Parcelable.Creator<SupplierInfoBean>() {
        @Override
        public SupplierInfoBean createFromParcel(Parcel source) {
            return new SupplierInfoBean(source);
        }

        @Override
        public SupplierInfoBean[] newArray(int size) {
            return new SupplierInfoBean[size];
        }
    };
}
