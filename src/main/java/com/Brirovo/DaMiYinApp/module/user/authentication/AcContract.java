/*
 * Declares the MVP roles for the authentication centre: the presenter asks for the current status
 * and the view redraws from it, with the status passed around as a string.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 认证中心的 MVP 约定
 */
public class AcContract {

    /**
     * Package-private like the other two interfaces, so only the authentication package can use
     * them.
     */
    interface IView extends IMvpView {
        /**
         * 按当前的认证状态刷新界面
         */
        void initAcStatus();

        /**
         * 服务器返回新的认证状态
         */
        void updateAcStatus(String status);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * 查询认证状态
         */
        void getAcStatus();
    }

    /**
     * Has the same single query as the presenter, which can delegate to it directly.
     */
    interface IModel extends IMvpModel {
        /**
         * 查询认证状态
         */
        void getAcStatus();
    }
}
