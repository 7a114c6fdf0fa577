/*
 * Sends the two top-up requests to the user API, starting from WebRequestUtil base parameters.
 * account_info with type 0 is parsed as BankCardInformationResult. account_add with paymethods 4,
 * the amount and the card number is parsed as CommonServerResult. Each request carries its own
 * fixed BankCardChargeContract id, so the presenter can tell the replies apart.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

/**
 * 收款账号 user.php account_info type 0；转账充值申请 user.php account_add paymethods 4（付款卡号 accountnumber）
 */
public class BankCardChargeWebService extends BaseWebService implements BankCardChargeContract.IModel {

    public BankCardChargeWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getaBankCardAccount() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "account_info");
        params.put("type", 0);
        post(url, params, BankCardInformationResult.class, BankCardChargeContract.RequestType.GetBankCardAccount);
    }

    @Override
    public void sendRequest(String amount, String bankCardNumber) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "account_add");
        params.put("paymethods", 4);
        // The amount and card number are sent as the strings given; nothing checks them here.
        params.put("amount", amount);
        params.put("accountnumber", bankCardNumber);
        post(url, params, CommonServerResult.class, BankCardChargeContract.RequestType.SubmitCharge);
    }
}
