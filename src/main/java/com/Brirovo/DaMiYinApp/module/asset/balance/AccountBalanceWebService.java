package com.Brirovo.DaMiYinApp.module.asset.balance;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.UserType;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

/**
 * 我的钱包：余额、可充值金额、冻结金额与米币（user_record）
 */
public class AccountBalanceWebService extends BaseWebService implements AccountBalanceConstract.IModel {

    public AccountBalanceWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getAccountBalanceData() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_record");
        String userType = UserSharedPref.getInstance().getUserType();
        String userId = UserSharedPref.getInstance().getUserId();
        if (UserType.Salesman.equals(userType)) {
            params.put("salesmanid", userId);
        } else {
            params.put("userid", userId);
        }
        params.put("userType", userType);
        post(url, params, AssetDetailServerResult.class, 0);
    }
}
