/*
 * Posts requests for a customer's daily record log to the salesman API, 20 records per page. Both
 * methods parse the response as a DailyRecordListServerResult. The first-page request uses request
 * type 0 and later pages use type 1, which the presenter uses to tell them apart.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.util.Map;

public class CustomerHomeWebServer extends BaseWebService implements
        CustomerHomeConstract.IModel {

    protected CustomerHomeWebServer(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getDailyRecordListData(String customerId) {
        String requestApi = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "customerloglist");
        params.put("page", 1);
        params.put("customer_id", customerId);
        params.put("pagesize", "20");
        // Request type 0 marks a first page, which makes the presenter reset its counter.
        post(requestApi, params, DailyRecordListServerResult.class, 0);
    }

    @Override
    public void loadMoreData(int page,String customerId) {
        String requestApi = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "customerloglist");
        // The next put of "page" replaces this value, so the page that is sent is the one passed
        // in.
        params.put("page", 1);
        params.put("customer_id", customerId);
        params.put("page", page);
        params.put("pagesize", "20");
        // Request type 1 makes the presenter append this page to the list.
        post(requestApi, params, DailyRecordListServerResult.class, 1);
    }
}
