/*
 * Drives the supplier, company and customer pickers with a single page counter shared by all three
 * lists. Each init resets mListPage to 1 and sets the loading flag, and each load-more requests
 * mListPage + 1. onSuccess raises the counter only when an appended page has items. Edits and
 * deletes set the loading flag and forward to CustomPriceWebService; their replies land in
 * onSuccess's default branch as a toast.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.CustomPriceWebService;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.ShareSelectSupplierContract.RequestType;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 选择供应商 / 我的公司 / 我的客户 Presenter。
 * EditCustomerActivity uses it too without implementing the IView, so the add/modify results
 * reach the views only through onRequestFinish.
 */
public class ShareSelectSupplierPresenter extends BasePresenter<ShareSelectSupplierContract.IView> implements ShareSelectSupplierContract.IPresenter {

    /**
     * Typed as the contract's model, so only the list fetches and the company and customer edits
     * are reachable.
     */
    private final ShareSelectSupplierContract.IModel mModel;

    public ShareSelectSupplierPresenter() {
        mModel = new CustomPriceWebService(this);
    }

    @Override
    public void initPlatSupplierList() {
        // All three lists share this counter, so a load-more on any tab continues from the page
        // set by the last init or load-more, whichever tab made it.
        mListPage = 1;
        setNeedShowLoading(true);
        mModel.getPlatSupplierList(mListPage, RequestType.InitPlatSupplier);
    }

    @Override
    public void loadMorePlatSupplierList() {
        // No loading flag is set for a load-more, and the counter stays where it is until a
        // non-empty reply arrives.
        mModel.getPlatSupplierList(mListPage + 1, RequestType.LoadMorePlatSupplier);
    }

    @Override
    public void initMyCompanyList() {
        mListPage = 1;
        setNeedShowLoading(true);
        mModel.getMyCompanyList(mListPage, RequestType.InitMyCompany);
    }

    @Override
    public void loadMoreMyCompanyList() {
        mModel.getMyCompanyList(mListPage + 1, RequestType.LoadMoreMyCompany);
    }

    @Override
    public void initMyCustomerList() {
        mListPage = 1;
        setNeedShowLoading(true);
        mModel.getMyCustomerList(mListPage, RequestType.InitMyCustomer);
    }

    @Override
    public void loadMoreMyCustomerList() {
        mModel.getMyCustomerList(mListPage + 1, RequestType.LoadMoreMyCustomer);
    }

    @Override
    public void editMyCompany(String companyName, boolean isDefault, String companyId) {
        setNeedShowLoading(true);
        mModel.editMyCompany(companyName, isDefault, companyId);
    }

    @Override
    public void deleteMyCompany(String companyId) {
        setNeedShowLoading(true);
        mModel.deleteMyCompany(companyId);
    }

    @Override
    public void editMyCustomer(String name, String phone, String customerId) {
        setNeedShowLoading(true);
        mModel.editMyCustomer(name, phone, customerId);
    }

    @Override
    public void deleteMyCustomer(String customerId) {
        setNeedShowLoading(true);
        mModel.deleteMyCustomer(customerId);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (!isViewAttached()) return;
        // Routing is by action code. The list codes cast the result to
        // ShareSelectSupplierServerResult, the class every list request in CustomPriceWebService
        // parses into.
        switch (action) {
            case RequestType.InitPlatSupplier:
            case RequestType.InitMyCompany:
            case RequestType.InitMyCustomer:
                getView().onInitListResult(((ShareSelectSupplierServerResult) result).getDataList());
                break;
            case RequestType.LoadMorePlatSupplier:
            case RequestType.LoadMoreMyCompany:
            case RequestType.LoadMoreMyCustomer:
                List<ShareSelectSupplierDataBean> dataList = ((ShareSelectSupplierServerResult) result).getDataList();
                // Example: after initMyCompanyList the counter is 1. A load-more asks for page 2;
                // a non-empty reply sets the counter to 2, while an empty one leaves it at 1.
                if (!ArrayUtil.isEmpty(dataList)) mListPage++;
                getView().onLoadMoreListResult(dataList);
                break;
            // Codes 4, 5 and 8 to 11 land here; their replies are only toasted, and deletes arrive
            // as CommonServerResult.
            default:
                showToast(result.getMessage());
                break;
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A failure of any request, list or edit, only shows a toast, and with a null result
        // nothing is shown.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
