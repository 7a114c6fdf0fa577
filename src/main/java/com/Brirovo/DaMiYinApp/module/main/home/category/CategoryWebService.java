/*
 * Builds both category requests on the shared base parameters, adds an action name and a category
 * id, and posts them to the index API. Each post names the class the response is parsed into and a
 * request type, which lets the callback tell the two responses apart.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCategoryServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

import java.util.Map;

/**
 * Asks the index API for the top goods categories (act=category_operation, catid 0) and for the
 * goods of one category (act=categories, catid).
 */
public class CategoryWebService extends BaseWebService implements CategoryContract.IModel {

    /**
     * Protected, so only this package or a subclass can create it; the presenter passes itself as
     * the callback.
     */
    protected CategoryWebService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void loadCategoryData() {
        String url = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "category_operation");
        // Here catid is the int 0, while loadCategoryGoodsData puts a String; the map takes either
        // as Object.
        params.put("catid", 0);
        post(url, params, HomeCategoryServerResult.class, CategoryContract.RequestType.LoadCategoryData);
    }

    @Override
    public void loadCategoryGoodsData(String categoryId) {
        String url = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "categories");
        // The id from the caller goes into the map unchanged.
        params.put("catid", categoryId);
        post(url, params, OfferPriceGoodsServerResult.class, CategoryContract.RequestType.LoadCategoryGoodsData);
    }
}
