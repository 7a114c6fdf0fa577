/*
 * Pages through the news list via NewsListWebService. mListPage, inherited from BasePresenter,
 * holds the last page shown: a first load resets it to 1, and a load-more asks for the next page
 * but moves the counter only when that page has items. InitData responses replace the view's list
 * and any other type appends.
 */
package com.Brirovo.DaMiYinApp.module.news;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsListDataServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 资讯列表 Presenter（分页）
 */
public class NewsListPresenter extends BasePresenter<NewsListContract.IView> implements NewsListContract.IPresenter {

    private final NewsListContract.IModel mModel;

    public NewsListPresenter() {
        mModel = new NewsListWebService(this);
    }

    @Override
    public void loadNewsListData() {
        // Resetting before the request makes a refresh start over from page 1.
        mListPage = 1;
        setNeedShowLoading(true);
        mModel.getNewsList(mListPage, NewsListContract.RequestType.InitData);
    }

    @Override
    public void loadMoreNewsData() {
        // After page 3 this asks for page 4, and mListPage becomes 4 only if that page comes back
        // with items, so an empty or failed page is asked for again next time.
        mModel.getNewsList(mListPage + 1, NewsListContract.RequestType.LoadMore);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Results of any other class are ignored.
        if (!isViewAttached() || !(result instanceof NewsListDataServerResult)) return;
        List<NewsDataBean> dataList = ((NewsListDataServerResult) result).getDataList();
        if (action == NewsListContract.RequestType.InitData) {
            getView().initListData(dataList);
        } else {
            if (!ArrayUtil.isEmpty(dataList)) mListPage++;
            getView().initMoreListData(dataList);
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result shows no toast.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
