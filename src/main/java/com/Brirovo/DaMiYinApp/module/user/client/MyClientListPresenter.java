/*
 * Pages the user's client list through MyClientListWebService. A fresh load resets the page
 * counter mListPage to 1 and asks the model for the first page, and a load-more asks for the page
 * after the counter. onSuccess tells the two apart by the action code: it replaces the view's list
 * for InitData and appends otherwise, moving the counter forward only when a further page brought
 * items.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 我的客户 Presenter（分页）
 */
public class MyClientListPresenter extends BasePresenter<MyClientListContract.IView> implements MyClientListContract.IPresenter {

    private final MyClientListContract.IModel mModel;

    public MyClientListPresenter() {
        mModel = new MyClientListWebService(this);
    }

    @Override
    public void getDailyRecordListData(int showType, int loadType, String searchKey) {
        // Reset before the request, so load-more after a refresh counts from the first page again.
        mListPage = 1;
        setNeedShowLoading(true);
        mModel.getDailyRecordListData(showType, loadType, searchKey);
    }

    @Override
    public void loadMoreData(int showType, int loadType, String searchKey) {
        // Does not change the counter. For example, with mListPage at 1 this asks for page 2, and
        // only a non-empty reply moves the counter to 2.
        mModel.loadMoreData(showType, mListPage + 1, loadType, searchKey);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Replies that arrive after the view detached, or that are not client list results, are
        // ignored.
        if (!isViewAttached() || !(result instanceof MyClientListServerResult)) return;
        List<MyClientListInfoDataBean> dataList = ((MyClientListServerResult) result).getData();
        if (action == MyClientListContract.RequestType.InitData) {
            getView().initListData(dataList);
        } else {
            // An empty or null page leaves the counter as it is, so the next load-more asks for
            // the same page again.
            if (!ArrayUtil.isEmpty(dataList)) mListPage++;
            getView().updateListData(dataList);
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
