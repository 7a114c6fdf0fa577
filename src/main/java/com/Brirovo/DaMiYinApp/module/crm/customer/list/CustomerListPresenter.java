/*
 * Connects the customer list view to CustomerListWebServer and tracks which page to request next.
 * A reload always asks for page 1 with a loading indicator. Load-more asks for mPage. Results come
 * back through onSuccess tagged with the request type, which decides whether the view replaces or
 * appends its rows. Responses that arrive after the view has detached are dropped.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerListServerResult;

import java.util.List;

/**
 * 客户信息MVP Presenter
 */
public class CustomerListPresenter extends BasePresenter<CustomerListContract.IView> implements CustomerListContract.IPresenter {

    private final CustomerListWebServer mServer;

    public CustomerListPresenter(){
        // The web server is given this presenter as its result callback, so onSuccess and onError
        // below receive its responses.
        mServer = new CustomerListWebServer(this);
    }

    /**
     * The next page to request. It starts at 1 and goes up by one only after a non-empty page.
     */
    private int mPage = 1;

    @Override
    public void getCustomerListData(@CustomerListContract.LoadType.Values int loadType, String searchKey) {
        // Only reloads turn on the loading indicator; paging relies on the list's own pull
        // indicator.
        setNeedShowLoading(true);
        mServer.getCustomerListData(loadType, searchKey);
    }

    @Override
    public void loadMoreData(@CustomerListContract.LoadType.Values int loadType, String searchKey) {
        mServer.loadMoreData(loadType, searchKey, mPage);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult response) {
        super.onSuccess(requestType, response);
        // The base handling runs first, but nothing touches the view once it is gone.
        if(!isViewAttached()){ return; }
        if(response instanceof CustomerListServerResult){
            CustomerListServerResult result = (CustomerListServerResult) response;
            List<CustomerInfoDataBean> datas = result.getDatas();
            switch (requestType){
                case CustomerListContract.RequestType.InitData:
                    // the initial request always loads page 1
                    mPage = 1;
                    // Example: a reload that returns rows sets mPage to 2, so the next pull-up
                    // asks for page 2.
                    if(datas != null && !datas.isEmpty()){ mPage++; }
                    getView().initListData(datas);
                    break;
                case CustomerListContract.RequestType.LoadMore:
                    // An empty page leaves mPage unchanged, so another pull-up asks for the same
                    // page again.
                    if(datas != null && !datas.isEmpty()){ mPage++; }
                    getView().updateListData(datas);
                    break;
            }
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult error) {
        super.onError(requestType, error);
        if(!isViewAttached()){ return; }
        // A null error shows no message; the base class still gets the callback.
        if(error != null){
            showToast(error.getMessage());
        }
    }
}
