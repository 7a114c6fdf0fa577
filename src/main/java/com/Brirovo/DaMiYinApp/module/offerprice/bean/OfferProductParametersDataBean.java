/*
 * Holds one parameter entry of an offer product: an attribute value list, three numbered groups of
 * maximum, minimum, multiple and long values, and several flags kept as strings. Two client-side
 * fields, the mutex flag and the raw source data, are set through setters after the object is
 * built. The other fields have no setters here, so their values come through the Parcel
 * constructor or from outside this class. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR links the second to Android's unparcelling.
 * getGoodsAttrIds turns the attribute list into a lookup map.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OfferProductParametersDataBean extends BaseBean {
	private String goods_spec;

	private ArrayList<OfferProductParameterValueGoodsAttrBean> goods_attr;
	private String element_id;
	private String maximum1;
	private String maximum2;
	private String maximum3;
	private String minimum1;
	private String minimum2;
	private String minimum3;
	private String multiple1;
	private String multiple2;
	private String multiple3;
	private String long1;
	private String long2;
	private String long3;
	private String is_paper_source;
	private String specname;
	private String is_other;
	/**是否必填-0-非必填.1-必填;*/
	private String is_must;

	/**
	 * Returns true only for the exact string "1". A null, "0" or any other text, such as " 1",
	 * counts as not required.
	 */
	public boolean isMandatory() {
		return "1".equals(is_must);
	}

	public String getSpecname() {
		return specname;
	}

	public String getIs_must() {
		return is_must;
	}

	public String getIs_other() {
		return is_other;
	}

	/**是否互斥*/
	private boolean mMutex;

	/**原始数据*/
	private String sourceData;

	/**
	 * The flag starts false and changes only through setMutex. It still travels through the
	 * parcel, as a single byte.
	 */
	public boolean isMutex() {
		return mMutex;
	}

	public void setMutex(boolean mMutex) {
		this.mMutex = mMutex;
	}

	public String getSourceData() {
		return sourceData;
	}

	public String getIs_number() {
		return is_number;
	}

	public String getIs_money() {
		return is_money;
	}

	/**
	 * 设置原始数据源
	 * @param sourceData
	 */
	public void setSourceData(String sourceData) {
		this.sourceData = sourceData;
	}

	/**
	 * These two fields are declared after their getters. Java does not care where they sit, but
	 * the parcel does: they are written last, after sourceData.
	 */
	private String is_number;
	private String is_money;

	public String getGoods_spec() {
		return goods_spec;
	}

	public ArrayList<OfferProductParameterValueGoodsAttrBean> getGoods_attr() {
		return goods_attr;
	}

	public String getElement_id() {
		return element_id;
	}

	public String getMaximum1() {
		return maximum1;
	}

	public String getMaximum2() {
		return maximum2;
	}

	public String getMaximum3() {
		return maximum3;
	}

	public String getMinimum1() {
		return minimum1;
	}

	public String getMinimum2() {
		return minimum2;
	}

	public String getMinimum3() {
		return minimum3;
	}

	public String getMultiple1() {
		return multiple1;
	}

	public String getMultiple2() {
		return multiple2;
	}

	public String getMultiple3() {
		return multiple3;
	}

	public String getLong1() {
		return long1;
	}

	public String getLong2() {
		return long2;
	}

	public String getLong3() {
		return long3;
	}

	public String getIs_paper_source() {
		return is_paper_source;
	}

	/**
	 * Leaves the string-to-boolean rule to ConvertUtil.convertToboolean1. getIs_paper_source still
	 * gives the raw string.
	 */
	public boolean isPaperSource() {
		return ConvertUtil.convertToboolean1(is_paper_source);
	}

	/**
	 * Builds a new HashMap on each call, keyed by each attribute's elevalueid with its
	 * elevaluename as the value. When ArrayUtil.isEmpty reports goods_attr as empty, the map comes
	 * back empty. A repeated id keeps the last name, so entries (a,X) then (a,Y) give {a=Y}. The
	 * order of the list is not kept.
	 */
	public HashMap<String, String> getGoodsAttrIds() {
		HashMap<String, String> map = new HashMap<>();
		if (ArrayUtil.isEmpty(goods_attr)) {
			return map;
		}
		for (OfferProductParameterValueGoodsAttrBean valueGoodsAttrBean : goods_attr) {
			map.put(valueGoodsAttrBean.getElevalueid(), valueGoodsAttrBean.getElevaluename());
		}
		return map;
	}

	public OfferProductParametersDataBean() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.goods_spec);
		// writeTypedList writes a marker for a null list, so createTypedArrayList returns null
		// again when reading.
		dest.writeTypedList(this.goods_attr);
		dest.writeString(this.element_id);
		dest.writeString(this.maximum1);
		dest.writeString(this.maximum2);
		dest.writeString(this.maximum3);
		dest.writeString(this.minimum1);
		dest.writeString(this.minimum2);
		dest.writeString(this.minimum3);
		dest.writeString(this.multiple1);
		dest.writeString(this.multiple2);
		dest.writeString(this.multiple3);
		dest.writeString(this.long1);
		dest.writeString(this.long2);
		dest.writeString(this.long3);
		dest.writeString(this.is_paper_source);
		dest.writeString(this.specname);
		dest.writeString(this.is_other);
		dest.writeString(this.is_must);
		// Stored as one byte, 1 or 0. Reading treats any nonzero byte as true.
		dest.writeByte(this.mMutex ? (byte) 1 : (byte) 0);
		dest.writeString(this.sourceData);
		dest.writeString(this.is_number);
		dest.writeString(this.is_money);
	}

	/**
	 * Reads in exactly the order writeToParcel wrote; a mismatch would shift every later field.
	 */
	protected OfferProductParametersDataBean(Parcel in) {
		this.goods_spec = in.readString();
		// The elements are rebuilt through the attribute bean's CREATOR, so that class must read
		// back exactly what it writes.
		this.goods_attr = in.createTypedArrayList(OfferProductParameterValueGoodsAttrBean.CREATOR);
		this.element_id = in.readString();
		this.maximum1 = in.readString();
		this.maximum2 = in.readString();
		this.maximum3 = in.readString();
		this.minimum1 = in.readString();
		this.minimum2 = in.readString();
		this.minimum3 = in.readString();
		this.multiple1 = in.readString();
		this.multiple2 = in.readString();
		this.multiple3 = in.readString();
		this.long1 = in.readString();
		this.long2 = in.readString();
		this.long3 = in.readString();
		this.is_paper_source = in.readString();
		this.specname = in.readString();
		this.is_other = in.readString();
		this.is_must = in.readString();
		this.mMutex = in.readByte() != 0;
		this.sourceData = in.readString();
		this.is_number = in.readString();
		this.is_money = in.readString();
	}

	/**
	 * Android and the server result's createTypedArrayList use this to rebuild instances and
	 * arrays.
	 */
	public static final Parcelable.Creator<OfferProductParametersDataBean> CREATOR = new Parcelable.Creator<OfferProductParametersDataBean>() {
		@Override
		public OfferProductParametersDataBean createFromParcel(Parcel source) {
			return new OfferProductParametersDataBean(source);
		}

		@Override
		public OfferProductParametersDataBean[] newArray(int size) {
			return new OfferProductParametersDataBean[size];
		}
	};

	@Override
	protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}
}
