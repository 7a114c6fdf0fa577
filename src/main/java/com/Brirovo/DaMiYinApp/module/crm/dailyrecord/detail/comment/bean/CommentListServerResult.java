/*
 * Paged server result for the comment screen, whose items are typed as DailyRecordListInfoDataBean
 * rather than CommentDataBean. It supplies the two item hooks the generic list result asks for:
 * getItemObject returns a new empty item on every call, and getItemCreator returns the item
 * CREATOR used when the list is parceled. All list state lives in the base class, so parceling
 * here only delegates to it.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;

public class CommentListServerResult extends BaseListServerResult<DailyRecordListInfoDataBean> {

    public static final Parcelable.Creator<CommentListServerResult> CREATOR = new Parcelable.Creator<CommentListServerResult>() {
        @Override
        public CommentListServerResult createFromParcel(Parcel source) {
            return new CommentListServerResult(source);
        }

        @Override
        public CommentListServerResult[] newArray(int size) {
            return new CommentListServerResult[size];
        }
    };

    @Override
    public DailyRecordListInfoDataBean getItemObject() {
        return new DailyRecordListInfoDataBean();
    }

    @Override
    public Parcelable.Creator<DailyRecordListInfoDataBean> getItemCreator() {
        return DailyRecordListInfoDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is added beyond the base state, so the protected Parcel constructor mirrors this
        // with super(in).
        super.writeToParcel(dest, flags);
    }

    public CommentListServerResult() {
    }

    protected CommentListServerResult(Parcel in) {
        super(in);
    }
}
