/*
 * Drives the supplier selection screen. It forwards list and submit requests to
 * OfferSelectingSuppliersWebService with a RequestType code, and in onSuccess casts the result to
 * the class that code implies and passes it to the matching view method. The page counter
 * mCurrentPage is shared by getSupplierList, loadMoreSupplier and setCurrentPage: the first resets
 * it to 1 and each non-null load-more reply moves it forward. Bargaining failures go back to the
 * view instead of becoming a toast.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import java.util.Map;

/**
 * 选择供应商：列表第一页与加载更多（页面在收到第一页后把页码设为 2），以及三种提交
 */
public class OfferSelectingSuppliersPresenter extends BasePresenter<OfferSelectSuppliersContract.IView> implements OfferSelectSuppliersContract.IPresenter {

    private final OfferSelectingSuppliersWebService mService;
    /**
     * The page the next list request will ask for. It starts at 1.
     */
    private int mCurrentPage = 1;

    public OfferSelectingSuppliersPresenter() {
        mService = new OfferSelectingSuppliersWebService(this);
    }

    @Override
    public void getSupplierList(Map<String, Object> params) {
        setNeedShowLoading(true);
        // Reset so a fresh list always starts from page 1, whatever paging happened before.
        mCurrentPage = 1;
        mService.getSupplierList(params, mCurrentPage, OfferSelectSuppliersContract.RequestType.GetSupplierList);
    }

    @Override
    public void loadMoreSupplier(Map<String, Object> params) {
        // Shows no loading indicator and leaves the counter alone; it only advances in onSuccess.
        // For example, after setCurrentPage(2) this requests page 2, and a non-null reply makes
        // the counter 3.
        mService.getSupplierList(params, mCurrentPage, OfferSelectSuppliersContract.RequestType.LoadMoreSupplier);
    }

    @Override
    public void setCurrentPage(int page) {
        // Overrides the counter directly, so the next loadMoreSupplier requests exactly this page.
        mCurrentPage = page;
    }

    @Override
    public void submitOrder(Map<String, Object> params) {
        setNeedShowLoading(true);
        mService.submitOrder(params);
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> params) {
        setNeedShowLoading(true);
        mService.submitDiscussPrice(params);
    }

    @Override
    public void submitCustomPrice(Map<String, Object> params) {
        setNeedShowLoading(true);
        mService.submitCustomPrice(params);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Replies that arrive after the view detached are dropped.
        if (!isViewAttached()) return;
        switch (action) {
            case OfferSelectSuppliersContract.RequestType.GetSupplierList:
                // Each cast matches the result class the web service asks to be parsed for that
                // action code.
                getView().onInitSupplierList(((SelectingSuppliersServerResult) result).getData());
                break;
            case OfferSelectSuppliersContract.RequestType.LoadMoreSupplier:
                // Null data leaves the counter unchanged, so another load-more asks for the same
                // page again.
                if (((SelectingSuppliersServerResult) result).getData() != null) {
                    mCurrentPage++;
                }
                getView().onLoadMoreSupplier(((SelectingSuppliersServerResult) result).getData());
                break;
            case OfferSelectSuppliersContract.RequestType.SubmitOrder:
                getView().onSubmitOrderResult(((DiscussPriceOrderedServerResult) result).getOrderList());
                break;
            case OfferSelectSuppliersContract.RequestType.SubmitDiscussPrice:
                getView().onSubmitDiscussPriceResult((DiscussPriceSubmitServerResult) result);
                break;
            case OfferSelectSuppliersContract.RequestType.SubmitCustomPrice:
                getView().onSubmitCustomPriceResult(((CustomPriceOrderDataSeverResult) result).getData());
                break;
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // For bargaining, the view gets the result even on failure and shows its own message. The
        // result may be null here and is passed on as it is.
        if (action == OfferSelectSuppliersContract.RequestType.SubmitDiscussPrice && isViewAttached()) {
            // 页面自己显示砍价结果的提示
            getView().onSubmitDiscussPriceResult((DiscussPriceSubmitServerResult) result);
            return;
        }
        // Other failures show the server message, or nothing when there is no result.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
