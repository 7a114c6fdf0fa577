/*
 * Contract for the paged news list: the presenter loads the first or next page, the model requests
 * a page with a request type, and the view receives a new list or a page to append.
 */
package com.Brirovo.DaMiYinApp.module.news;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;

import java.util.List;

/**
 * 资讯列表 MVP Contract
 */
public class NewsListContract {

    /**
     * The presenter replaces the list for InitData and appends for LoadMore.
     */
    public interface RequestType {
        int InitData = 0;
        int LoadMore = 1;
    }

    interface IView extends IMvpView {
        void initListData(List<NewsDataBean> listData);

        void initMoreListData(List<NewsDataBean> listData);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadNewsListData();

        void loadMoreNewsData();
    }

    /**
     * Package-private, so only code in this package can implement or call it.
     */
    interface IModel extends IMvpModel {
        void getNewsList(int page, int action);
    }
}
