/*
 * Declares the roles for reading and saving monthly sales targets per salesman. The view receives
 * the salesman list and a save-finished signal. IModel is public while the other two interfaces
 * are package-private.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.target;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;

import java.util.List;

/**
 * 设置业务员月销售目标 MVP Contract
 */
public class SettingTargetContract {

    interface IView extends IMvpView {
        void initSalesmanTargetData(List<SalesmanUserInfoDataBean> bean);

        void onSaveTargetFinish();
    }

    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * The targets are passed as a single JSON string.
         */
        void saveSalesTarget(String json);

        void getSalesTaret(String month);
    }

    public interface IModel extends IMvpModel {
        void saveSalesTarget(String json);

        void getSalesTarget(String month);
    }
}
