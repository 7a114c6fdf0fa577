/*
 * Holds the server response for offer product parameters. It carries a list of parameter beans, a
 * list of relation beans, activity title and description, region fields and an encouragement
 * ratio. The parent class's parcel data comes first, then this class's own fields. The two nested
 * lists are rebuilt through the beans' own CREATORs. isActivityPercent turns the ratio string into
 * a yes-or-no answer.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class OfferProductParametersServerResult extends BaseServerResult {
	/**
	 * Gson maps the JSON key "data" to this field. The other fields rely on their names matching
	 * the keys.
	 */
	@SerializedName("data")
	private List<OfferProductParametersDataBean> data;
	private List<OfferProductParametersRelationBean> relation;
	private String rtqurl;
	/**activitytitle 活动标题    activitydesc 活动内容*/
	private String activitytitle;
	private String activitydesc;
	private String country;
	private String province;
	private String city;
	private String district;
	/** activity_percent : 鼓励金比例*/
	private String activity_percent;

	public String getRtqurl() {
		return rtqurl;
	}
	public String getActivity_percent() {
		return activity_percent;
	}

	/**
	 * True only when activity_percent converts to a number above 0. ConvertUtil.convertToDouble
	 * gets 0 as its default argument. For example, "0.05" gives true and "0" gives false.
	 */
	public boolean isActivityPercent(){
		return ConvertUtil.convertToDouble(activity_percent, 0) > 0;
	}
	public List<OfferProductParametersDataBean> getData() {
		return data;
	}
	public List<OfferProductParametersRelationBean> getRelation() {
		return relation;
	}
	public String getActivitytitle() {
		return activitytitle;
	}
	public String getActivitydesc() {
		return activitydesc;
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

	public OfferProductParametersServerResult() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields go first. The Parcel constructor calls super(in) first to match.
		super.writeToParcel(dest, flags);
		// Each list is written as typed Parcelables, so reading needs the matching bean CREATOR in
		// the same order: data, then relation.
		dest.writeTypedList(this.data);
		dest.writeTypedList(this.relation);
		dest.writeString(this.activitytitle);
		dest.writeString(this.activitydesc);
		dest.writeString(this.country);
		dest.writeString(this.province);
		dest.writeString(this.city);
		dest.writeString(this.district);
		// The last value written; it must also be the last one read in the Parcel constructor.
		dest.writeString(this.activity_percent);
	}

	protected OfferProductParametersServerResult(Parcel in) {
		// Must run before this class reads its own fields, because the parent's data sits ahead of
		// them in the parcel.
		super(in);
		// A list written as null by writeTypedList comes back null here, not empty.
		this.data = in.createTypedArrayList(OfferProductParametersDataBean.CREATOR);
		this.relation = in.createTypedArrayList(OfferProductParametersRelationBean.CREATOR);
		this.activitytitle = in.readString();
		this.activitydesc = in.readString();
		this.country = in.readString();
		this.province = in.readString();
		this.city = in.readString();
		this.district = in.readString();
		this.activity_percent = in.readString();
	}

	public static final Parcelable.Creator<OfferProductParametersServerResult> CREATOR = new Parcelable.Creator<OfferProductParametersServerResult>() {
		@Override
		public OfferProductParametersServerResult createFromParcel(Parcel source) {
			return new OfferProductParametersServerResult(source);
		}

		@Override
		public OfferProductParametersServerResult[] newArray(int size) {
			return new OfferProductParametersServerResult[size];
		}
	};

	@Override
	protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors.
		return 0;
	}
}
