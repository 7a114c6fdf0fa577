/*
 * Describes one region returned by the server: its id, parent id, name, type and agency id. The
 * son list holds child regions of the same class, so the data forms a tree. During JSON parsing
 * the "son" array is passed to the base helper in adapterJsonArray. Parcelling works recursively:
 * writeToParcel writes the five strings and then the child list, and the Parcel constructor reads
 * them in exactly that order.
 */
package com.Brirovo.DaMiYinApp.module.user.address.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class CityInfoDataBean extends BaseBean {
    /**
     * region_id
     */
    @SerializedName("region_id")
    private String regionId;
    /**
     * parent_id
     */
    @SerializedName("parent_id")
    private String parentId;
    /**
     * region_name
     */
    @SerializedName("region_name")
    private String regionName;
    /**
     * region_type
     */
    @SerializedName("region_type")
    private String regionType;
    /**
     * agency_id
     */
    @SerializedName("agency_id")
    private String agencyId;

    /**
     * son
     */
    private List<CityInfoDataBean> son;

    public String getRegionId() {
        return regionId;
    }


    public String getParentId() {
        return parentId;
    }


    public String getRegionName() {
        return regionName;
    }


    public String getRegionType() {
        return regionType;
    }


    public String getAgencyId() {
        return agencyId;
    }


    /**
     * Can be null, for example when no "son" array was parsed or a null list went through a
     * parcel.
     */
    public List<CityInfoDataBean> getSon() {
        return son;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObj) {
        // Children are parsed from the "son" key with an instance of this same class, which gives
        // the recursive structure.
        handleJsonArrayData(jsonObj, "son", new CityInfoDataBean());
    }

    /**
     * The adapterJsonArray methods here and in CityInfoServerResult use this no-argument
     * constructor to supply an element instance.
     */
    public CityInfoDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; swapping any
        // two lines would mix up the fields.
        dest.writeString(this.regionId);
        dest.writeString(this.parentId);
        dest.writeString(this.regionName);
        dest.writeString(this.regionType);
        dest.writeString(this.agencyId);
        // writeTypedList calls writeToParcel on each child in turn, so the whole subtree goes into
        // the parcel.
        dest.writeTypedList(this.son);
    }

    protected CityInfoDataBean(Parcel in) {
        this.regionId = in.readString();
        this.parentId = in.readString();
        this.regionName = in.readString();
        this.regionType = in.readString();
        this.agencyId = in.readString();
        // Rebuilds the children through CREATOR, which calls this constructor again for each
        // nested level.
        this.son = in.createTypedArrayList(CityInfoDataBean.CREATOR);
    }

    public static final Parcelable.Creator<CityInfoDataBean> CREATOR = new Parcelable.Creator<CityInfoDataBean>() {
        @Override
        public CityInfoDataBean createFromParcel(Parcel source) {
            return new CityInfoDataBean(source);
        }

        @Override
        public CityInfoDataBean[] newArray(int size) {
            return new CityInfoDataBean[size];
        }
    };
}
