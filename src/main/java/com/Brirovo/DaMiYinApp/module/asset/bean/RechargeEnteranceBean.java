/*
 * Describes one recharge entry: an int icon value, a copy text and a recommended flag. All three
 * are set through setters, and no field carries a JSON key annotation. The values are parcelled as
 * an int, a string and a byte, and read back in that same order.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import org.json.JSONObject;

public class RechargeEnteranceBean extends BaseBean {
    private int icon;
    private String copywriting;
    private boolean isRecommend;

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public int getIcon() {
        return icon;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public RechargeEnteranceBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.icon);
        dest.writeString(this.copywriting);
        // The flag is stored as byte 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
    }

    protected RechargeEnteranceBean(Parcel in) {
        // The read order of int, string, byte must match writeToParcel; reading the values out of
        // order would misread the bytes.
        this.icon = in.readInt();
        this.copywriting = in.readString();
        this.isRecommend = in.readByte() != 0;
    }

    public static final Creator<RechargeEnteranceBean> CREATOR = new Creator<RechargeEnteranceBean>() {
        @Override
        public RechargeEnteranceBean createFromParcel(Parcel source) {
            return new RechargeEnteranceBean(source);
        }

        @Override
        public RechargeEnteranceBean[] newArray(int size) {
            return new RechargeEnteranceBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
