/*
 * Base for the app's server data types, combining Java serialization and Parcelable with a JSON
 * pre-processing hook. Each subclass implements adapterJsonArray. Result types call
 * handleJsonArrayData from it to rewrite one key of the raw JSONObject before field mapping. They
 * pass a fresh element bean so that nested levels can be normalized the same way.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class BaseBean implements Serializable, Parcelable {


    /**
     * Receives the raw JSON before it is mapped to fields. Implementations may rewrite mJSONObject
     * in place.
     */
    protected abstract void adapterJsonArray(@NonNull JSONObject mJSONObject);

    /**
     * 将 key 对应的数据统一转换为 JSONArray，单个对象会被包装成数组
     */
    protected void handleJsonArrayData(@NonNull JSONObject mJSONObject, @NonNull String key, BaseBean bean) {
        // optString turns an existing array or object back into JSON text and gives an empty
        // string for a missing key. Tokenizing an empty string throws, and the catch leaves the
        // object unchanged.
        String mReturnData = mJSONObject.optString(key);
        Object mockData;
        try {
            mockData = new JSONTokener(mReturnData).nextValue();
            if (mockData instanceof JSONArray) {
                if (bean != null) {
                    JSONArray mJSONArray;
                    mJSONArray = (JSONArray) mockData;
                    // The element bean's edits land inside this parsed array, which is why the
                    // array is put back under the key in place of the text.
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        JSONObject valieJSONObject = mJSONArray.optJSONObject(i);
                        bean.adapterJsonArray(valieJSONObject);
                    }
                    mJSONObject.put(key, mJSONArray);
                }
            } else {
                if (bean != null) {
                    bean.adapterJsonArray((JSONObject) mockData);
                }
                // Wraps a lone object in a one-element array. For example,
                // {"data":{"orderid":"5"}} becomes {"data":[{"orderid":"5"}]}.
                if (mockData != null && !"null".equals(mockData.toString())) {
                    JSONArray mJSONArray = new JSONArray();
                    mJSONArray.put(mockData);
                    mJSONObject.put(key, mJSONArray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
