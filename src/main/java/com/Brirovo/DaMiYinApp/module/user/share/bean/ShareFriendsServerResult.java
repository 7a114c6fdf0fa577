/*
 * Binds the base class's generic list result to ShareFriendsDataBean by supplying a blank item and
 * the item's Parcel creator. Its own Parcel handling only delegates to the base class.
 */
package com.Brirovo.DaMiYinApp.module.user.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class ShareFriendsServerResult extends BaseListServerResult<ShareFriendsDataBean> {

    @Override
    public ShareFriendsDataBean getItemObject() {
        // Returns a fresh, empty data bean on every call as the base class's item object.
        return new ShareFriendsDataBean();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing of its own, so the Parcel layout is whatever the base class writes and
        // reads.
        super.writeToParcel(dest, flags);
    }

    public ShareFriendsServerResult() {
    }

    protected ShareFriendsServerResult(Parcel in) {
        super(in);
    }

    @Override
    public Parcelable.Creator<ShareFriendsDataBean> getItemCreator() {
        // Must stay the data bean's creator so that items written through the base class can be
        // rebuilt.
        return ShareFriendsDataBean.CREATOR;
    }

    public static final Parcelable.Creator<ShareFriendsServerResult> CREATOR = new Parcelable.Creator<ShareFriendsServerResult>() {
        @Override
        public ShareFriendsServerResult createFromParcel(Parcel source) {
            return new ShareFriendsServerResult(source);
        }

        @Override
        public ShareFriendsServerResult[] newArray(int size) {
            return new ShareFriendsServerResult[size];
        }
    };
}
