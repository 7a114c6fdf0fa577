/*
 * Binds the generic list result in BaseListServerResult to NewsDataBean. getItemObject gives it a
 * fresh empty article and getItemCreator gives it the article's Parcel creator. All of its own
 * Parcel handling is the base class's, through super.writeToParcel and super(in), and CREATOR
 * rebuilds the result from a Parcel.
 */
package com.Brirovo.DaMiYinApp.module.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class NewsListDataServerResult extends BaseListServerResult<NewsDataBean> {
    @Override
    public NewsDataBean getItemObject() {
        return new NewsDataBean();
    }

    @Override
    public Parcelable.Creator<NewsDataBean> getItemCreator() {
        return NewsDataBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public NewsListDataServerResult() {
    }

    /**
     * This reads only what super.writeToParcel wrote, because the class adds no fields of its own.
     */
    protected NewsListDataServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NewsListDataServerResult> CREATOR = new Parcelable.Creator<NewsListDataServerResult>() {
        @Override
        public NewsListDataServerResult createFromParcel(Parcel source) {
            return new NewsListDataServerResult(source);
        }

        @Override
        public NewsListDataServerResult[] newArray(int size) {
            return new NewsListDataServerResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
