/*
 * A presenter and model that each fetch one user's details by id, with a view interface that
 * declares no callbacks of its own.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 员工详情 MVP Contract
 */
public class StaffDetailConstract {

    interface IView extends IMvpView {
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getUserInfo(String userId);
    }

    interface IModel extends IMvpModel {
        void getUserInfo(String userId);
    }
}
