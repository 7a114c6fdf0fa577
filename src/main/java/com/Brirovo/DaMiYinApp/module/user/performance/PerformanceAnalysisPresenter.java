/*
 * Presenter for the performance screen: it owns a web service that uses this presenter as its
 * result callback, forwards month requests to it, and passes parsed performance results on to the
 * view.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;

public class PerformanceAnalysisPresenter extends BasePresenter<PerformanceAnalysisContract.IView>
        implements PerformanceAnalysisContract.IPresenter {

    private final PerformanceAnalysisWebService mWebService;

    public PerformanceAnalysisPresenter() {
        mWebService = new PerformanceAnalysisWebService(this);
    }

    @Override
    public void updateAnalysisResult(String targetData) {
        // Sets the loading flag before each request; targetData is the "year-month" string built
        // by the activity.
        setNeedShowLoading(true);
        mWebService.getAnalysisResult(targetData);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // A response can arrive after the view has detached, so it is dropped then instead of
        // reaching a missing view.
        if (!isViewAttached()) {
            return;
        }
        // Only performance results are forwarded; any other result type reaching this callback is
        // ignored.
        if (result instanceof PerformanceAnalysisServerResult) {
            PerformanceAnalysisDataBean dataBean = ((PerformanceAnalysisServerResult) result).getData();
            getView().showPerformanceAnalysisResult(dataBean);
        }
    }
}
