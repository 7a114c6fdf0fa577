/*
 * Declares the roles for the paged new-customer table of one month. The presenter offers a first
 * load and a load-more, and the model takes an explicit page and action code. The view gets either
 * a replacement list or a list to append.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;

import java.util.List;

/**
 * 本月新增客户 MVP Contract
 */
public class NewCustomerContract {

    /**
     * Passed to the model and echoed back in the result callback. InitData selects initTableData
     * and LoadMore selects initMoreTableData.
     */
    public interface RequestType {
        int InitData = 0;
        int LoadMore = 1;
    }

    interface IView extends IMvpView {
        void initTableData(List<NewCustomerInfoBean> dataList);

        void initMoreTableData(List<NewCustomerInfoBean> dataList);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadInitNewCustomerData(String userId, String time);

        void loadMoreNewCustomerData(String userId, String time);
    }

    interface IModel extends IMvpModel {
        /**
         * page is 1-based; action should be one of the RequestType codes.
         */
        void getNewCustomerData(String userId, String time, int page, int action);
    }
}
