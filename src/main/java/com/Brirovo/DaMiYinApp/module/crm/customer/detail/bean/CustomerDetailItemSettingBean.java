/*
 * Describes how a form field's choices are shown. It holds a type string that decides single or
 * multiple selection, and a map from numbered string keys to option labels. getListData turns that
 * map into an ordered list of labels. The map is parcelled as a Serializable next to the type
 * string.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class CustomerDetailItemSettingBean extends BaseBean {

    private String type;
    private HashMap<String, String> data;

    /**
     * True for any type other than "checkbox", including a null type, so only "checkbox" allows
     * multiple picks.
     */
    public boolean isSingleSelect() {
        return !("checkbox".equals(type));
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getListData() {
        if (data == null) {
            // Null, not an empty list, when no map was received; callers must check for both.
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        // Reads the positive numeric keys in ascending order, gaps included. For example,
        // {"1":"A","3":"C"} gives [A, C].
        ArrayList<Integer> keys = new ArrayList<>();
        for (String key : data.keySet()) {
            // The pattern rejects "0", leading zeros and anything over nine digits. So each key
            // fits in an int, and turning it back into a string gives the original key.
            if (key != null && key.matches("[1-9][0-9]{0,8}")) {
                keys.add(Integer.valueOf(key));
            }
        }
        Collections.sort(keys);
        for (Integer i : keys) {
            // The lookup rebuilds the string key from the int, which works because the pattern
            // above admits only keys without leading zeros.
            String s = data.get("" + i);
            // Null or empty labels are skipped, so list indexes can differ from the original keys.
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        return list;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        //无数组对象
    }

    public CustomerDetailItemSettingBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // The HashMap goes in as a Serializable, and the constructor casts it back after
        // readSerializable.
        dest.writeSerializable(this.data);
    }

    protected CustomerDetailItemSettingBean(Parcel in) {
        this.type = in.readString();
        this.data = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomerDetailItemSettingBean> CREATOR = new Parcelable.Creator<CustomerDetailItemSettingBean>() {
        @Override
        public CustomerDetailItemSettingBean createFromParcel(Parcel source) {
            return new CustomerDetailItemSettingBean(source);
        }

        @Override
        public CustomerDetailItemSettingBean[] newArray(int size) {
            return new CustomerDetailItemSettingBean[size];
        }
    };
}
