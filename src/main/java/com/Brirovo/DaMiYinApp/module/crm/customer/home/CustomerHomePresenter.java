/*
 * Loads a customer's daily records one page at a time and keeps the number of the next page. Both
 * load methods turn on the loading indicator and then call the web service. The service posts type
 * 0 for the first page and type 1 for later pages, and onSuccess uses that type to choose between
 * replacing the view's list and appending to it.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.util.List;

public class CustomerHomePresenter extends BasePresenter<CustomerHomeConstract.IView>
    implements CustomerHomeConstract.IPresenter{

    /**
     * The service is built with this presenter as its callback, so responses come back through
     * onSuccess and onError.
     */
    private final CustomerHomeWebServer mServer = new CustomerHomeWebServer(this);

    /**
     * Next page to request; loadMoreData sends it.
     */
    private int mPage = 1;

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (!isViewAttached()) {
            return;
        }
        if (result instanceof DailyRecordListServerResult) {
            List<DailyRecordListInfoDataBean> dataBeanList =
                    ((DailyRecordListServerResult) result).getData();
            // 0: first page, 1: next page
            switch (requestType) {
                case 0:
                    // the first page was reloaded, so paging starts over
                    mPage = 1;
                    // Example: a first page with records sets the counter to 2; an empty one
                    // leaves it at 1.
                    if (dataBeanList != null && !dataBeanList.isEmpty()) {
                        mPage++;
                    }
                    getView().initListData(dataBeanList);
                    break;
                case 1:
                    // An empty or null page leaves the counter unchanged, so the next pull-up asks
                    // for the same page again.
                    if (dataBeanList != null && !dataBeanList.isEmpty()) {
                        mPage++;
                    }
                    getView().updateListData(dataBeanList);
                    break;
            }
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        if (!isViewAttached()) {
            return;
        }
        // A failure with no result body shows no toast.
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    @Override
    public void getDailyRecordListData(String customerId) {
        setNeedShowLoading(true);
        mServer.getDailyRecordListData(customerId);
    }

    @Override
    public void loadMoreData(String customerId) {
        setNeedShowLoading(true);
        // Sends the current counter; the counter advances only when the response arrives.
        mServer.loadMoreData(mPage,customerId);
    }
}
