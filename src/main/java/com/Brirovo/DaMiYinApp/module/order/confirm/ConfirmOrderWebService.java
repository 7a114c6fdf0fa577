/*
 * Builds and posts the two confirm-order requests, each starting from the shared base parameters
 * plus an act value, and tags each post with its ConfirmOrderContract.RequestType code so the
 * callback can tell the replies apart.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;

import java.util.Map;

public class ConfirmOrderWebService extends BaseWebService implements ConfirmOrderContract.IModel {
    public ConfirmOrderWebService(IServerResultCallback callback) {
        super(callback);
    }

    /**
     * Same as calling the constructor directly.
     */
    public static ConfirmOrderWebService newInstance(IServerResultCallback callback) {
        return new ConfirmOrderWebService(callback);
    }

    @Override
    public void submitConfirmOrder(Map<String, Object> requestParams) {
        String url = RequestApiManager.getInstance().getConfirmOrderApi();
        Map<String, Object> baseParams = WebRequestUtil.getBaseParams();
        baseParams.put("act", "order_confirm");
        // Merged after act is set, so any caller key, act or a base parameter included, overwrites
        // the value already in the map.
        baseParams.putAll(requestParams);
        post(url, baseParams, ConfirmationServerResult.class, ConfirmOrderContract.RequestType.SubmitConfirmOrder);
    }

    @Override
    public void getConfirmOrderInfo(String qid, String supplierId, String gsid) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "check_quotation_order");
        params.put("qid", qid);
        params.put("supplier_id", supplierId);
        // gsid is sent only when non-null and non-empty; otherwise the key is left out of the
        // request entirely.
        if (!TextUtils.isEmpty(gsid))
            params.put("gsid", gsid);

        post(url, params, DiscussPriceOrderedServerResult.class, ConfirmOrderContract.RequestType.GetConfirmOrderInfo);
    }
}
