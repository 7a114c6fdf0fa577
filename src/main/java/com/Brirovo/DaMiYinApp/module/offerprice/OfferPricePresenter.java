/*
 * Links the category product screen with OfferPriceWebService, which it creates with itself as the
 * callback target. loadCategoryList turns on the loading indicator and starts the request. A
 * successful goods-type result goes to the view. An error that carries a result shows its message
 * as a toast.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

public class OfferPricePresenter extends BasePresenter<OfferPriceContract.IView>
        implements OfferPriceContract.IPresenter {

    private OfferPriceWebService mService = new OfferPriceWebService(this);

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult serverResult) {
        super.onSuccess(requestCode, serverResult);

        // The reply can arrive after the view has detached, and is then dropped.
        if (!isViewAttached()) {
            return;
        }

        // Only a goods-type result reaches the view; any other result type is ignored here.
        if (serverResult instanceof OfferPriceGoodsServerResult) {
            getView().initCategoryData(((OfferPriceGoodsServerResult) serverResult).getData());
        }
    }

    @Override
    public void onError(int requestCode, @Nullable BaseServerResult serverResult) {
        super.onError(requestCode, serverResult);
        if (serverResult == null) {
            return;
        }

        showToast(serverResult.getMessage());
    }

    @Override
    public void loadCategoryList(String categoryId) {
        // The loading flag is set before the service call so that the request starts with it on.
        setNeedShowLoading(true);
        mService.loadCategoryList(categoryId);
    }
}
