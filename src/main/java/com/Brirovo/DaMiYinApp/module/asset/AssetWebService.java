/*
 * Posts act user_record to the user endpoint with request code 0, parsed as
 * AssetDetailServerResult. userRecordParams is static so other screens send identical parameters.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.UserType;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

/**
 * 资产详情：用户资金记录（与我的页面同一接口 user_record）
 */
public class AssetWebService extends BaseWebService implements AssetContract.IModel {

    public AssetWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getAssetDetailData() {
        // Code 0 is never checked by the presenter, as this is the only request.
        post(RequestApiManager.getInstance().getUserApi(), userRecordParams(), AssetDetailServerResult.class, 0);
    }

    /**
     * user_record 的参数（资产详情与我的钱包共用）
     */
    public static Map<String, Object> userRecordParams() {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_record");
        // Salesman sends the id under salesmanid, every other type under userid.
        String userType = UserSharedPref.getInstance().getUserType();
        String userId = UserSharedPref.getInstance().getUserId();
        // The constant is the receiver, so a null stored userType just takes the userid branch.
        if (UserType.Salesman.equals(userType)) {
            params.put("salesmanid", userId);
        } else {
            params.put("userid", userId);
        }
        // userType is sent in both branches, next to whichever id key was chosen.
        params.put("userType", userType);
        return params;
    }
}
