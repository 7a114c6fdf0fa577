/*
 * Posts the two salesman-scoped requests to the salesman API: one month's performance and a page
 * of today's orders. Each parses into its own result type, which the presenter uses to route the
 * reply.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderServerResult;

import java.util.Map;

/**
 * 业务员业绩接口（salesman.php salesman_performance，与部门业绩 salesman_deparment_performance 同格式）
 */
public class MyPerformanceWebService extends BaseWebService implements MyPerformanceConstract.IModel {

    public MyPerformanceWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    /** 某业务员某月业绩 */
    @Override
    public void getPerformanceData(String userId, String yearMonth) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "salesman_performance");
        params.put("salesman_userid", userId);
        params.put("targetmonth", yearMonth);
        // The action code is fixed to Performance here; only the order list takes its code from
        // the caller.
        post(RequestApiManager.getInstance().getSalesmanApi(), params, PerformanceAnalysisServerResult.class,
                MyPerformanceConstract.RequestType.Performance);
    }

    /** 某业务员今日订单 */
    @Override
    public void getTodayOrderList(String userId, int page, int action) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "today_order");
        // No month is sent for today's orders; the request is scoped only by salesman and page.
        params.put("salesman_userid", userId);
        params.put("page", page);
        params.put("pagesize", DEFAULT_PAGE_SIZE);
        post(RequestApiManager.getInstance().getSalesmanApi(), params, TodayOrderServerResult.class, action);
    }
}
