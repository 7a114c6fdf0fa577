/*
 * Loads a salesman's monthly performance and a paged list of today's orders through one web
 * service, with itself as the result callback. onSuccess first sorts replies by result type, then
 * by action code between a fresh list and an appended one. The inherited mListPage is reset by a
 * fresh order load and advanced only when a load-more returns rows.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 业务员个人业绩 Presenter：业绩数据 + 今日订单（分页）
 */
public class MyPerformancePresenter extends BasePresenter<MyPerformanceConstract.IView> implements MyPerformanceConstract.IPresenter {

    private final MyPerformanceConstract.IModel mModel;

    public MyPerformancePresenter() {
        mModel = new MyPerformanceWebService(this);
    }

    @Override
    public void loadPerformanceData(String userId, String yearMonth) {
        // Only the performance request shows a loading indicator; the order-list loads run without
        // one.
        setNeedShowLoading(true);
        mModel.getPerformanceData(userId, yearMonth);
    }

    @Override
    public void loadInitOrderListData(String userId) {
        // Resets paging so a later load-more asks for page 2.
        mListPage = 1;
        mModel.getTodayOrderList(userId, mListPage, MyPerformanceConstract.RequestType.InitOrderList);
    }

    @Override
    public void loadMoreOrderListData(String userId) {
        // Asks for the next page without changing mListPage, which moves only on a non-empty
        // reply. Example: with mListPage 3 this asks for page 4, and an empty page 4 leaves
        // mListPage at 3.
        mModel.getTodayOrderList(userId, mListPage + 1, MyPerformanceConstract.RequestType.LoadMoreOrderList);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (!isViewAttached()) return;
        // Dispatch here uses the result type, so a performance reply is recognised whatever action
        // code it carries.
        if (result instanceof PerformanceAnalysisServerResult) {
            getView().initPerformanceData(((PerformanceAnalysisServerResult) result).getData());
        } else if (result instanceof TodayOrderServerResult) {
            List<TodayOrderInfoBean> dataList = ((TodayOrderServerResult) result).getDataList();
            if (action == MyPerformanceConstract.RequestType.InitOrderList) {
                getView().initTodayOrderList(dataList);
            } else {
                // An empty page leaves mListPage unchanged, and the view still receives the empty
                // list so it can end its load-more state.
                if (!ArrayUtil.isEmpty(dataList)) mListPage++;
                getView().loadMoreTodayOrderList(dataList);
            }
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // Errors from either request show the server message when a result is present.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
