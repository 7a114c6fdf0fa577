/*
 * Starts the asset load through AssetWebService with loading shown, passes the parsed data
 * straight to the view, and toasts the server message on failure.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

/**
 * 资产详情：加载总资产、收益、余额、米币与待结算资金
 */
public class AssetPresenter extends BasePresenter<AssetContract.IView> implements AssetContract.IPresenter {

    private final AssetWebService mService;

    public AssetPresenter() {
        // The service is given this presenter as its callback, so results return through onSuccess
        // and onError.
        mService = new AssetWebService(this);
    }

    @Override
    public void getAssetDetailData() {
        setNeedShowLoading(true);
        mService.getAssetDetailData();
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (isViewAttached()) {
            // The cast holds because this service posts only AssetDetailServerResult. getData is
            // passed through unchecked, so the view must handle null.
            getView().initAssetData(((AssetDetailServerResult) result).getData());
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result carries no message, so nothing is shown.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
