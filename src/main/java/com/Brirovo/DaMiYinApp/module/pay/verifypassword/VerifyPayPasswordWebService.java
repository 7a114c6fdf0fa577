/*
 * Builds the two pay password requests as POSTs to the user API. Each uses the shared base
 * parameters plus an "act" action name and the password as typed, and is parsed as
 * CommonServerResult. Each request carries a type code as its tag so replies can be told apart.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class VerifyPayPasswordWebService extends BaseWebService implements VerifyPayPasswordContract.IModel {

    protected VerifyPayPasswordWebService(IServerResultCallback resultCallback) {
        super(resultCallback);
    }

    /**
     * 验证用户余额支付密码
     */
    @Override
    public void verifyPayPassword(String password) {
        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // "act" selects the server action, here the balance password check.
        params.put("act", "verify_surplus_password");
        params.put("password", password);

        // The tag VerifyPayPassword is what the fragment's onRequestFinish matches, even when the
        // screen is in BalancePay mode.
        post(url, params, CommonServerResult.class, VerifyPayPasswordType.VerifyPayPassword);
    }

    /**
     * 设置用户余额支付密码
     */
    @Override
    public void setPayPassword(String password) {
        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "payment_password_reset");
        params.put("password", password);

        // The tag SetPayPassword is used for both the first set and a change, so one success
        // branch in the fragment handles both.
        post(url, params, CommonServerResult.class, VerifyPayPasswordType.SetPayPassword);
    }
}
