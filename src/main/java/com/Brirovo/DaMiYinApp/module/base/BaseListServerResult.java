/*
 * Models a server response whose data member is a list of beans. The list is filled either by Gson
 * through the data name or by adapterJsonArray, and it travels between components as a Parcelable.
 * Subclasses supply a sample item for parsing and a Creator for unparceling.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * Description :通用的列表结构json,只能根据{@link #adapterJsonArray(JSONObject)}获取到列表数据
 */

public abstract class BaseListServerResult<E extends BaseBean> extends BaseServerResult {
    @SerializedName("data")
    private List<E> mData;

    public List<E> getDataList() {
        return mData;
    }

    @Nullable
    public E getData() {
        // Returns null when the list is empty, and otherwise only the first element, for responses
        // that send a single record in list form.
        if (ArrayUtil.isEmpty(mData)) {
            return null;
        }
        return mData.get(0);
    }

    /**
     * 返回获取数组元素对象实例
     */
    public abstract E getItemObject();

    public abstract Parcelable.Creator<E> getItemCreator();


    @Override protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        handleJsonArrayData(jsonObject, "data", getItemObject());
    }

    public BaseListServerResult() {
    }

    protected BaseListServerResult(Parcel in) {
        super(in);
        // The list is read after the superclass fields, in the same order writeToParcel writes
        // them. getItemCreator is called from a constructor, so a subclass's version runs before
        // that subclass's own fields are set.
        this.mData = in.createTypedArrayList(getItemCreator());
    }


    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mData);
    }


    @Override public int describeContents() {
        return 0;
    }

}
