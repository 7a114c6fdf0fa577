/*
 * Sends the region-list request as a POST to the API manager's register URL. The request carries
 * the base parameters plus an act value and is tagged GetCityInfo. That tag lets the callback
 * given to the constructor route the CityInfoServerResult reply.
 */
package com.Brirovo.DaMiYinApp.view.common.AddressSelect;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;

import java.util.Map;

public class AddressSelectService extends BaseWebService implements AddressSelectContract.IModel {
    public AddressSelectService(IServerResultCallback callback) {
        super(callback);
    }

    /**
     * 获取地区选择器数据
     */
    @Override
    public void getAreaSelectData() {
        String url = RequestApiManager.getInstance().getRegisterApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        paramsMap.put("act", "region ");
        post(url, paramsMap, CityInfoServerResult.class, AddressSelectContract.RequestType.GetCityInfo);
    }
}
