/*
 * Parses a raw server response off the UI thread and reports the result to a BasePresenter.
 * doInBackground parses the JSON into the given result type and lets the presenter do further work
 * through handlerAsyncAction; onPostExecute then calls onSuccess or onError on the UI thread,
 * followed by onRequestFinish.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.AsyncTask;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;

import java.lang.ref.WeakReference;

public class OtherActionAsyncTask<T extends BaseServerResult> extends AsyncTask<String, String, Boolean> {

    /**
     * A weak reference, so the task does not keep the presenter alive; once the presenter is gone,
     * both steps return without calling back.
     */
    private WeakReference<BasePresenter> mReference;
    Class<T> mResultClassType;
    private BaseServerResult mRequestResult;
    private String mResultString;
    private int mRequestAction;

    public OtherActionAsyncTask(BasePresenter presenter, int action, Class<T> dataClass, String resultJson) {
        mReference = new WeakReference<>(presenter);
        mRequestAction = action;
        mResultClassType = dataClass;
        mResultString = resultJson;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        BasePresenter presenter = mReference.get();
        if (presenter == null) return false;
        mRequestResult = BaseServerResult.parseData(mResultString,mResultClassType);
        // Only results that BaseServerResult.isNormal accepts get the source JSON attached.
        if(BaseServerResult.isNormal(mRequestResult)){
            mRequestResult.setSourceData(mResultString);
        }
        return presenter.handlerAsyncAction(mRequestAction, mRequestResult);
    }

    @Override
    protected void onPostExecute(Boolean status) {
        BasePresenter presenter = mReference.get();
        if (presenter == null) return;
        if (mRequestResult == null) {
            ToastUtil.showToast(SystemUtil.sContext, R.string.server_data_error);
        } else {
            mRequestResult.setAction(mRequestAction);
        }
        // Success needs both a normal result and true from handlerAsyncAction. A parse that yields
        // null shows the server data error toast and goes to onError with null, and
        // onRequestFinish follows in every case.
        boolean onSuccessStatus = BaseServerResult.isNormal(mRequestResult) && status;
        // 不同返回结果处理
        if (onSuccessStatus) {
            // 请求成功
            presenter.onSuccess(mRequestAction, mRequestResult);
        } else {
            presenter.onError(mRequestAction, mRequestResult);
        }
        presenter.onRequestFinish(mRequestAction, onSuccessStatus);
    }
}
