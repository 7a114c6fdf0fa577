/*
 * The presenter has separate first-page and next-page calls; the model merges them into one call
 * per list with an isMoreLoad flag and an explicit page, so the page count lives in the presenter.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;

import java.util.List;

/**
 * 编辑客户字段：选择负责人 / 联系人 MVP Contract
 */
public class DetailItemSelectContract {

    interface IView extends IMvpView {
        /**
         * Only principal results have view callbacks here, one for the first page and one for
         * later pages.
         */
        void initPrincipalData(List<SalesmanUserInfoDataBean> datas);

        void loadNextPrincipalData(List<SalesmanUserInfoDataBean> datas);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadPrincipalDataInit();

        void loadPrincipalDataNext();

        void loadContactsDataInit(String customerId);

        void loadContactsDataNext(String customerId);
    }

    interface IModel extends IMvpModel {
        void loadPrincipalData(boolean isMoreLoad, int page);

        void loadContactsData(String customerId, boolean isMoreLoad, int page);
    }
}
