/*
 * Declares the home tab's view, presenter and model roles for the MVP base classes. The presenter
 * and the model share loadHomeGoodsData, and the view receives the result through
 * initHomeGoodsData.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeGoodsDataBean;

public class HomeTabContract {

    public interface IView extends IMvpView {
        void initHomeGoodsData(HomeGoodsDataBean data);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadHomeGoodsData();
    }

    interface IModel extends IMvpModel {
        void loadHomeGoodsData();
    }

    /**
     * Tags the goods request so that HomeTabPresenter.onSuccess can match the reply posted by
     * HomeTabService.
     */
    interface RequestType {
        int LoadHomeGoodsData = 1;
    }

}
