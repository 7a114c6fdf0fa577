/*
 * Posts requests for pages of 20 principals or 20 contacts of one customer to the salesman API.
 * Each response is parsed as a SettingTargetServerResult. The request type records which list was
 * asked for and whether it is a first or a later page (0/1 for principals, 2/3 for contacts), and
 * the presenter switches on that type.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

import java.util.Map;

public class DetailItemSelectWebService extends BaseWebService implements DetailItemSelectContract.IModel {
    /**
     * The callback receives every response together with the request type passed to post.
     */
    protected DetailItemSelectWebService(IServerResultCallback callback) {
        super(callback);
    }
    @Override
    public void loadPrincipalData(boolean isMoreLoad, int page) {
        String requestApi = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "listdialog");
        params.put("page", page);
        params.put("pagesize", "20");
        // A later page posts type 1 and a first page posts type 0; the presenter resets its
        // counter only on a first page.
        int requestType = isMoreLoad ? 1 : 0;
        post(requestApi, params, SettingTargetServerResult.class, requestType);
    }

    @Override
    public void loadContactsData(String customerId,boolean isMoreLoad, int page) {
        String requestApi = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "contacts_list");
        // Limits the contact list to the given customer; principals have no such filter.
        params.put("customerid", customerId);
        params.put("page", page);
        params.put("pagesize", "20");
        // 3 marks a later contacts page and 2 a first one.
        int requestType = isMoreLoad ? 3 : 2;
        post(requestApi, params, SettingTargetServerResult.class, requestType);
    }
}
