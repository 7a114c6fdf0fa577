/*
 * Connects the home tab to HomeTabService. loadHomeGoodsData turns on the loading indicator and
 * starts the request. onSuccess hands the goods data to the view only when the reply has the
 * LoadHomeGoodsData type and is a HomeGoodsServerResult.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeGoodsServerResult;

public class HomeTabPresenter extends BasePresenter<HomeTabContract.IView> implements HomeTabContract.IPresenter {
    private final HomeTabService mService = new HomeTabService(this);
    private String url1 = "homeflash";
    private String url2 = "homecategories";
    @Override
    public void loadHomeGoodsData() {
        setNeedShowLoading(true);
        mService.loadHomeGoodsData();
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);

        // A reply that arrives after the view detaches is dropped once the base handling has run.
        if (!isViewAttached()) return;

        if (requestType == HomeTabContract.RequestType.LoadHomeGoodsData
                && result instanceof HomeGoodsServerResult) {
            getView().initHomeGoodsData(((HomeGoodsServerResult)result).getData());
        }
    }
}
