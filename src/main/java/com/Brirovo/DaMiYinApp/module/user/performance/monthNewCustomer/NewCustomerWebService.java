/*
 * Posts the month-new-customer query for one salesman, a month and a page to the salesman API. The
 * caller's action code goes through unchanged, so the presenter can tell the two load kinds apart.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerServerResult;

import java.util.Map;

/**
 * 本月新增客户接口（salesman.php month_new_customer）
 */
public class NewCustomerWebService extends BaseWebService implements NewCustomerContract.IModel {

    public NewCustomerWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    /**
     * @param userId 业务员id，为空时查询整个部门
     * @param time   "YYYY-MM"
     */
    @Override
    public void getNewCustomerData(String userId, String time, int page, int action) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "month_new_customer");
        // Sent as given, including null or empty.
        params.put("salesman_userid", userId);
        params.put("targetmonth", time);
        params.put("page", page);
        // The page size comes from the base service, so the presenter only tracks page numbers.
        params.put("pagesize", DEFAULT_PAGE_SIZE);
        post(RequestApiManager.getInstance().getSalesmanApi(), params, NewCustomerServerResult.class, action);
    }
}
