/*
 * Wraps a list of GenerateOrdersBean for the base list result. getItemObject returns a blank bean
 * and getItemCreator returns the bean's CREATOR, while writeToParcel and the Parcel constructor
 * both defer entirely to BaseListServerResult.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * 描述：生成订单返回模型
 */

public class GenerateOrdersServerResult extends BaseListServerResult<GenerateOrdersBean> {
    @Override
    public GenerateOrdersBean getItemObject() {
        return new GenerateOrdersBean();
    }

    @Override
    public Creator<GenerateOrdersBean> getItemCreator() {
        return GenerateOrdersBean.CREATOR;
    }

    public GenerateOrdersServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected GenerateOrdersServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to recreate the result through the protected constructor, and so through
     * super(in).
     */
    public static final Creator<GenerateOrdersServerResult> CREATOR = new Creator<GenerateOrdersServerResult>() {
        @Override
        public GenerateOrdersServerResult createFromParcel(Parcel source) {
            return new GenerateOrdersServerResult(source);
        }

        @Override
        public GenerateOrdersServerResult[] newArray(int size) {
            return new GenerateOrdersServerResult[size];
        }
    };
}
