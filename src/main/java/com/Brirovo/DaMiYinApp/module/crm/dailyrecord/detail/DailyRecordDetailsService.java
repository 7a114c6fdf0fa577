/*
 * Every request goes to the salesman API: the method takes fresh base parameters, adds an act
 * value and its own fields, and posts with a result class and a request type that the
 * constructor's callback uses to tell the replies apart. Log details and further comment pages
 * share one act and one result class, and differ only in the page number and request type.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentListServerResult;

import java.util.Map;

/**
 * 日志详情、评论、删除接口（salesman.php）
 */
public class DailyRecordDetailsService extends BaseWebService implements DailyRecordDetailsContract.IModel {

    public DailyRecordDetailsService(IServerResultCallback callBack) {
        super(callBack);
    }

    /** 日志详情及评论（分页），第一页为详情请求，其后为加载更多评论 */
    @Override
    public void getDailyRecordDetails(String logId, int pageIndex) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "log_info");
        params.put("log_id", logId);
        params.put("page", pageIndex);
        // The page size is the inherited DEFAULT_PAGE_SIZE, the same for the first page and for
        // later comment pages.
        params.put("pagesize", DEFAULT_PAGE_SIZE);
        // Only page 1 counts as the detail request; 2 and any other value, 0 included, are tagged
        // as loading more comments.
        post(url, params, CommentListServerResult.class, pageIndex == 1
                ? DailyRecordDetailsContract.RequestType.GetDailyRecordDetails
                : DailyRecordDetailsContract.RequestType.LoadMoreCommentData);
    }

    /**
     * 评论或回复
     *
     * @param themeId      被评论（回复）的人
     * @param topCommentId 回复的评论id，评论日志时为空
     */
    @Override
    public void sendComment(String logId, String themeId, String topCommentId, String content) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "comment_add");
        params.put("log_id", logId);
        params.put("theme_id", themeId);
        // When topCommentId is null or empty the key is left out entirely, which is how a comment
        // on the log itself is sent.
        if (!TextUtils.isEmpty(topCommentId))
            params.put("top_comment_id", topCommentId);
        params.put("content", content);
        post(url, params, CommonServerResult.class, DailyRecordDetailsContract.RequestType.SendComment);
    }

    @Override
    public void deleteComment(String commentId) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "comment_delete");
        params.put("comment_id", commentId);
        // Deleting a comment and deleting a log both expect only a CommonServerResult.
        post(url, params, CommonServerResult.class, DailyRecordDetailsContract.RequestType.DeleteComment);
    }

    @Override
    public void DeleteDailyRecord(String logId) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "log_delete");
        params.put("log_id", logId);
        post(url, params, CommonServerResult.class, DailyRecordDetailsContract.RequestType.DeleteRecord);
    }
}
