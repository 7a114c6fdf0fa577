package com.Brirovo.DaMiYinApp.module.index;

import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * Contract between SplashActivity and SplashPresenter.
 */
public class SplashContract {

    public interface ISplashView extends IMvpView {
        /**
         * Told by the auto-login result whether the user still has to log in.
         */
        void setNeedLogin(boolean isNeedLogin);
    }

    public interface ISplashPresenter extends IMvpPresenter<ISplashView> {
        /**
         * Logs in with the stored account, if there is one.
         */
        void autoLogin();
    }
}
