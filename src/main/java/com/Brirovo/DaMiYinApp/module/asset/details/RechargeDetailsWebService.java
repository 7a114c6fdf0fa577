/*
 * Posts the two record-detail requests. The detail goes to the user API with act account_detail
 * and the record's uaid. The re-payment goes to the Alipay API with act account_pay and the
 * account id. Each post carries its RequestType code, so the presenter can cast the reply to
 * RechargeDetailsSernerResult or GenerateOrdersServerResult.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bean.GenerateOrdersServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsSernerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

/**
 * 记录详情（user.php account_detail）与在线充值重新支付（alipay.php account_pay）
 */
public class RechargeDetailsWebService extends BaseWebService implements RechargeDetailsContract.IModel {

    public RechargeDetailsWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getRechargeDetails(String uaid) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "account_detail");
        params.put("uaid", uaid);
        post(url, params, RechargeDetailsSernerResult.class, RechargeDetailsContract.RequestType.GetRechargeDetails);
    }

    @Override
    public void OnlineRecharge(String accountId) {
        // The re-payment uses a different endpoint from the detail lookup, and its id is sent
        // under the key accountid, not uaid.
        String url = RequestApiManager.getInstance().getAlipay();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "account_pay");
        params.put("accountid", accountId);
        post(url, params, GenerateOrdersServerResult.class, RechargeDetailsContract.RequestType.OnlineRecharge);
    }
}
