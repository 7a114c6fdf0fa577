/*
 * Builds and posts the user requests: password login, SMS login, asking for an SMS code, logout,
 * the personal tab record and the home supplier statistics. Each method starts from the shared
 * base parameters and adds an act value and its own fields. It then posts to an endpoint from
 * RequestApiManager with a result class and usually a request code. Results reach the callback
 * given at construction, where the code tells them apart; logout is posted without a code.
 */
package com.Brirovo.DaMiYinApp.module.user;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticServerResult;
import com.Brirovo.DaMiYinApp.module.user.login.LoginContract;
import com.Brirovo.DaMiYinApp.module.user.mytab.MyTabContract;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;
import com.Brirovo.DaMiYinApp.util.LogUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class UserWebService extends BaseWebService implements IUserModel, MyTabContract.IModel, LoginContract.IModel {

    public UserWebService(IServerResultCallback iServerResultCallback) {
        super(iServerResultCallback);
    }

    public static UserWebService newInstance(IServerResultCallback callback) {
        return new UserWebService(callback);
    }

    @Override
    public void login(final String userName, final String password, final String userType) {
        LogUtils.i("userLogin        1");
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "login");
        params.put("username", userName);
        // Suppliers also send the password as certificate_password. The plain password field is
        // sent for every type.
        if (UserType.Supplier.equals(userType)) {
            params.put("certificate_password", password);
        }
        params.put("password", password);
        params.put("type", userType);

        // Code 10 marks password login. SMS login uses 11 and the SMS code request 12, all on the
        // same login endpoint.
        post(url, params, LoginServerResult.class, 10);
    }

    @Override
    public void smsLogin(String mobilePhone, String smsCode) {
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "check_login_smscode");
        params.put("mobilephone", mobilePhone);
        params.put("smscode", smsCode);
        post(url, params, LoginServerResult.class, 11);
    }

    @Override
    public void logout() {
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "logout");
        // Posted without a request code, unlike every other call here.
        post(url, params, CommonServerResult.class);
    }


    @Override
    public void getMyTabInfo() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_record");

        // Type and id are read from the stored user preferences. Salesman accounts send the id as
        // salesmanid, all others as userid, and the type is sent as well in both cases.
        String userType = UserSharedPref.getInstance().getUserType();
        String userId = UserSharedPref.getInstance().getUserId();
        if (UserType.Salesman.equals(userType)) {
            params.put("salesmanid", userId);
        } else {
            params.put("userid", userId);
        }
        params.put("userType", userType);

        // Code 0 here and 1 for the supplier statistics below.
        post(url, params, MyTabInfoServerResult.class, 0);
    }


    /**
     * 首页供货商统计
     */
    @Override
    public void loadSupplierStatisticData() {
        String url = RequestApiManager.getInstance().getSupplierApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "supplier_index");

        // Sends nothing beyond the base parameters and the act value.
        post(url, params, HomeSupplierStaticServerResult.class, 1);
    }

    /**
     * 获取登录验证码
     *
     * @param mobilePhone
     */
    @Override
    public void getLoginSmsCode(String mobilePhone) {
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "login_smscode");
        // Only asks the server to send a code; logging in with that code is smsLogin.
        params.put("mobilephone", mobilePhone);

        post(url, params, CommonServerResult.class, 12);
    }
}
