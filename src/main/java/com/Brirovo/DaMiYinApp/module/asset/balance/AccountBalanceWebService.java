/*
 * Posts the wallet balance request to the user API with the shared user_record parameters from
 * AssetWebService and parses the reply as AssetDetailServerResult. The action id is 0, and
 * AccountBalancePresenter does not check it.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.module.asset.AssetWebService;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

/**
 * 我的钱包：余额、可充值金额、冻结金额与米币（user_record）
 */
public class AccountBalanceWebService extends BaseWebService implements AccountBalanceConstract.IModel {

    public AccountBalanceWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getAccountBalanceData() {
        post(RequestApiManager.getInstance().getUserApi(), AssetWebService.userRecordParams(), AssetDetailServerResult.class, 0);
    }
}
