/*
 * Wraps the category response: the base result fields plus a "data" array of CategoryInfoDataBean,
 * each of which carries its own nested sub-category list. The key given to handleJsonArrayData
 * matches the field's serialized name. The parcel holds the superclass part first and then the
 * category list.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class HomeCategoryServerResult extends BaseServerResult {
    @SerializedName("data")
    private List<CategoryInfoDataBean> data;

    public List<CategoryInfoDataBean> getData() {
        return data;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        handleJsonArrayData(jsonObject, "data", new CategoryInfoDataBean());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HomeCategoryServerResult() {
    }

    /**
     * super(in) reads the base fields first. Each category is then rebuilt through
     * CategoryInfoDataBean.CREATOR, which in turn rebuilds its own sub-category list.
     */
    protected HomeCategoryServerResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(CategoryInfoDataBean.CREATOR);
    }

    public static final Creator<HomeCategoryServerResult> CREATOR = new Creator<HomeCategoryServerResult>() {
        @Override
        public HomeCategoryServerResult createFromParcel(Parcel source) {
            return new HomeCategoryServerResult(source);
        }

        @Override
        public HomeCategoryServerResult[] newArray(int size) {
            return new HomeCategoryServerResult[size];
        }
    };
}
