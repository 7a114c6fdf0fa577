/*
 * Posts one news_list request to the index API with a page number and the default page size. The
 * response is parsed into NewsListDataServerResult and passed back with the caller's action.
 */
package com.Brirovo.DaMiYinApp.module.news;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsListDataServerResult;

import java.util.Map;

/**
 * 资讯列表接口（index.php news_list）
 */
public class NewsListWebService extends BaseWebService implements NewsListContract.IModel {

    public NewsListWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getNewsList(int page, int action) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "news_list");
        params.put("page", page);
        // DEFAULT_PAGE_SIZE comes from BaseWebService.
        params.put("pagesize", DEFAULT_PAGE_SIZE);
        post(RequestApiManager.getInstance().getIndexApi(), params, NewsListDataServerResult.class, action);
    }
}
