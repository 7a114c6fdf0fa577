/*
 * Turns the fragment's requests into calls on DailyRecordListWebServer and routes the replies back
 * to the view. It keeps the next page number: a successful initial load resets it to 1 and moves
 * it to 2 if any records came back, and each non-empty load-more moves it on by one, so pages are
 * asked for in order. Replies are dropped once the view is detached, and errors show the server's
 * message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.util.List;

//日志列表Presenter
public class DailyRecordListPresenter extends BasePresenter<DailyRecordListContract.IView> implements DailyRecordListContract.IPresenter {

    private final DailyRecordListWebServer mServer;
    private int mPage = 1;

    public DailyRecordListPresenter() {
        // The server is given this presenter, which receives its results in onSuccess and onError.
        mServer = new DailyRecordListWebServer(this);
    }

    @Override
    public void getDailyRecordListData(@DailyRecordListContract.LoadType int loadType, String searchKey) {
        // Only fresh loads turn on the loading indicator; load-more leaves it as it is.
        setNeedShowLoading(true);
        mServer.getDailyRecordListData(loadType, searchKey);
    }

    @Override
    public void loadMoreData(@DailyRecordListContract.LoadType int loadType, String searchKey) {
        // Example: after an initial load returning ten records mPage is 2, so this asks for page
        // 2; an empty reply leaves it at 2 for the next pull.
        mServer.loadMoreData(loadType, mPage, searchKey);
    }

    @Override
    public void onSuccess(int requestTag, @NonNull BaseServerResult baseServerResult) {
        super.onSuccess(requestTag, baseServerResult);
        // The fragment may be gone by the time a reply arrives, so nothing is delivered then.
        if (!isViewAttached()) return;
        if (baseServerResult instanceof DailyRecordListServerResult) {
            List<DailyRecordListInfoDataBean> listDatas = ((DailyRecordListServerResult) baseServerResult).getData();
            switch (requestTag) {
                case DailyRecordListContract.RequestType.InitData:
                    // Reset before counting so a refresh after paging starts over; an empty first
                    // page leaves the counter at 1.
                    mPage = 1;
                    if (listDatas != null && !listDatas.isEmpty())
                        mPage++;
                    getView().initListData(listDatas);
                    break;
                case DailyRecordListContract.RequestType.LoadMore:
                    if (listDatas != null && !listDatas.isEmpty())
                        mPage++;
                    getView().updateListData(listDatas);
                    break;
            }
        }
    }

    @Override
    public void onError(int requestTag, @Nullable BaseServerResult baseServerResult) {
        super.onError(requestTag, baseServerResult);
        if (!isViewAttached()) return;
        // A null result shows no toast.
        if (baseServerResult != null)
            showToast(baseServerResult.getMessage());
    }
}
