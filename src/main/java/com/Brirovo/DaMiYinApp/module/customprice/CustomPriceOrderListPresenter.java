/*
 * Pages the quotation list with the inherited mListPage counter: a first load resets it to 1, a
 * load-more asks for the next page without changing it, and only a non-empty reply advances it.
 * Both calls do nothing while logged out.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderListSeverResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 定制报价单列表 Presenter（分页）
 */
public class CustomPriceOrderListPresenter extends BasePresenter<CustomPriceOrderListContract.IView> implements CustomPriceOrderListContract.IPresenter {

    private final CustomPriceOrderListContract.IModel mModel;

    public CustomPriceOrderListPresenter() {
        // The presenter is the model's result callback, so replies come back through onSuccess and
        // onError below.
        mModel = new CustomPriceWebService(this);
    }

    @Override
    public void loadInitData(String type) {
        // 未登录时不请求
        if (!AppParams.IS_LOGIN) return;
        mListPage = 1;
        // Only the first load asks for the loading indicator; paging does not.
        setNeedShowLoading(true);
        mModel.getCustomPriceOrderList(type, mListPage, CustomPriceOrderListContract.RequestType.InitData);
    }

    @Override
    public void loadMoreData(String type) {
        if (!AppParams.IS_LOGIN) return;
        mModel.getCustomPriceOrderList(type, mListPage + 1, CustomPriceOrderListContract.RequestType.LoadMore);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Replies are dropped once the view is detached or when the result is not the list result
        // type.
        if (!isViewAttached() || !(result instanceof CustomPriceOrderListSeverResult)) return;
        List<CustomPriceOrderDataBean> dataList = ((CustomPriceOrderListSeverResult) result).getDataList();
        if (action == CustomPriceOrderListContract.RequestType.InitData) {
            getView().initListData(dataList);
        } else {
            // Example: at page 1, a load-more requests page 2; a non-empty reply sets mListPage to
            // 2, while an empty one keeps it at 1, so the next pull asks for 2 again.
            if (!ArrayUtil.isEmpty(dataList)) mListPage++;
            getView().loadMoreListData(dataList);
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null error result gets only the base handling, with no toast.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
