/*
 * Builds the paged customer-list request for the salesman API and posts it through the base web
 * service, which reports the reply to the callback passed to the constructor. Both public entry
 * points go through one private post method and differ only in the page number and the action
 * code. The callback uses that code to tell a fresh list from an appended page.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListServerResult;

import java.util.Map;

/**
 * 我的客户接口（salesman.php my_customer，同旧版客户管理的请求），加上全部/我的及排序方式
 */
public class MyClientListWebService extends BaseWebService implements MyClientListContract.IModel {

    public MyClientListWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    /**
     * @param showType 1 全部客户，0 我的客户
     * @param loadType 0 按下单时间，1 按注册时间
     */
    @Override
    public void getDailyRecordListData(int showType, int loadType, String searchKey) {
        // A first load always asks for page 1 and tags the reply InitData, so the receiver can
        // replace the list instead of appending to it.
        post(1, showType, loadType, searchKey, MyClientListContract.RequestType.InitData);
    }

    /**
     * @param page 要加载的页
     */
    @Override
    public void loadMoreData(int showType, int page, int loadType, String searchKey) {
        post(page, showType, loadType, searchKey, MyClientListContract.RequestType.LoadMore);
    }

    /**
     * Parameter order differs from the public methods: page comes first. For example,
     * loadMoreData(1, 3, 0, "k") sends type 1, page 3 and ordertype 0.
     */
    private void post(int page, int showType, int loadType, String searchKey, int action) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "my_customer");
        params.put("type", showType);
        params.put("ordertype", loadType);
        params.put("page", page);
        params.put("pagesize", DEFAULT_PAGE_SIZE);
        // A null or empty search key leaves the "search" field out of the request entirely rather
        // than sending an empty value.
        if (!TextUtils.isEmpty(searchKey))
            params.put("search", searchKey);
        post(RequestApiManager.getInstance().getSalesmanApi(), params, MyClientListServerResult.class, action);
    }
}
