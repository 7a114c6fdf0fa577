/*
 * Checks a log entry's inputs and, when they pass, submits them through DailyRecordListWebServer,
 * which reports back to this presenter's onSuccess or onError. Validation shows its own toast and
 * stops before any request is made. A successful reply of the expected type shows the server
 * message and tells the view to close.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListWebServer;

import java.util.ArrayList;

public class DailyRecordAddPresenter extends BasePresenter<DailyRecordAddContract.IView> implements DailyRecordAddContract.IPresenter {

    /**
     * Constructed with this presenter as the callback, so server replies arrive in onSuccess and
     * onError.
     */
    private final DailyRecordListWebServer mServer;

    public DailyRecordAddPresenter() {
        this.mServer = new DailyRecordListWebServer(this);
    }

    @Override
    public void getDailyRecordAddData(String mLogTitleString, String mLogContentString, String mCategoryId, int viewType, String logId, String customerId, ArrayList<String> imgList, String latitude, String longitude, String address) {
        if (!checkDailyInput(mLogTitleString, mLogContentString, latitude, longitude, address, viewType)) {
            return;
        }
        // The loading flag is set only once validation passes, just before the request.
        setNeedShowLoading(true);
        mServer.getDailyRecordAddData(mLogTitleString, mLogContentString, mCategoryId, viewType, logId, customerId, imgList, latitude, longitude, address);
    }

    /**
     * Checks run in order (title, content, then the Visit location) and stop at the first failure,
     * so only one toast appears.
     */
    private boolean checkDailyInput(String mLogTitleString, String mLogContentString, String latitude, String longitude, String address, int viewType) {
        if (TextUtils.isEmpty(mLogTitleString)) {
            showToast(getString(R.string.daily_record_title_cannot_be_empty));
            return false;
        }
        if (TextUtils.isEmpty(mLogContentString)) {
            showToast(getString(R.string.daily_record_content_cannot_be_empty));
            return false;
        }
        if (viewType == DailyRecordAddActivity.ViewType.Visit) {
            // A visit needs latitude, longitude and address all present; the activity clears all
            // three when location fails.
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address)) {
                showToast(getString(R.string.crm_please_locate_the_address));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        // The view may be gone by the time the reply arrives, so nothing UI-related runs after
        // that.
        if (!isViewAttached()) {
            return;
        }
        // Only a DailyRecordListServerResult counts as a successful submit; any other result type
        // is ignored here.
        if (result instanceof DailyRecordListServerResult) {
            showToast(result.getMessage());
            getView().AddedSuccessfully();
        }
    }

    @Override
    public void onError(int type, @Nullable BaseServerResult result) {
        super.onError(type, result);
        if (!isViewAttached()) {
            return;
        }
        // An error with no result object has no message, so nothing is shown.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
