/*
 * Declares the MVP roles for checking and setting the balance payment password, and the view adds
 * no methods beyond IMvpView.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 余额支付密码：验证与设置（修改）
 */
public class VerifyPayPasswordContract {

    public interface IView extends IMvpView {
    }

    public interface IPresenter extends IMvpPresenter<IView> {
        void verifyPayPassword(String password);

        void setPayPassword(String password);
    }

    public interface IModel extends IMvpModel {
        /**
         * The model declares the same two calls as the presenter, so the presenter can forward
         * each one directly.
         */
        void verifyPayPassword(String password);

        void setPayPassword(String password);
    }
}
