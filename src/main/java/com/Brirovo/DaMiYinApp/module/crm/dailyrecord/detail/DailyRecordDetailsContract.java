/*
 * Groups the request-type codes and the model, view and presenter interfaces for the daily-record
 * detail screen. The view calls presenter methods, the presenter drives the service, and results
 * come back tagged with a RequestType code. Both the presenter's onSuccess and the activity's
 * onRequestFinish switch on that code.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;

import java.util.ArrayList;

/**
 * <h1>日志详情合约类</h1>
 */
public class DailyRecordDetailsContract {

    /**
     * Callbacks are routed by these values, so each code must stay distinct.
     */
    interface RequestType {
        int GetDailyRecordDetails = 0;
        int LoadMoreCommentData = 1;
        int SendComment = 2;
        int DeleteRecord = 3;
        int DeleteComment = 4;
    }

    interface IModel extends IMvpModel {

        void getDailyRecordDetails(String customerId, int pageIndex);

        void sendComment(String logId, String themeId, String topCommentId, String content);

        void deleteComment(String commentId);

        void DeleteDailyRecord(String CustomerId);
    }

    interface IView extends IMvpView {

        void SuccessfullyDeleted();

        void iniCommentData(ArrayList<CommentDataBean> commentDataList);

        void loadMoreCommentData(ArrayList<CommentDataBean> commentDataList);

        void initRefreshDetails(DailyRecordListInfoDataBean result);

    }

    interface IPresenter extends IMvpPresenter<DailyRecordDetailsContract.IView> {

        /**
         * Callers pass the record's log id here despite the parameter name; the shown presenter
         * restarts paging at page one.
         */
        void getDailyRecordDetails(String customerId, boolean isNeedShowLoading);

        void loadMoreCommentData(String customerId);

        /**
         * topCommentId is null for a top-level comment and holds the replied-to comment's id for a
         * reply.
         */
        void sendComment(String logId, String themeId, String topCommentId, String content);

        void deleteComment(String commentId);

        void DeleteDailyRecord(String CustomerId);
    }
}
