/*
 * Posts the withdrawal-settings requests to the user and login APIs, each tagged with its own
 * request code. Settings are read through user_record. The withdrawal method and the payee card
 * are both changed through set_checkout with different fields, and the SMS code is requested from
 * the login API.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;

import java.util.Map;

/**
 * 提现设置的网络请求：提现设置读自个人中心数据（user_record 的 checkout、bank_default），
 * 提现方式由 user.php set_checkout 修改（checkout 3 余额 / 4 银行卡）；收款银行卡也由 set_checkout 指定（bid 与短信验证码）；
 * 可选的银行卡列表由 BankCardWebService 取得。
 */
public class SettingCashWithdrawalWebService extends BaseWebService implements SettingCashWithdrawalConstract.IModel {

    /**
     * The constructor is package-private, so only classes in this package can create the service.
     */
    SettingCashWithdrawalWebService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getMyTabInfo() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_record");
        post(url, params, MyTabInfoServerResult.class, SettingCashWithdrawalConstract.RequestType.GetMyTabInfo);
    }

    @Override
    public void setUpBalanceBilling(int type) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "set_checkout");
        // Sent as text, for example type 3 is sent as "3".
        params.put("checkout", String.valueOf(type));
        post(url, params, CommonServerResult.class, SettingCashWithdrawalConstract.RequestType.SetUpBilling);
    }

    @Override
    public void getVerificationCode(String phone) {
        // SMS codes go to the login API rather than the user API used by the other requests here.
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "sendsmscode");
        params.put("phone", phone);
        post(url, params, CommonServerResult.class, SettingCashWithdrawalConstract.RequestType.GetVerificationCode);
    }

    @Override
    public void setUpBankCardBilling(String bankCardId, String smsCode) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Same act as setUpBalanceBilling but with the card id and SMS code and no checkout field.
        // It carries its own request code.
        params.put("act", "set_checkout");
        params.put("bid", bankCardId);
        params.put("smscode", smsCode);
        post(url, params, CommonServerResult.class, SettingCashWithdrawalConstract.RequestType.SetUpBankCard);
    }
}
