/*
 * Builds the three withdrawal requests against the user API. Each method starts from a fresh set
 * of base parameters, adds its act value and any form fields, and posts them with a result class
 * to parse into and a request type, so the callback given to the constructor can tell the replies
 * apart. Nothing is kept between calls; the caller supplies the card, amount and SMS code each
 * time.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

/**
 * 提现（user.php）：deposit_exchange 准备，deposit_smscode 短信，user_deposit 提交
 */
public class BalanceWithdrawWebService extends BaseWebService implements BalanceWithdrawContract.IModel {

    public BalanceWithdrawWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getPaymentAccount() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "deposit_exchange");
        post(url, params, WithdrawServerResult.class, BalanceWithdrawContract.RequestType.GetPaymentAccount);
    }

    @Override
    public void generateOrders() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "deposit_smscode");
        // The SMS step is tagged SendSmsCode and parsed only as a CommonServerResult, so no order
        // data comes back from it.
        post(url, params, CommonServerResult.class, BalanceWithdrawContract.RequestType.SendSmsCode);
    }

    @Override
    public void BankCardWithdraw(BankCardDataBean card) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Every submitted value is read from the one card bean, so the caller must fill its
        // amount, SMS code, province and city before calling, and card must not be null.
        params.put("act", "user_deposit");
        params.put("bid", card.getId());
        params.put("amount", card.getAmount());
        params.put("smscode", card.getSmscode());
        params.put("province", card.getProvinceId());
        params.put("city", card.getCityId());
        post(url, params, BalanceWithdrawServerResult.class, BalanceWithdrawContract.RequestType.Withdraw);
    }
}
