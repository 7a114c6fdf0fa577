/*
 * List-style server result whose items are MessageCenterServerResult objects. The base class
 * handles parsing and parcelling, and this class only supplies an empty item template and the item
 * creator.
 */
package com.Brirovo.DaMiYinApp.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class MessageServerResult
        extends BaseListServerResult<MessageCenterServerResult> {

    /**
     * Returns a new instance on every call rather than sharing one.
     */
    @Override
    public MessageCenterServerResult getItemObject() {
        return new MessageCenterServerResult();
    }

    @Override
    public Parcelable.Creator<MessageCenterServerResult> getItemCreator() {
        return MessageCenterServerResult.CREATOR;
    }

    /**
     * This class has no fields of its own, so writing and the Parcel constructor both go straight
     * to the base class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public MessageServerResult() {
    }

    protected MessageServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MessageServerResult> CREATOR = new Parcelable.Creator<MessageServerResult>() {
        @Override
        public MessageServerResult createFromParcel(Parcel source) {
            return new MessageServerResult(source);
        }

        @Override
        public MessageServerResult[] newArray(int size) {
            return new MessageServerResult[size];
        }
    };
}
