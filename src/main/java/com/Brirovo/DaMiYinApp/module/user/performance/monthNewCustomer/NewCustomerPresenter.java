/*
 * Drives the paged new-customer table. A first load resets the inherited mListPage to 1 and shows
 * a loading indicator. A load-more asks for the page after the last confirmed one, and onSuccess
 * either replaces or appends the list based on the action code. The page counter moves only when a
 * load-more returns rows, so an empty or failed load-more can be retried for the same page.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 本月新增客户 Presenter（分页）
 */
public class NewCustomerPresenter extends BasePresenter<NewCustomerContract.IView> implements NewCustomerContract.IPresenter {

    private final NewCustomerContract.IModel mModel;

    public NewCustomerPresenter() {
        // The presenter is the model's result callback, so every reply arrives in onSuccess or
        // onError below.
        mModel = new NewCustomerWebService(this);
    }

    @Override
    public void loadInitNewCustomerData(String userId, String time) {
        mListPage = 1;
        setNeedShowLoading(true);
        mModel.getNewCustomerData(userId, time, mListPage, NewCustomerContract.RequestType.InitData);
    }

    @Override
    public void loadMoreNewCustomerData(String userId, String time) {
        // The page is not advanced here. For example, after an initial load mListPage is 1 and
        // this asks for page 2. If page 2 has rows, mListPage becomes 2 and the next call asks for
        // 3; if it is empty, mListPage stays 1.
        mModel.getNewCustomerData(userId, time, mListPage + 1, NewCustomerContract.RequestType.LoadMore);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Replies that arrive after the view detaches, or that have an unexpected result type, are
        // dropped after the base handling.
        if (!isViewAttached() || !(result instanceof NewCustomerServerResult)) return;
        List<NewCustomerInfoBean> dataList = ((NewCustomerServerResult) result).getDataList();
        if (action == NewCustomerContract.RequestType.InitData) {
            getView().initTableData(dataList);
        } else {
            if (!ArrayUtil.isEmpty(dataList)) mListPage++;
            getView().initMoreTableData(dataList);
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        // A toast appears only when the server result is present; a null result gets nothing
        // beyond what the base class does.
        super.onError(action, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
