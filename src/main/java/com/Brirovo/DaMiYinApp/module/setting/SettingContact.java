/*
 * Groups the settings screen's MVP interfaces: the view receives click and logout callbacks, the
 * presenter serves version, pay-password and logout calls, and the model sends the pay-password
 * request.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class SettingContact {

    interface IModel extends IMvpModel {
        void setPayPasswordOpen(boolean isOpen);//开启或者关闭支付密码
    }

    interface IPresenter extends IMvpPresenter<IView> {
        String getAppVersion();

        void setPayPasswordOpen(boolean isOpen);//开启或者关闭支付密码

        void logout();
    }

    interface IView extends IMvpView {
        void onClickAboutUs();

        void onClickModifyPassword();

        void onClickModifyPayPassword();

        void onLogoutFinish();
    }

    /**
     * Request-type ids passed to post and matched in onRequestFinish.
     */
    interface RequestType {
        int SetPayPasswordOpen = 0;
    }
}
