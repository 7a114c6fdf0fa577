/*
 * Turns view requests into service calls and routes the tagged results back to the view. A details
 * request resets paging to page one, and each response that contains comments advances
 * mCurrentPage, so load-more asks for the page after the last non-empty one. Comment sends and
 * deletes only show the server message here, and the view reloads afterwards. Deleting the record
 * also tells the view to close.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentListServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.ArrayList;

/**
 * <h1>日志详情Presenter类</h1>
 * <p>
 * 1、请求日志详情数据<br>
 */
public class DailyRecordDetailsPresenter extends BasePresenter<DailyRecordDetailsContract.IView> implements DailyRecordDetailsContract.IPresenter {


    private final DailyRecordDetailsService mRecordDetailsService;

    //当前页数
    private int mCurrentPage = 1;

    public DailyRecordDetailsPresenter() {
        mRecordDetailsService = new DailyRecordDetailsService(this);
    }

    @Override
    public void getDailyRecordDetails(String customerId, boolean isNeedShowLoading) {
        setNeedShowLoading(isNeedShowLoading);
        // Reset before the request so a refresh always asks for page 1; the counter moves to 2
        // only if that page returns comments.
        mCurrentPage = 1;
        mRecordDetailsService.getDailyRecordDetails(customerId, mCurrentPage);
    }

    @Override
    public void loadMoreCommentData(String customerId) {

        // Uses the current page as is. After a first load with comments it asks for page 2; after
        // an empty page it asks for that same page again.
        mRecordDetailsService.getDailyRecordDetails(customerId, mCurrentPage);
    }

    @Override
    public void sendComment(String logId, String themeId, String topCommentId, String content) {
        setNeedShowLoading(true);
        mRecordDetailsService.sendComment(logId, themeId, topCommentId, content);
    }

    @Override
    public void deleteComment(String commentId) {
        setNeedShowLoading(true);
        mRecordDetailsService.deleteComment(commentId);
    }


    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        // Results that arrive after the view detaches are dropped, so getView is not called on a
        // view that is gone.
        if (!isViewAttached())
            return;
        switch (requestType) {

            case DailyRecordDetailsContract.RequestType.GetDailyRecordDetails:
                // The data may be null; the view then keeps its current record and receives null
                // comments, and the page counter stays put.
                DailyRecordListInfoDataBean initdata = ((CommentListServerResult) result).getData();

                ArrayList<CommentDataBean> initcommentDataList = null;
                if (initdata != null) {
                    initcommentDataList = initdata.getComment();
                }

                //如果评论为空不好加载当前页数
                if (!ArrayUtil.isEmpty(initcommentDataList)) {
                    mCurrentPage++;
                }
                getView().initRefreshDetails(initdata);

                getView().iniCommentData(initcommentDataList);

                break;

            case DailyRecordDetailsContract.RequestType.LoadMoreCommentData:
                DailyRecordListInfoDataBean moredata = ((CommentListServerResult) result).getData();
                ArrayList<CommentDataBean> morecommentDataList = null;
                if (moredata != null) {
                    morecommentDataList = moredata.getComment();
                }
                //如果评论为空不好加载当前页数
                if (!ArrayUtil.isEmpty(morecommentDataList)) {
                    mCurrentPage++;
                }
                getView().loadMoreCommentData(morecommentDataList);
                break;
            case DailyRecordDetailsContract.RequestType.SendComment:
            case DailyRecordDetailsContract.RequestType.DeleteComment:
                // No list update here; the activity's onRequestFinish reloads the details on
                // success.
                showToast(result.getMessage());

                break;
            case DailyRecordDetailsContract.RequestType.DeleteRecord:
                showToast(result.getMessage());
                // The view closes itself in response.
                getView().SuccessfullyDeleted();

                break;
            default:
                break;
        }

    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        if (!isViewAttached())
            return;
        // Errors without a result body show no message.
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    @Override
    public void DeleteDailyRecord(String CustomerId) {
        setNeedShowLoading(true);
        mRecordDetailsService.DeleteDailyRecord(CustomerId);
    }
}
