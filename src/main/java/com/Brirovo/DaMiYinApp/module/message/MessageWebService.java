/*
 * Serves both the message center and the system message list. All three calls post to the user API
 * with the shared base parameters plus an act value; they differ only in extra fields, result
 * class and request type. The summary and the list share MessageServerResult, while marking read
 * expects CommonServerResult.
 */
package com.Brirovo.DaMiYinApp.module.message;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageServerResult;
import com.Brirovo.DaMiYinApp.module.message.system.MessgeSystemContract;

import java.util.Map;

/**
 * 消息中心接口（user.php）：消息中心概要、系统消息列表、标记已读
 */
public class MessageWebService extends BaseWebService implements MessageCenterContract.IModel, MessgeSystemContract.IModel {

    public MessageWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getMessageCenterData() {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "message_center");
        // Unlike the other two calls, no request type is passed here, and its presenter treats
        // every success the same way.
        post(RequestApiManager.getInstance().getUserApi(), params, MessageServerResult.class);
    }

    @Override
    public void getSystemMessageList(int page, int action) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "system_news");
        params.put("page", page);
        // Page numbers come from the presenter and start at 1; the page size is the
        // DEFAULT_PAGE_SIZE of BaseWebService.
        params.put("pagesize", DEFAULT_PAGE_SIZE);
        // The caller's action is passed through so its callback can tell a first load from a
        // load-more.
        post(RequestApiManager.getInstance().getUserApi(), params, MessageServerResult.class, action);
    }

    @Override
    public void markRead(String messageId) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "news_read");
        params.put("id", messageId);
        // The fixed MarkRead type lets MessageSystemPresenter keep error toasts off for this call.
        post(RequestApiManager.getInstance().getUserApi(), params, CommonServerResult.class, MessgeSystemContract.RequestType.MarkRead);
    }
}
