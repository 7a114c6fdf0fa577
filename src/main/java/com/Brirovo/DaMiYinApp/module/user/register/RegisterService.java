/*
 * Builds request parameters for SMS-code sending, registration and SMS-code checking, and sends
 * each one to the same login API URL through the inherited post method. Each method starts from
 * the WebRequestUtil base parameters and sets an "act" value that tells the server which operation
 * is meant. It also names the result class used to parse the response. getPaySmsCode and
 * checkPaySmsCode use the four-argument post overload, with an extra code of 0 and 1. The other
 * two methods use the three-argument overload.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.register.bean.SmsCodeServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

/**
 * 描述：有关注册的网络请求   (这个登录和发送短信要写一块，接口是一个)
 */

public class RegisterService extends BaseWebService implements RegisterContract.IModel {

    /**
     * Package-private, so only classes in this package can create it; the callback is handed to
     * BaseWebService, which owns it.
     */
    RegisterService(IServerResultCallback callback) {
        super(callback);
    }

    /**
     * * 1. 登陆界面的fragment需要获取验证码的话就需要这个网络请求
     * * 2. 当已经登录成功进入app之后的获取验证码要改用 getPaySmsCode(String phone) 方法
     *
     * @param phone       手机号
     * @param sms_type    表示这是登陆界面的验证码，登陆成功后不要使用这个请求码，接口是一个，这是传参的区别
     */
    @Override
    public void getSmsCode(@NonNull String phone, int sms_type) {
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "smscode");
        params.put("phone", phone);
        // sms_type is sent under the key "check", so the caller's value tells the server which
        // screen the code is for.
        params.put("check", sms_type);
        // The login type comes from the shared user preferences at call time, not from a
        // parameter; requestRegister sends it the same way.
        params.put("type", UserSharedPref.getInstance().getLoginType());
        // The response is parsed into SmsCodeServerResult, whose data object carries the verify
        // string.
        post(url, params, SmsCodeServerResult.class);
    }

    /**
     * 已经登录成功进入app之后的获取验证码
     *
     * @param phone       手机号
     */
    @Override
    public void getPaySmsCode(@NonNull String phone) {
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // The action "sendsmscode" differs from the "smscode" used by getSmsCode, and no "check"
        // or "type" keys are sent.
        params.put("act", "sendsmscode");
        params.put("phone", phone);
        post(url, params, CommonServerResult.class, 0);
    }

    /**
     * 请求注册
     *
     * @param act         动作类型
     * @param mobilePhone 手机号
     * @param password    密码
     * @param mobileCode  验证码
     */
    @Override
    public void requestRegister(String act, String mobilePhone, String password, String mobileCode) {
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // The action is taken from the caller rather than fixed, so the caller decides which
        // server operation this request performs.
        params.put("act", act);
        params.put("mobilephone", mobilePhone);
        params.put("password", password);
        params.put("mobilecode", mobileCode);
        params.put("type", UserSharedPref.getInstance().getLoginType());
        post(url, params, CommonServerResult.class);
    }

    /**
     * 已经登录成功进入app判断用户输入的验证码是否正确
     *
     * @param mobilePhone  手机号码
     * @param mobileCode   验证码
     */
    @Override
    public void checkPaySmsCode(String mobilePhone, String mobileCode) {
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "smscode_check");
        params.put("mobilephone", mobilePhone);
        params.put("mobilecode", mobileCode);
        post(url, params, CommonServerResult.class, 1);
    }

}
