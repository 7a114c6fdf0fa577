/*
 * Declares the MVP roles for adding or editing an address: the view validates its own input, and
 * the presenter and the model both expose saveAddress taking the full AddressDataBean.
 */
package com.Brirovo.DaMiYinApp.module.user.address.edit;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;

/**
 * 新增地址 / 编辑地址 的 MVP 约定
 */
public class AddressEditContract {

    public interface IView extends IMvpView {
        /**
         * 检查用户输入
         *
         * @return 输入是否可以提交
         */
        boolean checkUserInput();
    }

    public interface IPresenter extends IMvpPresenter<IView> {
        /**
         * 保存地址
         */
        void saveAddress(AddressDataBean addressData);
    }

    /**
     * Mirrors the presenter's method, so the presenter can hand the same bean straight to the
     * model.
     */
    public interface IModel extends IMvpModel {
        /**
         * 保存地址
         */
        void saveAddress(AddressDataBean addressData);
    }
}
