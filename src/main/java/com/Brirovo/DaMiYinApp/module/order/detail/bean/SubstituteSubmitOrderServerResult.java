/*
 * Adapts the generic list result type to substitute-order items. It supplies an empty item for
 * parsing and the item CREATOR for parcelling, and it has its own CREATOR for the whole result.
 */
package com.Brirovo.DaMiYinApp.module.order.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * 代客下单返回（data 为单个对象或数组，取第一项）
 */
public class SubstituteSubmitOrderServerResult extends BaseListServerResult<SubstituteSubmitOrderResultBean> {

    /**
     * Returns a new empty bean on every call, so no parsed item shares an instance with another.
     */
    @Override
    public SubstituteSubmitOrderResultBean getItemObject() {
        return new SubstituteSubmitOrderResultBean();
    }

    @Override
    public Parcelable.Creator<SubstituteSubmitOrderResultBean> getItemCreator() {
        return SubstituteSubmitOrderResultBean.CREATOR;
    }

    public SubstituteSubmitOrderServerResult() {
    }

    /**
     * All parcel reading is done by the superclass constructor; this class adds no fields of its
     * own.
     */
    protected SubstituteSubmitOrderServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SubstituteSubmitOrderServerResult> CREATOR = new Parcelable.Creator<SubstituteSubmitOrderServerResult>() {
        @Override
        public SubstituteSubmitOrderServerResult createFromParcel(Parcel source) {
            return new SubstituteSubmitOrderServerResult(source);
        }

        @Override
        public SubstituteSubmitOrderServerResult[] newArray(int size) {
            return new SubstituteSubmitOrderServerResult[size];
        }
    };
}
