/*
 * Builds and posts the AC status request to the user API URL from RequestApiManager, using the
 * base params plus act=user_record. The reply is parsed as AcStatusServerResult and delivered to
 * the callback passed to the constructor, which AcPresenter supplies as itself.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.authentication.bean.AcStatusServerResult;

import java.util.Map;

public class AcWebService extends BaseWebService implements AcContract.IModel {
    protected AcWebService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getAcStatus() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> param = WebRequestUtil.getBaseParams();
        param.put("act", "user_record");
        post(url, param, AcStatusServerResult.class);

    }
}
