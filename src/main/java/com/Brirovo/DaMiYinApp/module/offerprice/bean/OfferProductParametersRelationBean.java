/*
 * Carries one relation record of the kind the existing comment names. It has three groups, and
 * each pairs a single id and name with two string lists: value ids and values. The class offers
 * only getters, so its data arrives through the Parcel constructor or from outside this class.
 * writeToParcel and the Parcel constructor handle the seven strings and then the six lists in the
 * same order, and CREATOR calls that constructor when Android unparcels a list of these beans.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import java.util.List;

import org.json.JSONObject;

public class OfferProductParametersRelationBean extends BaseBean {
	/**
	 * 互斥,关联数据
	 */

	private String relaid;
	private String elemasterid;
	private String elemastername;
	private String andid;
	private String andname;
	private String eleviceid;
	private String elevicename;
	private List<String> elemastervalueid;
	private List<String> elemastervalue;
	private List<String> andvalueid;
	private List<String> andvalue;
	private List<String> elevicevalueid;
	private List<String> elevicevalue;
	public String getElemasterid() {
		return elemasterid;
	}
	public String getElemastername() {
		return elemastername;
	}
	public String getAndid() {
		return andid;
	}
	public String getAndname() {
		return andname;
	}
	public String getEleviceid() {
		return eleviceid;
	}
	public String getElevicename() {
		return elevicename;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes alter this bean. The same
	 * holds for every list getter below.
	 */
	public List<String> getElemastervalueid() {
		return elemastervalueid;
	}
	public String getRelaid() {
		return relaid;
	}

	public List<String> getElemastervalue() {
		return elemastervalue;
	}
	public List<String> getAndvalueid() {
		return andvalueid;
	}
	public List<String> getAndvalue() {
		return andvalue;
	}
	public List<String> getElevicevalueid() {
		return elevicevalueid;
	}
	public List<String> getElevicevalue() {
		return elevicevalue;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.relaid);
		dest.writeString(this.elemasterid);
		dest.writeString(this.elemastername);
		dest.writeString(this.andid);
		dest.writeString(this.andname);
		dest.writeString(this.eleviceid);
		dest.writeString(this.elevicename);
		// writeStringList writes a marker for a null list, so createStringArrayList gives null
		// back rather than an empty list.
		dest.writeStringList(this.elemastervalueid);
		dest.writeStringList(this.elemastervalue);
		dest.writeStringList(this.andvalueid);
		dest.writeStringList(this.andvalue);
		dest.writeStringList(this.elevicevalueid);
		dest.writeStringList(this.elevicevalue);
	}

	public OfferProductParametersRelationBean() {
	}

	protected OfferProductParametersRelationBean(Parcel in) {
		this.relaid = in.readString();
		this.elemasterid = in.readString();
		this.elemastername = in.readString();
		this.andid = in.readString();
		this.andname = in.readString();
		this.eleviceid = in.readString();
		this.elevicename = in.readString();
		// A non-null list comes back as a new ArrayList of the same strings, in the same order.
		this.elemastervalueid = in.createStringArrayList();
		this.elemastervalue = in.createStringArrayList();
		this.andvalueid = in.createStringArrayList();
		this.andvalue = in.createStringArrayList();
		this.elevicevalueid = in.createStringArrayList();
		this.elevicevalue = in.createStringArrayList();
	}

	public static final Parcelable.Creator<OfferProductParametersRelationBean> CREATOR = new Parcelable.Creator<OfferProductParametersRelationBean>() {
		@Override
		public OfferProductParametersRelationBean createFromParcel(Parcel source) {
			// The server result uses this while rebuilding its relation list.
			return new OfferProductParametersRelationBean(source);
		}

		@Override
		public OfferProductParametersRelationBean[] newArray(int size) {
			return new OfferProductParametersRelationBean[size];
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
