/*
 * Declares the MVP roles for recommending a new supplier by name, contact person and mobile
 * number.
 */
package com.Brirovo.DaMiYinApp.module.suppliers.add;

import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 推荐供应商
 */
public class AddSupplierContract {

    public interface IView extends IMvpView {
        void addSupplier();
    }

    /**
     * Package-private, so it is reachable only inside the add package.
     */
    interface IPresenter extends IMvpPresenter<IView> {
        void addSupplier(String supplierName, String contactName, String mobile);
    }
}
