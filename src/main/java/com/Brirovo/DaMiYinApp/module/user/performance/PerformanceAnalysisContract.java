/*
 * Declares the three roles of the department performance screen. The presenter is asked to refresh
 * one month and delegates to the model. The view receives the analysis bean and also takes the
 * date picker, target setting and single-salesman detail actions. The nested interfaces are
 * package-private, so only this package implements them.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;

/**
 * 部门业绩分析 MVP Contract
 */
public class PerformanceAnalysisContract {

    interface IView extends IMvpView {
        void showPerformanceAnalysisResult(PerformanceAnalysisDataBean dataBean);

        void showSelectDateDialog();

        void settingSalesTarget();

        void showSalesmanDetailData(SalesmanUserInfoDataBean dataBean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        /** @param yearMonth "YYYY-MM" */
        void updateAnalysisResult(String yearMonth);
    }

    interface IModel extends IMvpModel {
        void getAnalysisResult(String yearMonth);
    }
}
