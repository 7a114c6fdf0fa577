/*
 * Builds and posts the customer list requests to the salesman API. Each request starts from the
 * shared base parameters and adds the same action, the load type as type, a page number, an
 * optional search keyword and a page size of 20. The two methods differ only in the page number
 * and in the request type tag that comes back to the callback.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerListServerResult;

import java.util.Map;

/**
 * 客户信息的数据接口层；
 */
public class CustomerListWebServer extends BaseWebService implements CustomerListContract.IModel{

    protected CustomerListWebServer(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getCustomerListData(@CustomerListContract.LoadType.Values int loadType, String searchKey) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Both requests use the same action; the type parameter chooses all customers or only the
        // user's own.
        params.put("act", "my_crm_customer");
        params.put("type", loadType);
        // A reload always asks for page 1, which matches the presenter resetting its counter for
        // InitData.
        params.put("page", 1);
        // An empty or null keyword is left out entirely instead of being sent blank.
        if(!TextUtils.isEmpty(searchKey)){ params.put("search", searchKey); }
        params.put("pagesize", "20");
        // The InitData tag makes the callback replace the list instead of appending to it.
        post(url, params, CustomerListServerResult.class, CustomerListContract.RequestType.InitData);
    }

    @Override
    public void loadMoreData(@CustomerListContract.LoadType.Values int loadType, String searchKey, int page) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "my_crm_customer");
        params.put("type", loadType);
        // The page comes from the presenter's counter, which is 2 or more after a reload that
        // returned rows.
        params.put("page", page);
        if(!TextUtils.isEmpty(searchKey)){ params.put("search", searchKey); }
        params.put("pagesize", "20");
        // The LoadMore tag makes the callback append this page to the existing rows.
        post(url, params, CustomerListServerResult.class, CustomerListContract.RequestType.LoadMore);
    }
}
