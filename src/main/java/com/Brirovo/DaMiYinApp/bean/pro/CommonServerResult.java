/*
 * Result type for replies whose only content is the shared status and message, with no data
 * payload of its own.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * 服务器返回的普通数据
 */
public class CommonServerResult extends BaseServerResult {


    /**
     * Nothing under "data" needs normalizing, so parseData maps the JSON unchanged.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJSONObject) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public CommonServerResult() {
    }

    protected CommonServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonServerResult> CREATOR = new Creator<CommonServerResult>() {
        @Override
        public CommonServerResult createFromParcel(Parcel source) {
            return new CommonServerResult(source);
        }

        @Override
        public CommonServerResult[] newArray(int size) {
            return new CommonServerResult[size];
        }
    };
}
