/*
 * Sends the pay-password on/off request to the user API, adding its action and flag to the base
 * request parameters.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class SettingWebService extends BaseWebService implements SettingContact.IModel {
    protected SettingWebService(IServerResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    public void setPayPasswordOpen(boolean isOpen) {
        String api = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "payment_password_open");//接口名称
        // isOpen maps to "1" or "0"; the reply is parsed as CommonServerResult and tagged with
        // SetPayPasswordOpen so the callback can tell it apart from other requests.
        params.put("is_surplus_open", isOpen ? "1" : "0");//于余额商品支付 1:确认开启 0:确认关闭
        post(api, params, CommonServerResult.class, SettingContact.RequestType.SetPayPasswordOpen);
    }

}
