/*
 * Presenter for the category screen that asks its web service for the category list or for one
 * category's goods, flagging a loading state before each request. The service calls back into
 * onSuccess or onError with the request type it was given. Success results reach the view only
 * when both the request type and the result class match. Errors that carry a result show its
 * message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCategoryServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

public class CategoryPresenter extends BasePresenter<CategoryContract.IView> implements CategoryContract.IPresenter {
    /**
     * The service gets this presenter as its callback, so every response comes back through
     * onSuccess and onError below.
     */
    private final CategoryWebService mService = new CategoryWebService(this);

    @Override
    public void loadCategoryData() {
        setNeedShowLoading(true);
        mService.loadCategoryData();
    }

    @Override
    public void loadCategoryGoodsData(String categoryId) {
        setNeedShowLoading(true);
        mService.loadCategoryGoodsData(categoryId);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        // A response can arrive after the view has gone, so nothing is passed on unless a view is
        // still attached.
        if (!isViewAttached()) return;

        // Both the request type and the result class must match; a pair that fits neither branch
        // is dropped without notice.
        if (requestType == CategoryContract.RequestType.LoadCategoryData
                && result instanceof HomeCategoryServerResult) {
            getView().initCategoryData(((HomeCategoryServerResult) result).getData());
        } else if (requestType == CategoryContract.RequestType.LoadCategoryGoodsData
                && result instanceof OfferPriceGoodsServerResult) {
            getView().initCategoryGoodsData(((OfferPriceGoodsServerResult) result).getData());
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // A null result shows no toast.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
