/*
 * Requests the goods of one category for the offer-price screen. The shared base parameters get
 * the categories action and the given category id, and the call is posted to the index API with
 * OfferPriceGoodsServerResult as the class the response is read into.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

import java.util.Map;

public class OfferPriceWebService extends BaseWebService implements OfferPriceContract.IModel {

    protected OfferPriceWebService(IServerResultCallback iServerResultCallback) {
        super(iServerResultCallback);
    }

    @Override
    public void loadCategoryList(String cateId) {
        String url = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "categories");
        map.put("catid", cateId);
        post(url, map, OfferPriceGoodsServerResult.class, 0);
    }
}
