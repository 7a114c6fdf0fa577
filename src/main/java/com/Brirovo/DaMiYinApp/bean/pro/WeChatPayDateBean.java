/*
 * Holds the response object of a WeChat Pay order reply as a nested WeChatPayResponseBean, which
 * Gson parses from the response key, and carries it as a Parcelable. WeChatPayServeReSult keeps a
 * list of these beans under its data key. The parcel holds only the nested bean, written with
 * writeParcelable and read back with WeChatPayResponseBean's class loader.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class WeChatPayDateBean extends BaseBean {
    /**
     * response : {"appid":"...","prepayid":"...","partnerid":"...","package":"Sign=WXPay","noncestr":"...","timestamp":"...","sign":"..."}
     */

    private WeChatPayResponseBean response;

    public WeChatPayResponseBean getResponse() {
        return response;
    }

    /**
     * Left empty: the only field is an object, so there is no array key to pass to the base class
     * helper.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject mJsonObject) {

    }

    public WeChatPayDateBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, flags);
    }

    protected WeChatPayDateBean(Parcel in) {
        this.response = in.readParcelable(WeChatPayResponseBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeChatPayDateBean> CREATOR = new Parcelable.Creator<WeChatPayDateBean>() {
        @Override
        public WeChatPayDateBean createFromParcel(Parcel source) {
            return new WeChatPayDateBean(source);
        }

        @Override
        public WeChatPayDateBean[] newArray(int size) {
            return new WeChatPayDateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
