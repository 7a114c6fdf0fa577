/*
 * Builds the two user API requests of the voucher screen. The receiving-account lookup sends act
 * account_info with type 0. The voucher submission sends act account_add and merges the caller's
 * form fields into the base parameters. Each request is reported back under its own action code.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

/**
 * 收款账号 user.php account_info type 0；提交凭证 user.php account_add paymethods 2/3，凭证图片 paymentfile0..n
 */
public class SubmitRechargeVoucherWebService extends BaseWebService implements SubmitRechargeVoucherContract.IModel {

    public SubmitRechargeVoucherWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getaAlipayAccount() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "account_info");
        params.put("type", 0);
        post(url, params, BankCardInformationResult.class, SubmitRechargeVoucherContract.RequestType.GetAlipayAccount);
    }

    @Override
    public void rechargeSubmission(Map<String, Object> formParams, int method) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // The form fields are added before act and paymethods, so those two always override form
        // keys with the same name. Form keys in turn overwrite any base parameter with the same
        // name.
        params.putAll(formParams);
        params.put("act", "account_add");
        params.put("paymethods", method);
        // The payment method doubles as the action code. This is how the presenter tells a
        // submission apart from the lookup.
        post(url, params, CommonServerResult.class, method);
    }
}
