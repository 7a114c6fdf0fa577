package com.Brirovo.DaMiYinApp.module.user.register;

import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * Describe:对相关的方法进行抽象
 */
public class RegisterContract {
    interface RequestType {
        int GetPaySnsCode = 0;
        int CheckPaySmsCode = 1;
    }
    interface IView extends IMvpView {
        void startCountDownTimer(String verifyCode);
        void showUserServerProtocol();
        void goNextStep();
        void onClickGetSmsCode();
        void onClickFinishButton();
        void onRegisterSuccess();
        void goMainView();
        void goBack();
        void showRegisterView();
        void showPasswordView();
        void showModifyPasswordSuccessView();
        void clearPhoneNumber();

    }

    interface IModel extends IMvpModel {
        void getSmsCode(@NonNull String phoneNum, int type);

        void requestRegister(String path, String phoneNum, String passWord, String registerCode);

        void getPaySmsCode(@NonNull String phoneNum);

        void checkPaySmsCode(String phoneNum, String smsCode);


    }

    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * 获取验证码
         *
         * @param mobileTel          电话号码
         * @param mResetPasswordType 验证码类型
         */
        void getSmsCode(@NonNull String mobileTel, int mResetPasswordType);
        /**
         * 验证手机号和验证码输入
         *
         * @param phoneNumberStr 手机号
         * @param checkNumberStr 用户输入的验证码
         * @param realCheckNum   服务器返回的验证码；未返回时由服务器在提交时校验
         * @return 是否通过验证
         */
        boolean checkPhoneNumberInput(String phoneNumberStr, String checkNumberStr, String realCheckNum);

        /**
         * 验证密码输入是否正确
         *
         * @param mPasswordStr  密码
         * @param rePasswordStr 再次输入的密码
         * @return 是否通过验证
         */
        boolean checkPassword(String mPasswordStr, String rePasswordStr);

        /**
         * 进行注册请求或重设密码请求
         *
         * @param path         请求类型
         * @param phoneNum     手机号
         * @param mPasswordStr 密码
         * @param registerCode 验证码
         */
        void requestRegister(String path, String phoneNum, String mPasswordStr, String registerCode);

        /**
         * 自动登录
         *
         * @param phoneNum 手机号
         * @param password 密码
         */
        void autoLogin(String phoneNum, String password);

        void getPaySmsCode(@NonNull String mobileTel);

        void checkPaySmsCode(String phoneNumberStr, String checkNumberStr);
    }

}
