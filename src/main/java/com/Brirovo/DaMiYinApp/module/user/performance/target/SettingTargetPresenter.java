/*
 * Sends load and save requests through a web service that reports back to this presenter, and
 * turns on the loading indicator before each one. Responses are told apart by their result class:
 * a target result fills the view's list, and a plain common result counts as a finished save, so
 * it shows the message and closes the screen. Errors show the server message only when a result
 * object exists.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.PerformanceAnalysisWebService;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

public class SettingTargetPresenter extends BasePresenter<SettingTargetContract.IView> implements SettingTargetContract.IPresenter {

    private final PerformanceAnalysisWebService mWebService;

    public SettingTargetPresenter() {
        mWebService = new PerformanceAnalysisWebService(this);
    }

    @Override
    public void saveSalesTarget(String json) {
        this.setNeedShowLoading(true);
        mWebService.saveSalesTarget(json);
    }

    @Override
    public void getSalesTaret(String month) {
        this.setNeedShowLoading(true);
        mWebService.getSalesTarget(month);
    }

    @Override
    public void onSuccess(int method, @NonNull BaseServerResult result) {
        super.onSuccess(method, result);
        // The response can arrive after the activity is gone, so the view is used only while it is
        // still attached.
        if (!isViewAttached()) {
            return;
        }
        // Dispatches on the result type rather than on the method id, so each request must come
        // back with its own result class.
        if (result instanceof SettingTargetServerResult) {
            final SettingTargetServerResult res = (SettingTargetServerResult) result;
            getView().initSalesmanTargetData(res.getSalesmanInfo());
        } else if (result instanceof CommonServerResult) {
            showToast(result.getMessage());
            getView().onSaveTargetFinish();
        }
    }

    @Override
    public void onError(int method, @Nullable BaseServerResult result) {
        super.onError(method, result);
        // A null result shows no toast; only the base class handles it.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
