/*
 * Defines the login MVP contract: the view callbacks the presenter can drive, the presenter's
 * three requests (password login with a login type, SMS login, SMS code fetch), a model for
 * fetching codes, and request ids.
 */
package com.Brirovo.DaMiYinApp.module.user.login;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class LoginContract {

    interface IView extends IMvpView {

        void showPassword(boolean isShow);

        void forgetPassword();

        void registerAccount();

        void smsLogin();

        void modifyServerAddress();

        void goMainView();
    }

    interface IPresenter extends IMvpPresenter<IView> {

        void login(String account, String password, @ILoginTypeHolder.LoginType String loginType);

        void smsLogin(String phone, String smsCode);

        void getLoginSmsCode(String phone);
    }

    public interface IModel extends IMvpModel {

        void getLoginSmsCode(String phone);
    }

    /**
     * LoginActivity compares the requestType passed to onRequestFinish against GetLoginSmsCode to
     * start its countdown.
     */
    public interface RequestType {

        int Login = 10;
        int SmsLogin = 11;
        int GetLoginSmsCode = 12;
    }
}
