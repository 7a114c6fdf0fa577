/*
 * Declares the supplier-verification MVP contract, in which the presenter and the model each
 * expose submitVerify taking the same request map.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.Map;

public class SupplierVerifyContract {
    /**
     * These ints tag server calls. The service posts with SubmitVerify (1), and the presenter and
     * activity switch on it in their callbacks.
     */
    interface RequestType {
        int BusinessTypeList = 0;
        int SubmitVerify = 1;
    }

    interface IView extends IMvpView {

    }

    interface IPresenter extends IMvpPresenter<IView> {
        void submitVerify(Map<String, Object> map);
    }

    interface IModel extends IMvpModel {
        void submitVerify(Map<String, Object> map);
    }
}
