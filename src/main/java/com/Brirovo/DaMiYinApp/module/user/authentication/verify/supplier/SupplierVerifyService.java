/*
 * Posts the supplier submission to the register API. It starts from the shared base parameters,
 * sets act to "attest_edit", then merges in the caller's map and tags the request as SubmitVerify.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class SupplierVerifyService extends BaseWebService implements SupplierVerifyContract.IModel {

    protected SupplierVerifyService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void submitVerify(Map<String, Object> map) {
        String url = RequestApiManager.getInstance().getRegisterApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "attest_edit");
        // The caller's keys are merged after act, so a key named act in the map would replace it.
        // A null or empty map sends only the base parameters plus act.
        if (null != map && !map.isEmpty()) {
            params.putAll(map);
        }
        post(url, params, CommonServerResult.class, SupplierVerifyContract.RequestType.SubmitVerify);
    }
}
