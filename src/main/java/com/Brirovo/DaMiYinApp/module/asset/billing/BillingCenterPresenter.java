/*
 * Pages through billing records for one BillingType. loadInitData restarts at page one,
 * loadMoreData asks for mCurrentPage, and onSuccess tells the two apart by action code.
 * mCurrentPage is the next page to request and moves forward only when a page comes back
 * non-empty. The type is not stored, so the caller must pass loadMoreData the same type as the
 * load it continues.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailListServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 结算中心列表：首页与加载更多
 */
public class BillingCenterPresenter extends BasePresenter<BillingCenterPresenter.IView> implements IMvpPresenter<BillingCenterPresenter.IView> {

    public interface IView extends IMvpView {
        void initBillingList(List<BillingDetailDataBean> list);

        void addBillingList(List<BillingDetailDataBean> list);
    }

    private static final int LOAD_INIT = 0;
    private static final int LOAD_MORE = 1;

    private final BillingWebService mService;
    /**
     * The next page to request. For example, after a first load that returns records it is 2. A
     * pull-up then fetches page 2 and, if that page has records, the counter moves to 3. An empty
     * page 3 leaves it at 3, so the next pull-up asks for page 3 again.
     */
    private int mCurrentPage = 1;

    public BillingCenterPresenter() {
        mService = new BillingWebService(this);
    }

    public void loadInitData(String type) {
        setNeedShowLoading(true);
        mCurrentPage = 1;
        mService.getBillingList(type, mCurrentPage, null, LOAD_INIT);
    }

    public void loadMoreData(String type) {
        // Unlike the first load, paging does not ask for the loading indicator.
        mService.getBillingList(type, mCurrentPage, null, LOAD_MORE);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (!isViewAttached()) return;
        List<BillingDetailDataBean> list = ((BillingDetailListServerResult) result).getDataList();
        if (action == LOAD_INIT) {
            // An empty first page leaves the counter at 1, so the next pull-up asks for page 1
            // again.
            if (!ArrayUtil.isEmpty(list)) mCurrentPage++;
            getView().initBillingList(list);
        } else {
            if (ArrayUtil.isEmpty(list)) {
                // An empty later page only shows a toast. The list on screen is left as it was.
                showToast(R.string.order_list_no_more_data);
                return;
            }
            mCurrentPage++;
            getView().addBillingList(list);
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (action == LOAD_INIT && isViewAttached()) {
            // A failed first load sends a null list so the view falls back to its empty state. A
            // failed later page keeps what is already shown.
            getView().initBillingList(null);
        }
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
