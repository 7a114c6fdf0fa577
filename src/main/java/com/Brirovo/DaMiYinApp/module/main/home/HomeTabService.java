/*
 * Posts the home goods request. It takes the index api url and the shared base parameters, adds
 * act=index_goods, and asks the base service to parse the reply as HomeGoodsServerResult tagged
 * LoadHomeGoodsData, which reaches the callback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeGoodsServerResult;

import java.util.Map;

public class HomeTabService extends BaseWebService implements HomeTabContract.IModel {
    protected HomeTabService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void loadHomeGoodsData() {
        String url = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "index_goods");
        post(url, params, HomeGoodsServerResult.class, HomeTabContract.RequestType.LoadHomeGoodsData);
    }
}
