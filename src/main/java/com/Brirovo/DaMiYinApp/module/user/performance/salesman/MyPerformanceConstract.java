/*
 * Declares the roles for a salesman's own performance screen: one month's performance figures plus
 * a paged list of today's orders. The view has separate methods for the performance bean, a fresh
 * order list and an appended order page.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;

import java.util.List;

/**
 * 业务员个人业绩 MVP Contract
 */
public class MyPerformanceConstract {

    /**
     * Performance is fixed inside the model. The presenter picks one of the two order-list codes
     * so its success handler can choose between replacing and appending.
     */
    public interface RequestType {
        int Performance = 0;
        int InitOrderList = 1;
        int LoadMoreOrderList = 2;
    }

    interface IView extends IMvpView {
        void initPerformanceData(PerformanceAnalysisDataBean dataBean);

        void initTodayOrderList(List<TodayOrderInfoBean> dataList);

        void loadMoreTodayOrderList(List<TodayOrderInfoBean> dataList);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadPerformanceData(String userId, String yearMonth);

        void loadInitOrderListData(String userId);

        void loadMoreOrderListData(String userId);
    }

    interface IModel extends IMvpModel {
        void getPerformanceData(String userId, String yearMonth);

        /**
         * action is echoed back unchanged in the result callback.
         */
        void getTodayOrderList(String userId, int page, int action);
    }
}
