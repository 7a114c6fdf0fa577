/*
 * Sends the update module's two requests through the base class's post. Each starts from the
 * shared base parameters, adds an act value, and is tagged with its own request code. The callback
 * given at creation can then tell the two results apart.
 */
package com.Brirovo.DaMiYinApp.module.update;

import com.Brirovo.DaMiYinApp.bean.pro.UpdateServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;

import java.util.Map;

public class UpdateWebService extends BaseWebService implements IUpdateModel {


    /**
     * Private constructor; instances come only from newInstance.
     */
    private UpdateWebService(IServerResultCallback callback) {
        super(callback);
    }

    public static UpdateWebService newInstance(IServerResultCallback callback) {
        return new UpdateWebService(callback);
    }


    @Override
    public void getLatestVersion() {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "update");
        // Tagged 10, with the reply parsed as UpdateServerResult.
        post(RequestApiManager.getInstance().getUpdateApi(), params, UpdateServerResult.class, 10);
    }

    @Override
    public void getAreaSelectData() {
        // Region data is posted to the register endpoint, not the update one, and parsed as
        // CityInfoServerResult under code 11.
        String url = RequestApiManager.getInstance().getRegisterApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "region ");

        post(url, params, CityInfoServerResult.class, 11);
    }
}
