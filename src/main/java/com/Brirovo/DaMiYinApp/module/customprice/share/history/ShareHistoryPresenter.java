/*
 * Pages through a quotation's share history. iniShareHistoryData resets mListPage to 1 and
 * requests that page. loadMoreShareHistoryData requests mListPage + 1 without changing the
 * counter, which moves only when a LoadMore reply has items. Example: after init the counter is 1
 * and a load-more asks for page 2. A non-empty page 2 makes the counter 2; an empty one leaves it
 * at 1, so the next load-more asks for page 2 again.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.CustomPriceWebService;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderListSeverResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 分享记录 Presenter（分页）
 */
public class ShareHistoryPresenter extends BasePresenter<ShareHistoryContract.IView> implements ShareHistoryContract.IPresenter {

    private final ShareHistoryContract.IModel mModel;

    public ShareHistoryPresenter() {
        mModel = new CustomPriceWebService(this);
    }

    @Override
    public void iniShareHistoryData(String qId) {
        mListPage = 1;
        setNeedShowLoading(true);
        mModel.getShareHistory(qId, mListPage, ShareHistoryContract.RequestType.Init);
    }

    @Override
    public void loadMoreShareHistoryData(String qId) {
        // Unlike the first load, no loading flag is set for a load-more.
        mModel.getShareHistory(qId, mListPage + 1, ShareHistoryContract.RequestType.LoadMore);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (!isViewAttached() || !(result instanceof CustomPriceOrderListSeverResult)) return;
        List<CustomPriceOrderDataBean> dataList = ((CustomPriceOrderListSeverResult) result).getDataList();
        // Init replies go to initData even when the list is empty, so the view decides how an
        // empty history looks.
        if (action == ShareHistoryContract.RequestType.Init) {
            getView().initData(dataList);
        } else {
            if (!ArrayUtil.isEmpty(dataList)) mListPage++;
            getView().loadMoreData(dataList);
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
