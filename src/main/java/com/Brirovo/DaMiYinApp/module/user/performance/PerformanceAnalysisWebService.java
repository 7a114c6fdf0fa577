/*
 * Builds and posts the salesman requests: the performance report for a month, saving sales
 * targets, and fetching a department's salesmen and their targets for a month. Each call starts
 * from WebRequestUtil's base parameters, picks the operation with the "act" value, and posts to
 * the same salesman API along with the class the reply should be parsed into. The callback given
 * to the constructor is handed to BaseWebService.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.target.SettingTargetContract;

import java.util.Map;

public class PerformanceAnalysisWebService extends BaseWebService implements PerformanceAnalysisContract.IModel,
        SettingTargetContract.IModel {
    public PerformanceAnalysisWebService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getAnalysisResult(String times) {
        String salesman = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "salesman_deparment_performance");
        // times is the "year-month" string from the activity.
        params.put("targetmonth", times);
        post(salesman, params, PerformanceAnalysisServerResult.class);
    }

    @Override
    public void saveSalesTarget(String sales) {
        String salesman = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "salesman_set_target");
        // sales is sent unchanged under "salesman"; its format is set by the caller.
        params.put("salesman", sales);
        post(salesman, params, CommonServerResult.class);
    }

    @Override
    public void getSalesTarget(String times) {
        String salesman = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();

        params.put("act", "department_salesman");
        // Asks for page 1 with a page size of 10000, so the whole list comes back in one page
        // unless it has more entries than that.
        params.put("page", 1);
        params.put("targetmonth", times);
        params.put("pagesize", "10000");
        post(salesman, params, SettingTargetServerResult.class);
    }
}
