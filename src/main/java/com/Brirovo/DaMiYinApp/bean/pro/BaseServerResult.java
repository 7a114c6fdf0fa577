/*
 * Common envelope for server replies: a status code, a message, a caller-set action value and the
 * raw response text. All four travel through Parcels ahead of subclass fields. parseData builds a
 * result in three steps: a blank instance, the subclass's adapterJsonArray rewrite of the parsed
 * JSON, then GsonUtils mapping of the rewritten text. isNormal reports success from the status
 * code and also accepts null.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;

import org.json.JSONObject;

@Deprecated  //已被废弃
public abstract class BaseServerResult extends BaseBean {

    protected BaseServerResult() {
    }


    protected static final String SERVER_KEY_DATA = "data";

    /**
     * Starts at -1, so a result never filled from a response counts as a failure. Only 1 means
     * success.
     */
    private int error = -1; //默认失败
    private int mAction; //用户操作的动作
    /**
     * This initializer reads SystemUtil.sContext, so that context must be set before any subclass
     * is constructed, including the reflective creation in parseData.
     */
    protected String message = SystemUtil.sContext.getString(R.string.server_data_error); //默认服务器出错
    private String sourceData;

    protected BaseServerResult(Parcel in) {
        this.error = in.readInt();
        this.message = in.readString();
        this.mAction = in.readInt();
        this.sourceData = in.readString();
    }

    public String getSourceData() {
        return sourceData;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    private boolean isSuccess() {
        return 1 == error;
    }

    public String getMessage() {
        return message;
    }

    public static <T> T parseData(@NonNull String result, @NonNull Class<T> classOfT) {
        try {
            // Requires a public no-argument constructor on classOfT. This blank instance is
            // returned for empty input and is the fallback when mapping yields null.
            T t = classOfT.newInstance();
            if (TextUtils.isEmpty(result)) {
                return t;
            }
            JSONObject jsonObj = new JSONObject(result);
            // Only result types get the JSON rewrite, and it has to happen on jsonObj before the
            // text is handed to the mapper.
            if (t instanceof BaseServerResult) {
                BaseServerResult baseServerResult = (BaseServerResult) t;
                baseServerResult.adapterJsonArray(jsonObj);
            }
            Object parsed = GsonUtils.changeGsonToBean(jsonObj.toString(), classOfT);
            return parsed == null ? t : (T) parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse or reflection failure ends here with null, which isNormal treats as not
        // successful.
        return null;
    }

    public static boolean isNormal(BaseServerResult serverData) {
        return serverData != null && serverData.isSuccess();
    }


    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        this.mAction = action;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.error);
        dest.writeString(this.message);
        dest.writeInt(this.mAction);
        dest.writeString(this.sourceData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
