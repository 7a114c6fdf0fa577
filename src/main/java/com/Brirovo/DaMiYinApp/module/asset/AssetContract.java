/*
 * Defines the asset screen's contract: one no-argument load on presenter and model, with the view
 * receiving a single AssetDetailDataBean. IPresenter and IModel are package-private.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 资产详情
 */
public class AssetContract {

    public interface IView extends IMvpView {
        void initAssetData(AssetDetailDataBean data);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getAssetDetailData();
    }

    interface IModel extends IMvpModel {
        void getAssetDetailData();
    }
}
